/*
 * Drives the register controller against an HTTP service on localhost, started on a free port and
 * named by the model's URL system property. Each send goes through answer(). That helper schedules
 * a polling timer, calls setRegistration, and reads and closes the result dialog if one opens.
 * Three sends follow in order: an empty last name, which sends no request and shows no dialog; a
 * filled form, which shows the service's refusal; and the same form after the service stops, which
 * shows the no-result message. The finally block disposes the shell and clears the property, so
 * later tests do not inherit them.
 */
package com.teldenex.ui.intro.spica.registerform.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teldenex.ui.intro.spica.registerform.model.RegisterFormModel;
import com.teldenex.ui.intro.spica.registerform.view.RegisterFormComposite;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The Register button's job: a form with an empty required field is not sent; a filled one goes to
 * the service the setting names, whose answer is shown, as is a service that cannot be reached.
 */
public class RegisterFormControllerTest {

	@Test
	public void filledFormIsSentAndTheAnswerShown() throws Exception {
		final List<String> queries = new ArrayList<String>();
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		HttpServer service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		service.createContext("/registration", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				queries.add(exchange.getRequestURI().getQuery());
				// The service answers false inside the CDATA marker, so a send that reaches it
				// still shows the no-success message followed by ".".
				byte[] answer = "<r><![CDATA[false]]></r>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		service.start();
		System.setProperty(RegisterFormModel.URL_SETTING,
				"http://localhost:" + service.getAddress().getPort() + "/registration");
		Shell shell = new Shell();
		try {
			RegisterFormController controller = new RegisterFormController(new RegisterFormComposite(shell, SWT.NONE));
			// A null result means no dialog titled with the authentication message appeared and
			// the timer was cancelled; the empty query list shows no request left.
			assertNull(answer(controller, new RegisterFormModel("", "Jean", "jean@site.org")));
			assertTrue(queries.isEmpty());

			assertEquals(com.teldenex.ui.intro.spica.registerform.model.Messages.RequestResult_no_success_msg + ".",
					answer(controller, new RegisterFormModel("Dupont", "Jean", "jean@site.org")));
			assertTrue(queries.get(0), queries.get(0).contains("lastname=Dupont"));
			assertTrue(queries.get(0), queries.get(0).contains("email=jean@site.org"));

			// Stopping with no delay closes the listener at once, so the next send cannot connect.
			service.stop(0);
			assertEquals(com.teldenex.ui.intro.spica.registerform.model.Messages.RequestResult_no_result_msg,
					answer(controller, new RegisterFormModel("Dupont", "Jean", "jean@site.org")));
		} finally {
			shell.dispose();
			System.clearProperty(RegisterFormModel.URL_SETTING);
		}
	}

	/** Sends the form, closing the message it shows; returns that message, null if none. */
	private static String answer(RegisterFormController controller, RegisterFormModel model) {
		final Display display = Display.getDefault();
		final String[] shown = new String[1];
		Runnable closer = new Runnable() {
			public void run() {
				// Runs inside the modal dialog's own event loop while setRegistration blocks; if
				// no matching shell is open yet, it reschedules itself 50 ms later.
				for (Shell dialog : display.getShells()) {
					if (Messages.RegisterFormController_authen_msg.equals(dialog.getText())) {
						shown[0] = text(dialog);
						dialog.close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closer);
		controller.setRegistration(model);
		// A delay of -1 cancels the pending timer when no dialog opened, so it cannot fire during
		// a later send.
		display.timerExec(-1, closer);
		return shown[0];
	}

	private static String text(Composite composite) {
		for (Control child : composite.getChildren()) {
			// Depth-first search: it returns the first label with non-empty text, and null when
			// the tree has none.
			if (child instanceof Label && ((Label) child).getText().length() > 0)
				return ((Label) child).getText();
			String text = child instanceof Composite ? text((Composite) child) : null;
			if (text != null)
				return text;
		}
		return null;
	}
}

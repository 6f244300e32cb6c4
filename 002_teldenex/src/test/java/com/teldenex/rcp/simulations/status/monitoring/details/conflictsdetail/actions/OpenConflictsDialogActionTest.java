package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.actions;

import static org.junit.Assert.assertEquals;

import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.rcp.simulations.model.services.ServicesHelper;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserLine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The conflicts dialog is modeless: while it is open, the action runs again for the row clicked
 * next, from within the dialog's event loop. Outside OSGi the model is a stand-in whose current
 * user has an empty conflict map.
 */
public class OpenConflictsDialogActionTest {

	@Test
	public void openDialogShowsTheUserOfTheLastRun() {
		ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				User current = standIn(User.class, "getConflicts", Collections.emptyMap());
				return standIn(IModelFactory.class, "getServicesHelper", standIn(ServicesHelper.class, "getCurrentUser", current));
			}
		});
		final Context context = standIn(Context.class);
		final Display display = Display.getDefault();
		final OpenConflictsDialogAction action = new OpenConflictsDialogAction();
		final String[] title = new String[1];
		display.asyncExec(new Runnable() {
			public void run() {
				action.setLine(new MonitoringOthersUserLine(context, standIn(User.class, "getLogin", "bob")));
				action.run();
				for (Shell shell : display.getShells()) {
					if (shell.getText().startsWith("Conflics detail")) {
						title[0] = shell.getText();
						shell.dispose();
					}
				}
			}
		});
		action.setLine(new MonitoringOthersUserLine(context, standIn(User.class, "getLogin", "alice")));
		action.run();

		assertEquals("Conflics detail for user: bob", title[0]);
	}

	/** A stand-in of the interface that answers the named method with the value, and others with null. */
	private static <T> T standIn(Class<T> type, final Object... methodAndValue) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return methodAndValue.length > 0 && method.getName().equals(methodAndValue[0]) ? methodAndValue[1] : null;
			}
		}));
	}
}

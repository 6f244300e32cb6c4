/*
 * Builds the export directory page inside a bare wizard whose container is a proxy that only
 * counts updateButtons calls. The test then types the temporary directory into the path field and
 * sends a focus-out to that field. It expects the page to be able to finish and exactly one button
 * update to have been requested.
 */
package com.teldenex.ui.pfd.importexport.export.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.model.jvm.JModelFactory;
import com.teldenex.rcp.simulations.model.services.IModelFactory;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.ModelRetriever;
import com.teldenex.ui.pfd.importexport.export.main.controller.ExportPFDWizardController;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The last page of File > Export > Objects to .pfd files: a directory typed in its field and left
 * makes the wizard update its buttons, so Finish is enabled at once.
 */
public class ExportPFDDirectoryPageTest {

	@Test
	public void aDirectoryLeftInTheFieldUpdatesTheWizardButtons() throws Exception {
		ModelManager mm = ModelManager.getInstance(new ModelRetriever() {
			public IModelFactory retrieveModelFactory() {
				return new JModelFactory();
			}
		});
		mm.getUtilities().clearAll();
		mm.getContextFactory().createContext(mm.getContextFactory().createBase());
		// JFace's wizard needs the display
		Shell shell = new Shell();
		// A one-element array lets the anonymous handler increment the count, since a captured
		// local must not be reassigned.
		final int[] updates = { 0 };
		Wizard wizard = new Wizard() {
			public boolean performFinish() {
				return true;
			}
		};
		// Every container call answers null; only updateButtons is counted, so other container
		// calls pass unnoticed.
		wizard.setContainer((IWizardContainer) Proxy.newProxyInstance(IWizardContainer.class.getClassLoader(),
				new Class<?>[] { IWizardContainer.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if ("updateButtons".equals(method.getName()))
							updates[0]++;
						return null;
					}
				}));
		ExportPFDDirectoryPage page = new ExportPFDDirectoryPage();
		wizard.addPage(page);
		// The controller is created with a null first argument and a fresh wizard model.
		page.setController(new ExportPFDWizardController(null, new ExportPFDWizardModel()));
		try {
			page.createControl(shell);
			// Finds the text field by position: the second child of the first composite under the
			// page control. Changing the page's widget layout breaks this lookup.
			Text path = (Text) ((Composite) ((Composite) page.getControl()).getChildren()[0]).getChildren()[1];
			// java.io.tmpdir names a directory that exists on any JVM, so the field holds a real
			// path.
			path.setText(System.getProperty("java.io.tmpdir"));
			// notifyListeners delivers the event directly, so the test does not depend on real
			// keyboard focus.
			path.notifyListeners(SWT.FocusOut, null);
			assertTrue(page.canFinish());
			// Expecting exactly 1 also proves that setText alone did not request an update before
			// the focus-out.
			assertEquals(1, updates[0]);
		} finally {
			// The shell is disposed in finally, so a failed assertion does not leave its widgets
			// behind.
			shell.dispose();
		}
	}
}

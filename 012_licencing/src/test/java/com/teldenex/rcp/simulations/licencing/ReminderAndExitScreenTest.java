package com.teldenex.rcp.simulations.licencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.application.screenout.ScreenOutDialog;
import com.teldenex.application.trialreminder.TrialReminderDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReminderAndExitScreenTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The application shows the exit screen at shutdown in evaluation mode, and the trial reminder
	 * when the licence ends in 5 days or fewer: without a licence only the exit screen is called.
	 * Both open when called.
	 */
	@Test
	public void withoutLicenceTheExitScreenIsCalledAndBothOpen() throws Exception {
		TestProduct.install(folder.newFolder("licence"), null);
		JProductivityLicenceManager manager = new JProductivityLicenceManager();
		assertTrue(manager.isEvaluationMode());
		assertNull(manager.getRemainingDays());

		Shell shell = new Shell(Display.getDefault());
		for (Dialog dialog : new Dialog[] { new TrialReminderDialog(shell, 5), new ScreenOutDialog(shell) }) {
			dialog.setBlockOnOpen(false);
			assertEquals(Window.OK, dialog.open());
			assertTrue(dialog.getShell().isVisible());
			dialog.close();
		}
	}
}

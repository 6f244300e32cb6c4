/*
 * Opens ExportMSProjectWizard in a non-blocking dialog, with the shared ImportMSProjectModel set
 * to an MPX input that is not to be overwritten. It checks that Finish starts disabled, ticks the
 * first control of the first page, and checks that Finish is then enabled. The shared model's
 * output type and overwrite flag are set back in finally.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.output;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldenex.commons.enums.MSProjectFile;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * File > Update MS Project file on an MPX file: choosing to overwrite it enables Finish at once.
 */
public class MSProjectOutputFileWizardPageTest {

	/**
	 * This subclass only exists to reach the protected getButton.
	 */
	private static class Dialog extends WizardDialog {
		Dialog(Shell shell, IWizard wizard) {
			super(shell, wizard);
		}

		Button finish() {
			return getButton(IDialogConstants.FINISH_ID);
		}
	}

	@Test
	public void overwritingTheMpxFileEnablesFinish() throws Exception {
		ImportMSProjectModel model = ImportMSProjectModel.getInstance();
		File mpx = File.createTempFile("plan", ".mpx");
		mpx.deleteOnExit();
		model.setMSProjectInputFile(mpx);
		model.setInputFileType(MSProjectFile.MPX);
		model.setOverrideFile(false);
		// Saved so that the shared model's output type can be restored afterwards.
		MSProjectFile outputType = model.getOutputFileType();
		Shell shell = new Shell();
		ExportMSProjectWizard wizard = new ExportMSProjectWizard();
		Dialog dialog = new Dialog(shell, wizard);
		// A non-blocking open returns at once, so the test can go on to check the buttons.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			assertFalse(dialog.finish().isEnabled());
			// The overwrite checkbox is taken to be the first child of the first page's control.
			Button override = (Button) ((Composite) wizard.page1.getControl()).getChildren()[0];
			override.setSelection(true);
			// setSelection fires no event, so the Selection listeners are called directly to
			// update the page.
			override.notifyListeners(SWT.Selection, new Event());
			assertTrue(dialog.finish().isEnabled());
		} finally {
			dialog.close();
			shell.dispose();
			// the model is shared with the other wizards
			model.setOutputFileType(outputType);
			// Sets the overwrite flag back to true for the other wizards that share the model.
			model.setOverrideFile(true);
		}
	}
}

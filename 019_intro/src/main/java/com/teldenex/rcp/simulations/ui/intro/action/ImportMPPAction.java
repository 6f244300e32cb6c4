package com.teldenex.rcp.simulations.ui.intro.action;

import com.teldenex.rcp.simulations.ui.intro.wizard.input.ImportMSProjectWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the MS Project import wizard on the active window. The wizard itself runs the import (and,
 * for the procyon product, the scheduling and the results editor) when it finishes.
 */
public class ImportMPPAction extends Action {

	@Override
	public void run() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		ImportMSProjectWizard wizard = new ImportMSProjectWizard();
		wizard.init(workbench, StructuredSelection.EMPTY);
		new WizardDialog(workbench.getActiveWorkbenchWindow().getShell(), wizard).open();
	}
}

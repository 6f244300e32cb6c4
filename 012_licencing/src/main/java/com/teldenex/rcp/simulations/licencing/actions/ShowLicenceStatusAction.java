/*
 * Workbench-window action that opens the modal licence status dialog on the window's shell when
 * run; init must run first, because run reads the stored window.
 */
package com.teldenex.rcp.simulations.licencing.actions;

import com.teldenex.rcp.simulations.licencing.dialogs.LicenceStatusDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 
 * Class ShowLicenceStatusAction is used to launch help information dialog with license information
 */

public class ShowLicenceStatusAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow window;
	
	public void dispose() {}
	/**
	 * Keeps the window given by the workbench so run can use its shell as the dialog's parent.
	 */
	public void init(IWorkbenchWindow win) {window = win;}

	public void run(IAction action) {
		LicenceStatusDialog dialog = new LicenceStatusDialog(window.getShell());
		dialog.open();
	}
	
	public void selectionChanged(IAction action, ISelection selection) {}

} // ShowLicenceStatusAction

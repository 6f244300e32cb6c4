/*
 * Closes the current file when the workbench runs this delegate: the workbench passes its window
 * through init, and run(IAction) logs and then calls run(). run picks a parent shell and gives it
 * to a new FileOperationHandler, whose processClose does the work. selectionChanged is empty, so
 * this class never changes the action's enabled state.
 */
package com.teldenex.ui.file.actions;

import com.teldenex.rcp.simulations.storage.file.ui.FileOperationHandler;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public class CloseFileAction extends Action implements IWorkbenchWindowActionDelegate {
	public static final Logger logger = Logger.getLogger(CloseFileAction.class);
	/**
	 * The workbench window.
	 */
	private IWorkbenchWindow workbenchWindow;

	public void dispose() {
	}

	public void init(IWorkbenchWindow workbenchWindow) {
		this.workbenchWindow = workbenchWindow;
	}

	public void run() {
		Shell shell = null;
		if (workbenchWindow != null) {
			shell = workbenchWindow.getShell();
		}
		// Falls back to the active workbench window when init gave no window or that window has no
		// shell; if this also fails, shell stays null and is still handed to the handler.
		if (shell == null) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
				if (activeWorkbenchWindow != null) {
					shell = activeWorkbenchWindow.getShell();
				}
			}
		}
		FileOperationHandler handler = new FileOperationHandler(shell);
		handler.processClose();
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IActionDelegate.
	 */
	public void run(IAction action) {
		logger.info("run CloseFileAction");
		run();
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IActionDelegate.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

}

/*
 * Opens the monitoring dialog, either as a workbench action delegate or as a plain JFace action.
 * At most one dialog per action object is kept in a field. While that dialog's shell is alive,
 * running the action again raises it instead of opening another. Otherwise a new dialog is
 * parented to the active shell, or to a temporary shell when none is active. That temporary shell
 * is disposed once the dialog's blocking open returns.
 */
package com.teldenex.rcp.simulations.status.monitoring.actions;

import com.teldenex.rcp.simulations.status.monitoring.details.MonitoringDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/** Opens the monitoring dialog, or brings it back when already open. */
public class OpenMonitorAction extends Action implements IWorkbenchWindowActionDelegate  {

	/** the unique id. */
	public static final String ID= "com.teldenex.rcp.simulations.status.monitoring.actions.openmonitor";
	
	/** the embedded dialog. */
	private MonitoringDialog dialog;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	@Override
	public void dispose() {
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	@Override
	public void init(IWorkbenchWindow window) {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void run(IAction action) {
		// Delegate entry point; the IAction argument is ignored and both paths share run().
		run();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		Display dialogDisplay= Display.getCurrent();
		// getCurrent is null off the UI thread, so the default display is used instead.
		if(dialogDisplay == null) dialogDisplay = Display.getDefault();
		Shell dialogShell= dialogDisplay.getActiveShell();
		Shell ownShell= null;
		// Reuses the open dialog: show restores and focuses its shell rather than building a
		// second window.
		if (dialog != null && !dialog.isDisposed()) 
			dialog.show();
		else {
			// With no active shell a hidden owner shell is made and remembered in ownShell, so
			// only that shell is disposed later.
			if(dialogShell == null) dialogShell = ownShell = new Shell(dialogDisplay);
			try {
				dialog = new MonitoringDialog(dialogShell, SWT.NONE);
				// open runs its own event loop and returns only after the dialog shell is
				// disposed, so the finally block runs after the user closes it.
				dialog.open();
			} finally {
				if (ownShell != null) ownShell.dispose();
			}
		}
	}
	
}

/*
 * Runs the update check away from the UI thread and reports its outcome there. execute takes the
 * provisioning agent from the bundle context that the Activator keeps while started, and schedules
 * a user job that calls P2Util.checkForUpdates. The job posts the returned status back to the
 * display with asyncExec, where report picks the dialog.
 */
package com.teldenex.ui.update;

import com.teldenex.ui.update.p2.P2Util;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.internal.p2.core.helpers.ServiceHelper;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler of the command com.teldenex.rcp.simulations.p2.command.update (Check for updates): runs
 * the same check as the start-up in a user job and reports "nothing to update" and failures; an
 * installation reports itself through the update dialogs.
 */
@SuppressWarnings("restriction")
public class UpdateHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		// May be null when no shell is active; the check then still runs, but nothing is reported.
		final Shell shell = HandlerUtil.getActiveShell(event);
		final IProvisioningAgent agent = (IProvisioningAgent) ServiceHelper.getService(Activator.sContext,
				IProvisioningAgent.SERVICE_NAME);
		Job job = new Job(Messages.UIUpdateStartup_2) {
			protected IStatus run(IProgressMonitor monitor) {
				final IStatus status = P2Util.checkForUpdates(agent, monitor);
				if (shell != null && !shell.isDisposed()) {
					shell.getDisplay().asyncExec(new Runnable() {
						public void run() {
							report(shell, status);
						}
					});
				}
				// The job always ends OK, so failures reach the user only through report and not
				// through the job's own status.
				return Status.OK_STATUS;
			}
		};
		job.setUser(true);
		job.schedule();
		return null;
	}

	private static void report(Shell shell, IStatus status) {
		// P2Util gives the nothing-to-update status INFO severity, not OK, so it is tested first;
		// an OK status shows no dialog at all.
		if (status.getCode() == UpdateOperation.STATUS_NOTHING_TO_UPDATE) {
			MessageDialog.openInformation(shell, Messages.UIUpdateStartup_2, status.getMessage());
		} else if (!status.isOK()) {
			ErrorDialog.openError(shell, Messages.UIUpdateStartup_2, null, status);
		}
	}
}

/*
 * Runs an IJob through the workbench progress service under an indeterminate waiting message,
 * logging any failure instead of rethrowing it.
 */
package com.teldenex.rcp.simulations.ui.dialogs;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

public class JobDialog {

	private static final Logger	logger	= Logger.getLogger(JobDialog.class);

	public void run(final IJob job) {
		IRunnableWithProgress operation = new IRunnableWithProgress() {

			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				monitor.beginTask(Messages.JOB_WAITING, IProgressMonitor.UNKNOWN);
				monitor.worked(35);
				job.run();
				monitor.done();
			}
		};
		try {
			// fork is false, so the job runs on the calling thread; cancelable is true, but the
			// job never sees the monitor and cannot react to a cancel.
			PlatformUI.getWorkbench().getProgressService().run(false, true, operation);
		}
		catch (InvocationTargetException e) {
			logger.error("JobDialog error", e); //$NON-NLS-1$
		}
		catch (InterruptedException e) {
			logger.error("JobDialog error", e); //$NON-NLS-1$
		}
	}
}

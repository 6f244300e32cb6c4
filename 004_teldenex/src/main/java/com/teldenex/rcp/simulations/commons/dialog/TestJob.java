/*
 * Manual demo that opens a JobDialog on a folder of fourteen jobs, each of which sleeps one second
 * and then reports success, so the dialog's progress display can be watched.
 */
package com.teldenex.rcp.simulations.commons.dialog;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;

import org.eclipse.swt.widgets.Shell;

class TestJob {
	private static int index = 0;

	public static void main(final String[] args) {
		final JobDialog dialog = new JobDialog(new Shell());
		final Job[] jobs =
				new Job[] { createSingleJob(), createSingleJob(), createSingleJob(), createSingleJob(),
						createSingleJob(), createSingleJob(), createSingleJob(), createSingleJob(),
						createSingleJob(), createSingleJob(), createSingleJob(), createSingleJob(),
						createSingleJob(), createSingleJob() };
		dialog.run(new JobFolder(Messages.TestJob_test, jobs), true, true, true, true);
	}

	private static SingleJob<Boolean> createSingleJob() {
		// The shared counter is pre-incremented, so the jobs are numbered 1 to 14 in creation
		// order, each name being the localized job label followed by its number.
		return new SingleJob<Boolean>(Messages.TestJob_job + ++index) {

			@Override
			protected Boolean run() {
				try {
					Thread.currentThread();
					// Each job takes about one second. An interrupt is only printed, and the job
					// still returns true.
					Thread.sleep(1000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
				return Boolean.valueOf(true);
			}
		};
	}
}

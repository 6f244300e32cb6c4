/*
 * Holds a fixed answer and does no scheduling work of its own: it builds a diagnosis scheduler
 * with no question, stores the given answer and turns KPI computation off. The process hooks are
 * empty, and its scheduling job only hands back this scheduler.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.faq.Answer;

public class AnsweredDiagnosisScheduler extends DiagnosisScheduler {

	AnsweredDiagnosisScheduler(final IContext context, final ISchedulingConfig iSchedulingConfig,
			final ProgressSession session, final Answer answer, final SchedulerDriver driver) {
		// The question is null because the answer is already known, so no diagnostic question is
		// asked.
		super(context, iSchedulingConfig, session, null, driver);
		setAnswer(answer);
		computeKPIs = false;
	}

	/**
	 * Empty, so the diagnostic run of the parent class is skipped.
	 */
	@Override
	protected void process() throws CoreException {

	}

	@Override
	protected void preProcess() {
	}

	@Override
	protected void postProcess() {
	}

	@Override
	public JobFolder<Scheduler> getSchedulingJob() {
		return new SchedulingJob();
	}

	/**
	 * One folder holding one step, so a caller walking the job tree still finds the usual shape.
	 */
	private class SchedulingJob extends JobFolder<Scheduler> {
		private SchedulingJob() {
			super(Messages.getString("AnsweredDiagnosisScheduler.scheduling"), //$NON-NLS-1$
					new Job[] { new SingleJob<Scheduler>(Messages.getString("AnsweredDiagnosisScheduler.processing")) { //$NON-NLS-1$
				@Override
				protected Scheduler run() throws Exception {
					return AnsweredDiagnosisScheduler.this;
				}
			}
					});
		}

	}

}

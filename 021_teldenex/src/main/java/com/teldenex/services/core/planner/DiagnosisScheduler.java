/*
 * Runs a diagnostic process that answers a question about a schedule. The question is fixed when
 * the scheduler is built, and the answer is set through a setter. This scheduler cannot be linked,
 * skips KPIs and stores no results. process releases state before and after the diagnostic run,
 * and wraps the run in a job-monitor step.
 */
package com.teldenex.services.core.planner;

import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.process.ProcessesDiagnostic;
import com.teldenex.services.core.facade.process.ProcessesFactory;
import com.teldenex.services.core.planner.faq.Answer;
import com.teldenex.services.core.planner.faq.Question;

public class DiagnosisScheduler extends ResourceScheduler {
	private final Question question;
	private Answer answer;

	DiagnosisScheduler(final IContext context, final ISchedulingConfig iSchedulingConfig, final ProgressSession session,
			final Question question, final SchedulerDriver driver) {
		// The driver is passed on, and the last argument is left null.
		super(context, iSchedulingConfig, session, driver, null);

		this.question = question;
		this.computeKPIs = false;
	}

	@Override
	protected boolean isLinkable() {
		return false;
	}

	@Override
	protected void process() throws CoreException {
		// cleanup and preprocessing
		release();
		// process the part to update
		getLog().getJobMonitor().startJob("MultiScheduler : process"); //$NON-NLS-1$

		final ProcessesFactory factory = new ProcessesFactory();
		final IProcess process = getProcess();
		// The factory builds a scheduler process for this scheduler, and the diagnostic wraps the
		// question together with this scheduler.
		process.executeDiagnostic(factory.getSchedulerProcess(this), new ProcessesDiagnostic(getQuestion(), this));

		// Cleans up again, so nothing from the diagnostic run stays behind.
		release();
		logger.info("Process status is : " + this.status); //$NON-NLS-1$
		// Closes the job started above, so every start has its matching end.
		getLog().getJobMonitor().endCurrentJob();
	}

	public void setAnswer(final Answer answer) {
		this.answer = answer;
	}

	public Answer getAnswer() {
		return this.answer;
	}

	public Question getQuestion() {
		return this.question;
	}

	@Override
	protected void storeResults() {
		// Do nothing: we don't want to store anything here.
		return;
	}

}

/*
 * Runs a ResourceScheduler in multi-solution mode. process hands the work to the process's multi
 * standard planner, and solutions are gathered through addSolution. Results are not stored and
 * KPIs are not computed. Instead, a caller picks a solution by id, and createResourceScheduler
 * builds an ordinary ResourceScheduler from that solution's driver.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.process.ProcessesFactory;

import java.util.ArrayList;
import java.util.List;

public class MultiScheduler extends ResourceScheduler {

	private final SolutionIndicator[] indicators;

	private final List<Solution> solutions;

	MultiScheduler(final Context pContext, final SchedulingConfig pConfig, final ProgressSession pSession, SolutionIndicator... pIndicators) {
		super(pContext, pConfig, pSession);
		this.indicators = pIndicators;
		// 25 is only the initial capacity; the list grows past it.
		this.solutions = new ArrayList<Solution>(25);
		this.computeKPIs = false;
	}

	@Override
	protected void storeResults() {
	}

	@Override
	protected void process() throws CoreException {
		// When the selection has no active tasks, nothing runs and no job is started.
		if (!getTaskSelection().isActiveTasks()) return;
		release();
		getLog().getJobMonitor().startJob("MultiScheduler : process");
		final IProcess process = getProcess();
		process.executeMultiStandardPlanner(new ProcessesFactory().getSchedulerProcess(this), new ProcessesFactory().createMultiProcess(this));
		release();
		logger.info("Process status is : " + status); //$NON-NLS-1$
		getLog().getJobMonitor().endCurrentJob();
	}

	public SolutionIndicator[] getIndicators() {
		// Returns a copy, so callers cannot alter the indicators held here; getSolutions, by
		// contrast, returns the live list.
		return indicators.clone();
	}

	public void addSolution(Solution solution) {
		solutions.add(solution);
	}

	public List<Solution> getSolutions() {
		return solutions;
	}

	public ResourceScheduler createResourceScheduler(String id) {
		final Solution selected = getSolution(id);
		if (selected != null) {
			ResourceScheduler scheduler = new ResourceScheduler(context, getConfig(), session, selected.getDriver(), null);
			// Without a session, the new scheduler is also registered on the context.
			if (getSession() == null) getContext().setScheduler(scheduler);
			return scheduler;
		} else return null;
	}

	private Solution getSolution(String id) {
		for (final Solution solution : solutions) {
			// Linear search that returns the first solution with an equal id. It returns null when
			// none matches, and createResourceScheduler passes that null on.
			if (solution.getId().equals(id)) return solution;
		}
		return null;
	}

	@Override
	protected boolean isLinkable() {
		return false;
	}
}

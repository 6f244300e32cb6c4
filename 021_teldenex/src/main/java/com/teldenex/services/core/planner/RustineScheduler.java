/*
 * Runs resource scheduling twice: first with the driver already set on the scheduler, then with
 * the alternate resource scheduler driver. Each pass writes into its own OutputDataVault, because
 * getOutputDataVault returns the vault of the current pass while that pass runs. Solution
 * indicators then pick the better pass. The winner's vault becomes the inherited vault, its task
 * allocations are created and its driver is restored, while the other vault is cleared. When no
 * task is active, no pass runs and the inherited vault is left as it is.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.process.ProcessesFactory;

import java.util.HashMap;
import java.util.Map;

public class RustineScheduler extends ResourceScheduler {

	private static enum Pass {
		FIRST, SECOND, POST
	}

	/**
	 * Selects which vault getOutputDataVault returns; it starts at FIRST so the first pass writes
	 * to its own vault.
	 */
	private Pass currentPass = Pass.FIRST;
	/**
	 * Only FIRST and SECOND get vaults; POST has no entry and is served by the inherited vault
	 * instead.
	 */
	private final Map<Pass, OutputDataVault> results = new HashMap<Pass, OutputDataVault>();

	RustineScheduler(final IContext context, final ISchedulingConfig config) {
		this(context, config, null);
	}

	RustineScheduler(final IContext context,
			final ISchedulingConfig config, final ProgressSession progress) {
		super(context, config, progress);
		this.results.put(Pass.FIRST, new OutputDataVault());
		this.results.put(Pass.SECOND, new OutputDataVault());
		this.getLog().getJobMonitor().endCurrentJob();
	}

	@Override
	protected void process() throws CoreException {
		// No Scheduling if no task !
		if (!this.getTaskSelection().isActiveTasks()) {
			// Moving straight to POST makes getOutputDataVault fall back to the inherited vault
			// even though no pass ran.
			this.currentPass = Pass.POST;
			this.status = ProcessStatus.ALLOCATION_COMPLETED;
			return;
		}

		this.release();
		this.getLog().getJobMonitor().startJob("RustineScheduler : process");

		try {
			this.getLog().getJobMonitor().startJob("Pass #01");
			logger.info("Pass #1");
			this.currentPass = Pass.FIRST;

			// Each pass gets a new scheduler process from ProcessesFactory; the second pass's
			// status overwrites this one.
			this.status = executePass(new ProcessesFactory().getSchedulerProcess(this));

			this.getLog().getJobMonitor().nextJob("Pass #02");
			logger.info("Pass #2");
			this.currentPass = Pass.SECOND;
			this.setDriver(SchedulerDriverFactory
					.createAlternateResourceSchedulerDriver(this.getGranularity(),
							this.getSlicer()));

			this.status = executePass(new ProcessesFactory().getSchedulerProcess(this));

			this.currentPass = Pass.POST;
		} catch (final Exception e) {
			logger.error(Messages.getString("RustineScheduler.error"), e); //$NON-NLS-1$
			// Any failure in either pass clears the status and is rethrown as a CoreException, so
			// no pass choice is made.
			this.status = null;
			throw new CoreException(e);
		}

		this.getLog().getJobMonitor().nextJob("Pass choice");
		final Pass best = getBestPass();
		logger.info("Chosen pass : " + best);
		if (best != null) {
			final OutputDataVault bdv = this.results.get(best);
			// The winner becomes the inherited vault, which getOutputDataVault returns from now on
			// because currentPass is POST.
			this.setOutputDataVault(bdv);

			switch (best) {
				case FIRST:
					this.results.get(Pass.SECOND).clear();
					// The driver is set back to the one the first pass used, so the scheduler's
					// driver matches the results that were kept.
					this.results.get(Pass.FIRST).createTaskAllocations(this);
					this.setDriver(SchedulerDriverFactory
							.createResourceSchedulerDriver(this.getGranularity(),
									this.getSlicer()));
					break;
				case SECOND:
					this.results.get(Pass.FIRST).clear();
					this.results.get(Pass.SECOND).createTaskAllocations(this);
					// The second pass's alternate driver is set again so the driver matches the
					// kept results.
					this.setDriver(SchedulerDriverFactory
							.createAlternateResourceSchedulerDriver(this.getGranularity(),
									this.getSlicer()));
					break;

				default:
					break;
			}

			// Safe to drop both pass vaults here because the winner is already held as the
			// inherited vault.
			this.results.clear();
			this.release();
			logger.info("Process status is : " + this.status);
			this.getLog().getJobMonitor().endCurrentJob(2);
		} else {
			logger.warn("Neither pass has any results !!");
			this.status = null;
			throw new CoreException(Messages
					.getString("RustineScheduler.error")); //$NON-NLS-1$
		}
	}

	/**
	 * Runs one planner pass on a fresh process, then terminates the process.
	 */
	protected ProcessStatus executePass(final ISchedulerProcess isp) throws CoreException {
		// The process is terminated in the finally block even when executePlanner throws, so a
		// failed pass does not leave it running.
		final IProcess process = this.getProcess();
		try {
			return process.executePlanner(isp);
		} finally {
			process.terminate();
		}
	}

	private Pass getBestPass() {
		Solution s1 = this.results.get(Pass.FIRST).getSolution();
		Solution s2 = this.results.get(Pass.SECOND).getSolution();

		logger
				.info("Comparing solutions indicators :\n"
						+ s1.getIndicators() + "\n" + s2.getIndicators());

		// The two goals-achieved indicators and the completed task count are added with false,
		// while the two delay indicators and planning length are added with true; compare then
		// ranks s1 against s2 on these criteria.
		SolutionComparator sc = new SolutionComparator();
		sc.addCriteria(SolutionIndicator.PROJECT_GOALS_ACHIEVED,
				false);
		sc.addCriteria(SolutionIndicator.TASK_GOALS_ACHIEVED,
				false);
		sc.addCriteria(SolutionIndicator.PROJECTS_GOALS_DELAY,
				true);
		sc.addCriteria(SolutionIndicator.TASKS_GOALS_DELAY,
				true);
		sc.addCriteria(SolutionIndicator.COMPLETED_TASKS,
				false);
		sc.addCriteria(SolutionIndicator.PLANNING_LENGTH,
				true);

		switch (sc.compare(s1, s2)) {
			case 1:
				return Pass.FIRST;

			case -1:
				return Pass.SECOND;

			// A tie goes to the second pass, the one run with the alternate driver.
			case 0:
				return Pass.SECOND;
		}

		// Only reached if the comparator returns a value other than -1, 0 or 1
		throw new IllegalStateException("Illageal state");
	}

	@Override
	public OutputDataVault getOutputDataVault() {
		switch (this.currentPass) {
			case POST:
				return super.getOutputDataVault();
			default:
				return this.results.get(this.currentPass);
		}
	}

	@Override
	public void clear() {
		// Both pass vaults are also dropped, so a call to getOutputDataVault during a pass after
		// clear would return null.
		super.clear();
		this.results.clear();
	}
}

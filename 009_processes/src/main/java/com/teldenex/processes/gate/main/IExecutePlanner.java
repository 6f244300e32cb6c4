/*
 * Declares the planner entry points that the process front class calls. Most run one scheduling
 * mode (standard, perfect, multiple standard, selected configuration, fictitious profile, margin,
 * duration or diagnostic) for a client scheduler over a planning time frame, and each returns a
 * ProcessStatus. Getters expose the planner, task set and profile set built by a run, and
 * terminate releases them.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.multi.ISelectedProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

public interface IExecutePlanner 

{
	public abstract SetProfileAvailable getSetProfileAvailable ();

	public abstract ITaskPlanner getPlanner();

	public abstract ProcessStatus executeCalculateMargin(ISchedulerProcess clientScheduler, TimeFrame datePlanning);

	public abstract void terminate();

	public abstract ISetProcessTask getSetTasks();

	public abstract ProcessStatus execute(ISchedulerProcess clientScheduler, TimeFrame datePlanning);

	public abstract ProcessStatus executePerfect(ISchedulerProcess clientScheduler, TimeFrame datePlanning);

	/**
	 * The multi and selected process arguments carry the extra client input that these two modes
	 * need besides the client and the dates.
	 */
	public abstract ProcessStatus executeMultipleStandard (final ISchedulerProcess clientScheduler
			,final IMultiProcess multiProcess,final TimeFrame datePlanning);
	
	public abstract ProcessStatus executeSelectedConfig (final ISchedulerProcess clientScheduler
			,final ISelectedProcess selectedProcess,final TimeFrame datePlanning);
	
	public ProcessStatus executeFictitiousProfile (final ISchedulerProcess clientScheduler
			,final TimeFrame datePlanning,final IFictitiousProcess fictitiousProcess);
	
	public ProcessStatus executeCalculateDuration (final ISchedulerProcess clientScheduler, final TimeFrame datePlanning);
	
	public ProcessStatus executeDiagnostic (final ISchedulerProcess clientScheduler,
			final TimeFrame datePlanning, final IDiagnostic clientDiagnostic);
}

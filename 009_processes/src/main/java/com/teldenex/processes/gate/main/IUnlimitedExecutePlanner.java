package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * An interface to the Unlimited Capacity planner for tasks scheduling.
 */
public interface IUnlimitedExecutePlanner 
{

	/**
	 * Delete all data and objects dynamically created 
	 */
	public abstract void terminate ();
	
	/**
	 * Only createData and createPlaner receive the planning period. executeScheduling takes the
	 * client scheduler alone.
	 */
	public abstract ProcessStatus createData (final ISchedulerProcess clientScheduler,final TimeFrame datePlanning);
	
	/**
	 * The planner is built from the client scheduler and the planning period.
	 */
	public abstract ProcessStatus createPlaner (final ISchedulerProcess clientScheduler,final TimeFrame datePlanning);
	
	/**
	 * Execute the scheduling process for a given client scheduler.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process Status
	 */
	public abstract ProcessStatus executeScheduling (final ISchedulerProcess clientScheduler);
	
	/**
	 * Separate from terminate, which deletes all dynamically created data.
	 */
	public abstract void resetData ();
	/**
	 * Return the set of tasks planning client 
	 */
	public abstract ISetProcessTask getSetTasks ();
		


	/**
	 * Return an interface to the planner (client scheduler,set of tasks,...) 
	 */
	public abstract ITaskPlanner getPlanner ();
		



}

package com.teldenex.processes.gate.main;

import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * Call order: executeFirstCombination once, then executeNextCombination until NO_MORE_COMBINATION,
 * then getBestConfig. Finally, terminate releases the planner and the sets.
 */
public interface IExecutePlannerCombination 
{

	/**
	 * delete all data and objects dynamic create 
	 */
	public abstract void terminate ();
	
	
	/**
	 * @return process Status
	 */
	public abstract ProcessStatus executeFirstCombination ();
	
	/**
	 * @return process Status
	 */
	public abstract ProcessStatus executeNextCombination ();

	/**
	 * @return :set of tasks planning client 
	 */
	public abstract ISetProcessTask getSetTasks ();
		


	/**
	 * @return planner interface for justification process 
	 */
	public abstract ITaskPlanner getPlanner ();
		


	/**
	 * @return set profile availability used for step one in the planning process
	 */
	public abstract SetProfileAvailable getSetProfileAvailable();

	
	/**
	 * @return list of config combination
	 */
	public abstract List<IConfigCombination> getBestConfig ();


}

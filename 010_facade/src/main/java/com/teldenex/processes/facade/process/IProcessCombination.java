package com.teldenex.processes.facade.process;

import com.teldenex.processes.facade.config.IConfigCombination;

import java.util.List;

/**
 * This interface is the external interface to create a Process,
 * Initialize the process,
 * after, call the execution of the planner
 */
public interface IProcessCombination {

	/** Execute the combination planner for the first combination, and return its status */
	ProcessStatus executeFirstCombination();

	/** Execute the next combination */
	ProcessStatus executeNextCombination();

	/** Return the list of best configuration (after each generation) to save with a final way */
	List<IConfigCombination> getBestConfig();

	/** Ask to terminate the process */
	void terminate();

}

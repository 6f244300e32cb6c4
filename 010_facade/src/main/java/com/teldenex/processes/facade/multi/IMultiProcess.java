package com.teldenex.processes.facade.multi;

import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;

import java.util.List;

/**
 * This interface is the external interface to create a Multi criteria Process
 * use this process to create a specific process
 * after, call the execution of the planner
 */
public interface IMultiProcess {

	/** Return the list of User criteria */
	List<TypeIndicatorSolution> getListUserObjective();


	/**
	 * Set the list of solutions given in entry by the user. Each solution is
	 * characterized by:
	 *   1) the order of the criteria (start with 1 = most important)
	 *   2) the strategy
	 *
	 * Each solution has a name given by the user
	 */
	void setMultiSolution(List<IConfigMultiSolution> listConfig);


}

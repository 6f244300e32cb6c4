package com.teldenex.processes.facade.multi;

import com.teldenex.processes.facade.config.IConfigSelected;

import java.util.List;

/**
 * This interface is the external interface to create a Multi criteria Process
 * use this process to create a specific process
 * after, call the execution of the planner
 */
public interface ISelectedProcess extends IMultiProcess {


	/** Return the list of config possibilities */
	List<IConfigSelected> getListConfig();


}

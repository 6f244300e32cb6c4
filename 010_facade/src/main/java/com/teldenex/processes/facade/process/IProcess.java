package com.teldenex.processes.facade.process;

import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.multi.ISelectedProcess;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;

/**
 * This interface is the external interface to create a Process,
 * Initialize the process,
 * after, call the execution of the planner
 */
public interface IProcess {

	/** Execute the planner for the given client */
	ProcessStatus executePlanner(ISchedulerProcess client);

	/** Execute the multi criteria planner for the given client and the given configuration
	 * @return the status of the process
	 */
	ProcessStatus executeMultiStandardPlanner(ISchedulerProcess client, IMultiProcess multiConfig);

	/** Execute the multi criteria planner for the given client and the given configuration
	 * @return the status of the process
	 */
	ProcessStatus executeSelectedConfigPlanner(ISchedulerProcess client, ISelectedProcess selectedProcess);

	/** Execute the planner in reset capacity mode (the perfect scheduling) for the given client */
	ProcessStatus executeResetCapacityPlanner(ISchedulerProcess client);

	/** Execute the diagnostic process */
	ProcessStatus executeDiagnostic(ISchedulerProcess portfolioScheduler, IDiagnostic diagnostic);

	/** Ask to terminate the process */
	void terminate();

}

/*
 * Schedules fictitious processes. FactoryConfigFictitious builds a FictitiousConfig from the
 * client's fictitious process, and that config schedules it. ExecuteUpdateClient copies the result
 * back to the client, and the debug object prints the profile and movement maps. The config is
 * then terminated. The steps match executeImprovementScheduling in the base class, except that
 * this method uses the caller's debug object instead of creating its own.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigFictitious;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;

/**
 * Class to define the flow of Scheduling for fictitious processes
 *
 */
public class ExecuteSchedulerImprovement  extends AbstractExecuteScheduler {

	/**
	 * The client update and both prints run whatever status scheduling returns, because there is
	 * no ERROR check before them.
	 */
	@Override
	public ProcessStatus execute(final SchedulerParameter schedulerParameter,
								 final SchedulerConstraint schedulerConstraint,
								 final DebugObject debugObject,
								 final FactoryPoolObject factoryPoolObject,
								 final TimeFrame projectFrame,
								 final SchedulerProcess clientScheduler,
								 final IFictitiousProcess clientFictitiousProcess,
								 final AbstractConfig currentConfig){

    	ProcessStatus status = null;
    	FactoryConfigFictitious factoryConfig = new FactoryConfigFictitious();
    	// The client update and the prints both read this config's state, so they must run before
    	// terminate is called on it.
    	FictitiousConfig config = null;
		
    	//..... Step 1 - Select Scheduler to use
		config = factoryConfig.createFictitiousConfig(clientFictitiousProcess);
		
    	//..... Step 2 - Execute Scheduling
		status = config.executeScheduling(schedulerParameter,
										  clientFictitiousProcess,
										  debugObject);

		//..... Step 3 - Send Solution
		ExecuteUpdateClient.updateClientFictitiousProfile(clientFictitiousProcess,
														  config);
		
	    //..... Step 4 - Print Results
		debugObject.printFictitious(config.getMapFictitiousProfile());
		// The movement map is read here, after the profile map, and both are read before the
		// config is terminated in step 5.
		debugObject.printFictitiousMovement(config.getMapMovement());
				
	    //..... Step 5 - Clean
		//........ delete Object 
		config.terminate();
		// This only drops the local reference. The config's own cleanup is whatever terminate did
		// on the line above.
		config = null;
		
		// The scheduling status is returned unchanged, even when it is of ERROR type.
		return status;
	}
}

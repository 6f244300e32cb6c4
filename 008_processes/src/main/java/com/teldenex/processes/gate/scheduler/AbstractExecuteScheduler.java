package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigFictitious;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Class to define all methods of scheduling
 *
 */
public abstract class AbstractExecuteScheduler {

	/**
	 * Main Method to execute Scheduling
	 * @param schedulerParameter
	 * @param schedulerConstraint
	 * @param debugObject
	 * @param factoryPoolObject
	 * @param projectFrame
	 * @param clientScheduler
	 * @param clientFictitiousProcess
	 * @param config
	 * @return
	 */
	public abstract ProcessStatus execute(
								final SchedulerParameter schedulerParameter,
								final SchedulerConstraint schedulerConstraint,
								final DebugObject debugObject,
								final FactoryPoolObject factoryPoolObject,
								final TimeFrame projectFrame,
								final SchedulerProcess clientScheduler,
								final IFictitiousProcess clientFictitiousProcess,
								final AbstractConfig config);
	
	/**
	 * Method for adjusting margin relaxed
	 * @param projectFrame
	 * @param clientScheduler
	 * @param setTask
	 * @param factoryPoolObject
	 */
	protected void adjustMargin(final TimeFrame projectFrame,
								final SchedulerProcess clientScheduler,
								final ISetProcessTask setTask,
								final FactoryPoolObject factoryPoolObject) {

		long end = 0;
		
		//................................... RaZ Margin
		end = setTask.getEvaluationTask().getEndDatePlanning();
		// The frame's end is moved to the planned end date of the evaluation task. This changes
		// the caller's projectFrame object, not a copy.
		projectFrame.setEnd(end);
		
		// This must stay after setEnd. The latest-date calculation receives the same projectFrame,
		// so it works back from the scheduled end just set.
		ExecuteCalculateMargin.calculateLatestDate(clientScheduler,projectFrame,setTask,factoryPoolObject);
		//................................... End RaZ Margin
		
	}
	
	/**
	 * Service assisting scheduling, Method for "Fictitious" activities
	 * @param schedulerParameter
	 * @param clientFictitiousProcess
	 * @return
	 */
	public ProcessStatus executeImprovementScheduling(final SchedulerParameter schedulerParameter, final IFictitiousProcess clientFictitiousProcess) {
		// This runs the same five steps as ExecuteSchedulerImprovement.execute. The difference is
		// that it creates its own DebugObject, so callers need only the parameter and the
		// fictitious process.
		DebugObject debugObject = new DebugObject();
    	ProcessStatus status = null;
    	FactoryConfigFictitious factoryConfig = new FactoryConfigFictitious();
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
		// Both prints read maps held by config, so they stay ahead of terminate().
		debugObject.printFictitiousMovement(config.getMapMovement());
				
	    //..... Step 5 - Clean
		//........ delete Object 
		config.terminate();
		config = null;
		
		// The status is returned exactly as executeScheduling produced it. Update, printing and
		// cleanup run whatever its value.
		return status;
	}

}

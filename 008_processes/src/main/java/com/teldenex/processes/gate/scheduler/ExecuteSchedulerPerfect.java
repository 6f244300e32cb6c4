/*
 * Runs perfect scheduling. A PerfectConfig built from the constraint held in the scheduler
 * parameter schedules the task set, and the result is printed every time. Only a status whose type
 * is not ERROR goes on to the optional margin reset and to sending the solution to the client. The
 * margin reset must come before the send. It moves the project frame's end to the evaluation
 * task's planned end date and recomputes the latest dates.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.PerfectConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigPerfect;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Class to define the flow of Perfect Scheduling
 *
 */
public class ExecuteSchedulerPerfect extends AbstractExecuteScheduler {

	/**
	 * The status is returned unchanged in every branch, so callers see the config's own result,
	 * not a completion code.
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
				
    	// The task set is fetched once here because adjustMargin needs it, and adjustMargin runs
    	// after scheduling.
    	final ISetProcessTask setTask = schedulerParameter.getSetTask();
    	
		//..... Step 1
		FactoryConfigPerfect factoryConfig =  new FactoryConfigPerfect();
		PerfectConfig config = null;
		config = factoryConfig.createPerfectConfig(schedulerParameter.getSchedulerConstraint());
		
		//..... Step 2
		status = config.executeScheduling(schedulerParameter,
								 		  debugObject,
								 		  clientScheduler);

	    //..... Step 3 - Print Results
		ExecutePrintResult.printResult(clientScheduler,
				   					   schedulerParameter,
				   					   debugObject);

		// A status of ERROR type stops the flow here, after printing. Margins are not adjusted and
		// the client receives nothing.
		if(status.getType() != TypeStatus.ERROR){
	
			if(schedulerConstraint.isAdjustMarginWithScheduledDate()) {
				// This resets projectFrame's end to the evaluation task's planned end date, then
				// recalculates latest dates against that new end.
				adjustMargin(projectFrame,clientScheduler,setTask,factoryPoolObject);
			}
			
			// The client's progress label is set just before the solution is pushed.
			clientScheduler.setCurrentTaskProcess("Sending Results");			
	        //.. Send back solution
			ExecuteUpdateClient.updateClientPerfectSolution(clientScheduler,
														schedulerParameter.getSetTask(),
														schedulerParameter.getPlanner(),
														schedulerConstraint);
			
		} //end if
		
		return status;
	}
}

/*
 * Runs simple scheduling on the config the caller passes in, not on one made by a factory. The
 * result is printed every time. For a non-error status it is turned into ALLOCATION_COMPLETED, the
 * margins are optionally reset, and the solution is sent to the client.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;

/**
 * Class to define the flow of Simple Scheduler
 *
 */
public class ExecuteSchedulerSimple extends AbstractExecuteScheduler {

	/**
	 * The caller owns config, and it must already be built: its EXECUTE_SCHEDULING is called at
	 * once, and the same object is handed to the client update.
	 */
	@Override
	public ProcessStatus execute(final SchedulerParameter schedulerParameter,
								 final SchedulerConstraint schedulerConstraint,
								 final DebugObject debugObject,
								 final FactoryPoolObject factoryPoolObject,
								 final TimeFrame projectFrame,
								 final SchedulerProcess clientScheduler,
								 final IFictitiousProcess clientFictitiousProcess,
								 final AbstractConfig config){
		ProcessStatus status = null;
		
		//..... Step 1 - Execute Scheduling
		status = config.EXECUTE_SCHEDULING(schedulerParameter, debugObject);
		
		final ISetProcessTask setTask = schedulerParameter.getSetTask();
		
	        // Printing comes before the status check, so failed runs are printed too.
	        ExecutePrintResult.printResult(clientScheduler,
					 			   schedulerParameter,
					 			   debugObject);

		// A status of ERROR type skips remapping, margin adjustment and sending, and is returned
		// as produced.
		if(status.getType() != TypeStatus.ERROR){

			// GLOBAL_CHECK_ERROR passed the type check, so it is not of ERROR type. It is kept as
			// is so the caller still sees it. Any other non-error status, such as
			// MARGIN_COMPLETED, is returned as ALLOCATION_COMPLETED.
			if(status != ProcessStatus.GLOBAL_CHECK_ERROR){
				status = ProcessStatus.ALLOCATION_COMPLETED;
			} //.. end if

			//....... Adjust Margin (with real scheduling) if asked
			if(schedulerConstraint.isAdjustMarginWithScheduledDate()) {
				// The margin reset runs after the status remap and before the send. It sets the
				// project end from the evaluation task's planned end and recomputes latest dates.
				adjustMargin(projectFrame,clientScheduler,setTask,factoryPoolObject);
			} //.. end if
		
			clientScheduler.setCurrentTaskProcess("Sending Results");			
	        //.. Send back solution
			ExecuteUpdateClient.updateClientSimpleSolution(clientScheduler,
										                   config,
										                   setTask,
										                   schedulerParameter.getPlanner(),
										                   schedulerConstraint,
										                   debugObject);

		}

		// Apart from the remap above, the status is returned as EXECUTE_SCHEDULING produced it.
		return status;		
	}
}

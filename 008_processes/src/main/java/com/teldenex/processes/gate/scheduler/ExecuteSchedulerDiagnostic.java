/*
 * Runs a diagnostic scheduling pass. FactoryConfigSimple picks a config from the client scheduler,
 * and that config's executeSchedulingDiagnostic produces the status. ExecutePrintResult then
 * prints the outcome through the debug object. No solution is sent back to the client, unlike the
 * Perfect and Simple flows.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigSimple;
import com.teldenex.processes.gate.client.SchedulerProcess;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.pool.factory.FactoryPoolObject;

/**
 * Class to define the flow of Diagnostic Scheduling
 *
 */
public class ExecuteSchedulerDiagnostic extends AbstractExecuteScheduler {

	/**
	 * Printing runs after the diagnostic whatever status it returns, because nothing here tests
	 * the status type.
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
    	FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
    	// A fresh config is created for each call and is never terminated here, so its life ends
    	// with this method's reference.
    	AbstractConfig config = null;
		
    	//..... Step 1 - Select Scheduler to use
		config = factoryConfig.createOneConfig(clientScheduler);
		
    	//..... Step 2 - Execute Scheduling
		status = config.executeSchedulingDiagnostic(schedulerParameter, debugObject);

	    //..... Step 3 - Print Results
		ExecutePrintResult.printResult(schedulerParameter.getClientScheduler(),
								       schedulerParameter,
								       debugObject);

		// The status comes straight from executeSchedulingDiagnostic and is not remapped to a
		// completion value.
		return status;
	}
}

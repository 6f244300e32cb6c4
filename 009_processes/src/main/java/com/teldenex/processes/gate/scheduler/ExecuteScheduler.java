/*
 * Entry points that each build one configuration from a factory, run its scheduling over a
 * SchedulerParameter, and then report or send the results to the client. The simple path prints
 * and, on success, updates the client and normalises the status. The diagnostic path only prints.
 * The perfect path only updates the client. The improvement path always updates the client's
 * fictitious profiles and then releases its configuration.
 */
package com.teldenex.processes.gate.scheduler;

import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.config.main.PerfectConfig;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.factory.config.FactoryConfigFictitious;
import com.teldenex.processes.factory.config.FactoryConfigPerfect;
import com.teldenex.processes.factory.config.FactoryConfigSimple;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.update.ExecuteUpdateClient;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;

public final class ExecuteScheduler
{
	
	public static ProcessStatus EXECUTE_SIMPLE_SCHEDULER(
			SchedulerParameter  schedulerParameter, 
			DebugObject debugObject)
	{
		// Execution du SchedulerAllocation
		FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
		AbstractConfig config = null;
		
		// The simple configuration is chosen from the scheduler constraints alone.
		config= factoryConfig.createOneConfig(schedulerParameter.getSchedulerConstraint());
		
		// Results are printed after scheduling whatever the status, errors included.
		ProcessStatus status = config.EXECUTE_SCHEDULING(
				schedulerParameter,
				debugObject);
		
	
		// printing the result
		ExecutePrintResult.printResult(schedulerParameter.getClientScheduler(), schedulerParameter, debugObject);
		
		
		/* ************************************************
		 * 
		 * Updating the client data
		 * 
		 */
		if(status.getType() != TypeStatus.ERROR)
		{
			//**************
			if (status != ProcessStatus.GLOBAL_CHECK_ERROR)
				status = ProcessStatus.ALLOCATION_COMPLETED;
			
			// Reached only with a non-error status. By this point every such status other than
			// GLOBAL_CHECK_ERROR has become ALLOCATION_COMPLETED, while a global check failure is
			// kept and returned as is. The progress label is set before the update.
			schedulerParameter.getClientScheduler().setCurrentTaskProcess("Sending Results");
			
			// Receives the configuration that did the scheduling, plus the task set and planner
			// from the same parameter bundle.
			ExecuteUpdateClient.updateClientSimpleSolution(
					schedulerParameter.getClientScheduler(), 
					config, 
					schedulerParameter.getSetTask(), 
					schedulerParameter.getPlanner(), 
					debugObject);
			
		}
		//**************
			
		
		
		
		
		//*************** Fin
		return  status;
		
	}
	
	
	
	/**
	 * 
	 * Runs the diagnostic scheduling and prints the result
	 * 
	 */
	public static ProcessStatus executeDiagnosticScheduler(
			SchedulerParameter  schedulerParameter, 
			DebugObject debugObject	 )
	{
		// Execution du SchedulerAllocation
		FactoryConfigSimple factoryConfig = new FactoryConfigSimple();
		AbstractConfig config = null;
		
		config= factoryConfig.createOneConfig(schedulerParameter.getSchedulerConstraint());
		
		// Differs from the simple path only in this call and in returning the status unchanged,
		// without updating the client.
		ProcessStatus status = config.executeSchedulingDiagnostic(
				schedulerParameter,
				debugObject);
		
	
		// printing the result
		ExecutePrintResult.printResult(schedulerParameter.getClientScheduler(), schedulerParameter, debugObject);
		
		
		return status;
		
	}
	
	
	
	
	
	
	/**
	 * 
	 * Runs the scheduling with the perfect configuration
	 * and updates the client when no error occurred
	 * 
	 */
	public static ProcessStatus executePerfectScheduler(
			SchedulerParameter  schedulerParameter, 
			DebugObject debugObject)
	{
		// Execution du SchedulerAllocation
		FactoryConfigPerfect factoryConfig = new FactoryConfigPerfect();
		PerfectConfig config = null;
		
		config= factoryConfig.createPerfectConfig(schedulerParameter.getSchedulerConstraint());
				
		// Unlike the simple path, nothing is printed here and the status is returned exactly as
		// scheduling produced it.
		ProcessStatus status = config.executeScheduling(
				schedulerParameter,
				debugObject);
		
		

		if(status.getType() != TypeStatus.ERROR)
		{
			schedulerParameter.getClientScheduler().setCurrentTaskProcess("Sending Results");
			// Takes no configuration, only the task set and the planner.
			ExecuteUpdateClient.updateClientPerfectSolution(
					schedulerParameter.getClientScheduler(), 
					schedulerParameter.getSetTask(),
					schedulerParameter.getPlanner()					
					);
		}
		
		
		
		
		
		
		
		//*************** Fin
		return  status;
		
	}
	
	
	
	/**
	 * 
	 * Runs the scheduling with the fictitious configuration
	 * and updates the client fictitious profiles
	 * 
	 */
	public static ProcessStatus executeImprovementScheduling(
			SchedulerParameter  schedulerParameter, 
			IFictitiousProcess clientFictitiousProcess)
	{
		// A local DebugObject, separate from the printer used by the other paths.
		DebugObject debugObject = new DebugObject();
		ProcessStatus status = null;
		
		// Execution du SchedulerAllocation
		FactoryConfigFictitious factoryConfig = new FactoryConfigFictitious();
		FictitiousConfig config = null;
		
		// This configuration is built from the fictitious process, not from the scheduler
		// constraints.
		config = factoryConfig.createFictitiousConfig(clientFictitiousProcess);
		
		status = config.executeScheduling(
				schedulerParameter,
				clientFictitiousProcess,
				debugObject);
		
		

		// The client update runs regardless of the scheduling status, which is only passed back to
		// the caller.
		ExecuteUpdateClient.updateClientFictitiousProfile(
				clientFictitiousProcess, 
				config);
		
		//*** Debug Object ************
			debugObject.printFictitious(config.getMapFictitiousProfile());
			// Both maps are read from the configuration for printing before it is terminated just
			// below.
			debugObject.printFictitiousMovement(config.getMapMovement());
		
		
		// Net
		
		config.terminate();
		config = null;
		
		//*************** Fin
		return  status;
		
	}
	
	
	
	

}

/*
 * Static helpers that hand scheduling results to a DebugObject for printing. Each one first sets
 * the object's printing flag from its arguments and then makes its print calls in a fixed order,
 * so the flag is in place before any output.
 */
package com.teldenex.processes.gate.printresult;

import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.AbstractCheckAllocation;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/**
 * 
 * Imprime les différents résultats de l'application
 * 
 * 
 */
public final class ExecutePrintResult {

	/**
	 * 
	 * Imprime les configurations d'activités
	 * 
	 * 
	 * @param clientSchedulerProcess
	 * @param isPrintReport
	 * @param listTask
	 * @param debugObject
	 */
	public static void printResultConfig(ISchedulerProcess clientSchedulerProcess , boolean isPrintReport,
			List<ITask> listTask, DebugObject debugObject)
	{
				// **** Debug Object ************
				debugObject.setPrintingResult(isPrintReport);
		
				// Prints the parameters first, then the task configuration list.
				debugObject.printParameters(clientSchedulerProcess);
				debugObject.printConfig(listTask);
	}
	
	
	
	
	/**
	 * 
	 * 1
	 * Print the results
	 * 
	 */
	public static void printResult(
			ISchedulerProcess clientSchedulerProcess,
			SchedulerParameter schedulerParameter,
			DebugObject debugObject)
	{
		// **** Debug Object ************
		debugObject.setPrintingResult(schedulerParameter.getClientScheduler().isPrintingResult());

		// The flag comes from the client scheduler stored in schedulerParameter, while the printed
		// parameters come from the clientSchedulerProcess argument. ExecuteScheduler passes the
		// same object for both.
		debugObject.printParameters(clientSchedulerProcess);
		// Prints the same four reports in the same order as printResultRepStandard, but takes each
		// piece from schedulerParameter instead of from separate arguments.
		debugObject.printAllocInterval(schedulerParameter.getSetTask());
		debugObject.printReportProfileAvailable(schedulerParameter.getSetProfileAvailable());
		// Reads the check allocation through the planner, so schedulerParameter must carry a
		// planner.
		debugObject.printGlobalCheck(schedulerParameter.getPlanner().getCheckAllocation());
	}

	
	/**
	 * 
	 * 2
	 * Imprime les résulats de la version STANDARD
	 *  
	 */
	public static void printResultRepStandard(
			ISchedulerProcess clientSchedulerProcess,
			boolean printingResult,
			SetProfileAvailable setProfileAvailable,
			AbstractCheckAllocation checkAllocation,
			ISetProcessTask setTask,
			DebugObject debugObject)
	{
		// initialisation System.out
		debugObject.setPrintingResult(printingResult);

		debugObject.printParameters(clientSchedulerProcess);
		debugObject.printAllocInterval(setTask);
		debugObject.printReportProfileAvailable(setProfileAvailable);
		debugObject.printGlobalCheck(checkAllocation);
	}

	
	
	
	/**
	 * 
	 * 3
	 * Imprime les résultats de la version COMBINATOIRE 
	 *  
	 */
	public static void printResultCombinatory(
			boolean printingResult, 
			List<IConfigCombination> listeConfig ,
			DebugObject debugObject)
	{
		debugObject.setPrintingResult(printingResult);

		// Only the list of combinatory solutions is printed, with no parameters or allocation
		// reports.
		debugObject.printAllSolutionCombinatory(listeConfig);
	}

}

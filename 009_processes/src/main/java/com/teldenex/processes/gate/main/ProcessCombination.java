/*
 * Wraps one combination search over a project. The constructor reads the project start and end
 * dates from the scheduler process into a time frame and, unless those dates fail, builds an
 * ExecutePlannerCombination that all later calls delegate to. Callers run executeFirstCombination
 * once, then executeNextCombination repeatedly, read getBestConfig, and finally call terminate. A
 * missing piece, including a planner never built or already released, makes the execute calls
 * answer ERROR and getBestConfig return an empty list.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.process.IProcessCombination;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.validation.ValidationProject;

import java.util.Collections;
import java.util.List;

public class ProcessCombination implements IProcessCombination
{
	
	
	
	// ************************************************** DATA 
	// ***************************************************************************	
	private ExecutePlannerCombination executePlanner = null;

	
	private ISchedulerProcess clientSchedulerProcess = null;

	private TimeFrame datePlanning = null;
	

	private ICombination combination = null;

	
	// *************************** Constructeur
	// *****************************************************
	public ProcessCombination(ISchedulerProcess process, ICombination combination)
	{

		// Both fields must be set before createDatePlanning runs, because it reads the scheduler
		// process.
		this.clientSchedulerProcess = process;
		this.combination = combination;

		// the planner is only created when the project dates are valid
		if (this.createDatePlanning() != ProcessStatus.ERR_DATES_PROJECT)
			executePlanner = new ExecutePlannerCombination(this.clientSchedulerProcess, this.combination, datePlanning);
	}
	
	
	
	/**
	 * Clearing the planner after terminating it makes a second terminate do nothing and turns
	 * every later execute call into ERROR.
	 */
	@Override
	public void terminate()
	{
		if(executePlanner != null)
			executePlanner.terminate();
		executePlanner = null;
	}
	

	// ******************************** TRAITEMENT DES DATES
	// **********************************
	private ProcessStatus createDatePlanning()
	{
		// Returns NONE when there is no scheduler process. In that case datePlanning stays null,
		// so the execute methods refuse to run even though a planner is built.
		ProcessStatus status = ProcessStatus.NONE;

		if (clientSchedulerProcess != null)
		{
			long start = 0;
			long end = 0;

			// The frame is created before the dates are read, so the validation below always has
			// an object even when a getter throws.
			datePlanning = new TimeFrame(0 , 0);

			// récupération des temps
			try
			{
				start = clientSchedulerProcess.getStartDateProject();

				end = clientSchedulerProcess.getEndDateProject();

				datePlanning.setStart(start);
				
				datePlanning.setEnd(end);
			}
			catch(Exception e)
			{
				e.printStackTrace();

				status = ProcessStatus.ERR_DATES_PROJECT;
			}
			

			// Runs even after an exception and checks whatever dates were stored. Either failure
			// yields ERR_DATES_PROJECT, which stops the constructor from building the planner.
			if (! ValidationProject.projectDatesValidation(datePlanning))

				status = ProcessStatus.ERR_DATES_PROJECT;
		}

		return status;
	}

	// ************************************************* ACCESSEUR
	// ************************************************
	
	/**
	 * 
	 * Execute the first combination,
	 * The validations of client data entries are not tested here 
	 * 
	 */
	@Override
	public ProcessStatus executeFirstCombination()
	{
		ProcessStatus schedulingStatus = ProcessStatus.ERROR;
		if (clientSchedulerProcess != null && datePlanning != null && combination != null && executePlanner != null)
			schedulingStatus = executePlanner.executeFirstCombination();

		return schedulingStatus;
	}

	
	

	/**
	 * 
	 * 
	 * Execute the next combination
	 * 
	 */
	@Override
	public ProcessStatus executeNextCombination()
	{
		ProcessStatus schedulingStatus = ProcessStatus.ERROR;
	
		if (clientSchedulerProcess != null && datePlanning != null && combination != null && executePlanner != null)
			schedulingStatus = executePlanner.executeNextCombination();

		return schedulingStatus;
	}

	@Override
	public List<IConfigCombination> getBestConfig() {
		// Covers construction with invalid dates and any call made after terminate.
		if (executePlanner == null)
			return Collections.emptyList();
		return executePlanner.getBestConfig();
	}

	

}

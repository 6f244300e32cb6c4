/*
 * Facade for combinational scheduling over one client and one combination. The constructor reads
 * and validates the project dates and creates an ExecutePlannerCombination only when they are
 * valid. The execute methods delegate only when the client, dates, combination and planner are all
 * set, and return ERROR otherwise. A caller runs executeFirstCombination once, then repeats
 * executeNextCombination until it returns NO_MORE_COMBINATION, then reads getBestConfig.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.process.combination.IProcessCombination;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.validation.ValidationProject;

import java.util.List;

/** Planner. */

public class ProcessCombination implements IProcessCombination 
{
	private ExecutePlannerCombination executePlanner = null;
	private ISchedulerProcess clientScheduler = null;
	private TimeFrame datePlanning = null;
	private ICombination combination = null;
	
	//****************************************************************//
	// Constructor.
	// - IN : clientScheduler, combination.
	//****************************************************************//
	public ProcessCombination(ISchedulerProcess clientScheduler, ICombination combination)
	{
		this.clientScheduler = clientScheduler;
		this.combination = combination;
		// Check Dates.
		if (this.createDatePlanning() != ProcessStatus.ERR_DATES_PROJECT)
			executePlanner = new ExecutePlannerCombination(this.clientScheduler, this.combination, datePlanning);
	}
	
	//****************************************************************//
	// Terminate.
	//****************************************************************//
	public void terminate()
	{
		if (executePlanner !=null) executePlanner.terminate();
		executePlanner = null;
	}

	//****************************************************************//
	// Create Dates Planning.
	// - OUT : ProcessStatus
	//****************************************************************//
	private ProcessStatus createDatePlanning()
	{
		// NONE means success here; only ERR_DATES_PROJECT blocks creation of the planner.
		ProcessStatus status = ProcessStatus.NONE;
		
		// Check Data.
		if (this.clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			this.datePlanning = new TimeFrame(0,0);
			try
			{
				start = this.clientScheduler.getStartDateProject();
				end = this.clientScheduler.getEndDateProject();
				this.datePlanning.setStart(start);
				this.datePlanning.setEnd(end);						
			}
			catch (Exception e) 
			{ 
				e.printStackTrace(); 
				// A failed date read marks the dates as invalid; validation below can also set
				// this.
				status = ProcessStatus.ERR_DATES_PROJECT;
			}

			if (ValidationProject.projectDatesValidation(this.datePlanning) == false) {
				status = ProcessStatus.ERR_DATES_PROJECT;
			}
		}
		return status;
	}
	
	//****************************************************************//
	// Execute First Combination
	// - OUT : ProcessStatus
	//****************************************************************//
	public ProcessStatus executeFirstCombination()
	{
		ProcessStatus status = ProcessStatus.ERROR;

		if (this.clientScheduler != null 
				&& this.datePlanning != null
				&& this.combination != null
				&& this.executePlanner != null)
		{
			status = this.executePlanner.executeFirstCombination();
		}
		return status;
	}
	
	//****************************************************************//
	// Execute Next Combination
	// - OUT : ProcessStatus
	//****************************************************************//
	public ProcessStatus executeNextCombination()
	{
		ProcessStatus status = ProcessStatus.ERROR;

		if (this.clientScheduler != null 
				&& this.datePlanning != null
				&& this.combination != null
				&& this.executePlanner != null)
		{
			status = this.executePlanner.executeNextCombination();
		}
		return status;
	}
	
	//****************************************************************//
	//Get Best Config 	
	//****************************************************************//
	public List<IConfigCombination> getBestConfig()
	{
		// Requires a planner created with valid dates and an executeFirstCombination that reached
		// its config step.
		return this.executePlanner.getBestConfig();
	}
}

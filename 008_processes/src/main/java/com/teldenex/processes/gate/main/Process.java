/*
 * Public scheduling entry point that wraps one ExecutePlanner and routes each request to one of
 * its modes. Most methods read the project start and end from the client into a TimeFrame and
 * check it with ValidationProject before dispatching. They return ERROR for a null client and
 * ERR_DATES_PROJECT when validation fails. The margin, duration and fictitious methods build the
 * frame the same way but dispatch without validating the dates. The two update methods pass a
 * SchedulerParameter straight through.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.validation.ValidationProject;

/** Planner. */

public class Process implements IProcess 
{
	/**
	 * Created by the constructor and nulled by terminate. The execute methods use it without a
	 * check, so they must run before terminate.
	 */
	private ExecutePlanner executePlanner = null;
	
	//****************************************************************//
	// Constructor.
	//****************************************************************//
	public Process()
	{
		executePlanner = new ExecutePlanner();
	}
	
	//****************************************************************//
	// Terminate.
	//****************************************************************//
	public void terminate()
	{
		// Terminates the wrapped planner once; after that the reference is null.
		if (executePlanner !=null) executePlanner.terminate();
		executePlanner = null;
	}
	
	//****************************************************************//
	//Execute Scheduling..
	//- IN : clientScheduler.
	//****************************************************************//	
	public ProcessStatus executePlanner(ISchedulerProcess clientScheduler)
	{
		// Stays ERROR when clientScheduler is null.
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			TimeFrame datePlanning = null; 
			datePlanning = new TimeFrame(0,0);
			// If reading a date throws, the stack trace is printed and the frame keeps the values
			// set so far, starting from 0 and 0; validation then decides.
			try
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);						
			}
			catch (Exception e) { e.printStackTrace(); }

			// Dates that pass validation go to executeOldMethod; otherwise ERR_DATES_PROJECT is
			// returned without scheduling.
			if (ValidationProject.projectDatesValidation(datePlanning) == true) {
				status = executePlanner.executeOldMethod(clientScheduler, datePlanning);
			}
			else status = ProcessStatus.ERR_DATES_PROJECT;
		}
		
		return status;
	}
	
	//****************************************************************//
	//Execute Scheduling..
	//- IN : clientScheduler.
	//****************************************************************//	
	public ProcessStatus executeResetCapacityPlanner(ISchedulerProcess clientScheduler)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			TimeFrame datePlanning = null; 
			datePlanning = new TimeFrame(0,0);
			try
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);						
			}
			catch (Exception e) { e.printStackTrace(); }

			if (ValidationProject.projectDatesValidation(datePlanning) == true) {
				// Same date handling as executePlanner, but this entry dispatches to
				// executePerfect.
				status = executePlanner.executePerfect(clientScheduler, datePlanning);
			}
			else status = ProcessStatus.ERR_DATES_PROJECT;
		}
		
		return status;
	}
	
	/**
	 * Execute Diagnostic mode.
	 */
	public ProcessStatus executeDiagnostic(ISchedulerProcess clientScheduler, IDiagnostic clientDiagnostic)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			TimeFrame datePlanning = null; 
			datePlanning = new TimeFrame(0,0);
			try
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);						
			}
			catch (Exception e) { e.printStackTrace(); }

			if (ValidationProject.projectDatesValidation(datePlanning) == true) {
				// The diagnostic client is passed through unchecked; only clientScheduler and the
				// dates gate the call.
				status = executePlanner.executeDiagnostic(clientScheduler, datePlanning,clientDiagnostic);
			}
			else status = ProcessStatus.ERR_DATES_PROJECT;
		}
		
		return status;
	}
	
	//****************************************************************//
	//Execute Multi Standard Scheduling..
	//- IN : clientScheduler, multiProcess.
	//****************************************************************//	
	public ProcessStatus executeMultiStandardPlanner(ISchedulerProcess clientScheduler, IMultiProcess multiProcess)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			TimeFrame datePlanning = null; 
			datePlanning = new TimeFrame(0,0);
			try
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);						
			}
			catch (Exception e) { e.printStackTrace(); }

			if (ValidationProject.projectDatesValidation(datePlanning) == true) {
				// The multi-process input is passed through unchecked, together with the validated
				// dates.
				status = executePlanner.executeMultipleStandard(clientScheduler,multiProcess,datePlanning);
			}
			else status = ProcessStatus.ERR_DATES_PROJECT;
		}
		
		return status;
	}
	
	/**
	 * Execute one configuration only.
	 */
	public ProcessStatus executeSelectedConfigPlanner(ISchedulerProcess clientScheduler)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (clientScheduler != null)
		{		
			long start = 0;
			long end = 0;			

			TimeFrame datePlanning = null; 
			datePlanning = new TimeFrame(0,0);
			try
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);						
			}
			catch (Exception e) { e.printStackTrace(); }

			if (ValidationProject.projectDatesValidation(datePlanning) == true) {
				// Dispatches to executeOneConfig once the dates pass validation.
				status = executePlanner.executeOneConfig(clientScheduler, datePlanning);
			}
			else status = ProcessStatus.ERR_DATES_PROJECT;
		}
		
		return status;
	}	
	
	//****************************************************************//
	//Execute a update move Task Scheduling 	
	//****************************************************************//	
	public ProcessStatus executeUpdateMovedTask(SchedulerParameter schedulerParameter )
	{
		// schedulerParameter itself must be non-null, since its client is read before any check;
		// no dates are read here.
		ProcessStatus status = ProcessStatus.ERROR;
		// Check Data.
		if (schedulerParameter.getClientScheduler() != null)
		{
			// Runs only when the parameter carries a client scheduler; otherwise ERROR is
			// returned.
			status = executePlanner.executeUpdateMovedTask(schedulerParameter);
		}
		
		return status;
	}
	
	//****************************************************************//
	//Execute a update Adjust Task Scheduling 	
	//****************************************************************//	
	public ProcessStatus executeUpdateAdjustTask(SchedulerParameter schedulerParameter)
	{
		// Same precondition as executeUpdateMovedTask: a non-null parameter holding a client
		// scheduler.
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Check Data.
		if (schedulerParameter.getClientScheduler()  != null)
			status = executePlanner.executeUpdateAdjustTask(schedulerParameter);
		
		return status;
	}
	
	//****************************************************************//
	// CALCULATE MARGIN, EARLY and LATE.
	//****************************************************************//	
	public ProcessStatus executeCalculateMargin(ISchedulerProcess clientScheduler)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		TimeFrame projectFrame = null;
		projectFrame = new TimeFrame(0,0);
		long start = 0;
		long end = 0;	
		// The dates are read before the null check below, and the frame goes to the planner
		// without date validation.
		try
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start);
			projectFrame.setEnd(end);						
		}
		catch (Exception e) { e.printStackTrace(); }
				
		// A null client leaves the status at ERROR.
		if (clientScheduler!= null)
		{
			status = executePlanner.executeCalculateMargin(clientScheduler,projectFrame);
		}
		return status;
	}
	
	//****************************************************************//
	// CALCULATE  Duration.
	//****************************************************************//	
	public ProcessStatus executeCalculateDuration(ISchedulerProcess clientScheduler)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		TimeFrame projectFrame = null;
		projectFrame = new TimeFrame(0,0);
		long start = 0;
		long end = 0;	
		try
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start); 
			projectFrame.setEnd(end);						
		}
		catch (Exception e) { e.printStackTrace(); }
				
		if (clientScheduler!= null)
		{
			// Like margins, the duration calculation gets the unvalidated project frame.
			status = executePlanner.executeCalculateDuration(clientScheduler,projectFrame);
		}
		return status;
	}
	
	//****************************************************************//
	// Execute Fictitious process (runs the fictitious profile).
	//****************************************************************//	
	public ProcessStatus executeFictitiousProcess(ISchedulerProcess clientScheduler,
			IFictitiousProcess clientFictitious)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		TimeFrame projectFrame = null;
		projectFrame = new TimeFrame(0,0);
		long start = 0;
		long end = 0;	
		try
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start); 
			projectFrame.setEnd(end);						
		}
		catch (Exception e) { e.printStackTrace(); }
				
		// Dispatches only when the client is non-null; clientFictitious is passed through
		// unchecked.
		if (clientScheduler!= null)
			status = executePlanner.executeFictitiousProfile(clientScheduler,projectFrame,clientFictitious);
		
		return status;
	}
	
	//****************************************************************//
	//	GET Execute Planner	
	//****************************************************************//
	public ExecutePlanner getExecutePlanner()
	{ 
		// Returns null after terminate.
		return this.executePlanner;
	} 
}

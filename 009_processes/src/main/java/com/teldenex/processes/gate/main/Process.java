package com.teldenex.processes.gate.main;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.diagnostic.IDiagnostic;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.multi.ISelectedProcess;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.validation.ValidationProject;

/**
 * 
 * An interface to the justification process.
 * 
 * Through this interface, the process can execute and solve tasks scheduling problems
 * in different ways. The justification process can also apply modification
 * to the currently elaborated scheduling solution.
 *  
 *
 */
public class Process implements IProcess
{

	/**
	 * Created in the constructor and nulled by terminate. No execute method may be called after
	 * terminate.
	 */
	private ExecutePlanner executePlanner = null;
	
	/**
	 * Execute routines initialization.
	 */
	public Process ()
	{
		executePlanner = new ExecutePlanner ();
	}
	
	/**
	 * Delete all data and objetcs dynamic create 
	 */
    public void terminate ()
    {
    	// A second terminate does nothing further once the field is null.
    	if (executePlanner != null)
    		executePlanner.terminate();
    	executePlanner = null;
    }
	


	/**
	 * Execute the scheduling process for a given client scheduler.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process status.
	 * 
	 */
	public ProcessStatus executePlanner(final ISchedulerProcess clientScheduler)
	{
		// A null clientScheduler returns ERROR without reading any dates.
		ProcessStatus status = ProcessStatus.ERROR;
		if (clientScheduler != null)
		{

			long start = 0;
			long end = 0;
			TimeFrame datePlanning = null;
			// The frame starts at 0,0. If reading a date throws, the stack trace is printed and
			// the frame keeps what was set. For example, when getEndDateProject throws, start is
			// set but end stays 0, and validation judges that frame.
			datePlanning = new TimeFrame (0, 0);
			try 
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);
			}
			catch (Exception e) 
			{
				e.printStackTrace ();
			}
			// Invalid project dates return ERR_DATES_PROJECT without running the planner.
			if (ValidationProject.projectDatesValidation(datePlanning))
			{
				status = executePlanner.execute (clientScheduler, datePlanning);
			}
			else
			{
				status = ProcessStatus.ERR_DATES_PROJECT;
			}
		}
		return status;
	}
	
	/**
	 * Execute the planner in reset capacity mode: the same scheduling as executePlanner, whose
	 * update of the client hands it each pass's solution (the client compares the passes).
	 */
	public ProcessStatus executeResetCapacityPlanner(ISchedulerProcess clientScheduler)
	{
		return executePlanner(clientScheduler);
	}

	/**
	 * Execute the diagnostic process for a given client scheduler.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @param clientDiagnostic :
	 * An interface to the client diagnostic.
	 * @return process status.
	 * 
	 */
	public ProcessStatus executeDiagnostic (final ISchedulerProcess clientScheduler,
			final IDiagnostic clientDiagnostic)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		if (clientScheduler != null)
		{

			long start = 0;
			long end = 0;
			TimeFrame datePlanning = null;
			// Same date reading and fallback as executePlanner.
			datePlanning = new TimeFrame (0, 0);
			try 
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);
			}
			catch (Exception e) 
			{
				e.printStackTrace ();
			}
			// The diagnostic runs only on dates that pass projectDatesValidation.
			if (ValidationProject.projectDatesValidation(datePlanning))
			{
				status = executePlanner.executeDiagnostic (clientScheduler, datePlanning, clientDiagnostic);
			}
			else
			{
				status = ProcessStatus.ERR_DATES_PROJECT;
			}
		}
		return status;
	}

	/**
	 * Execute the full scheduling process for a given client scheduler with multi algorithms.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process status.
	 * 
	 */
	public ProcessStatus executeMultiStandardPlanner (final ISchedulerProcess clientScheduler,
			final IMultiProcess multiProcess)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		if (clientScheduler != null)
		{

			long start = 0;
			long end = 0;
			TimeFrame datePlanning = null;
			// Same date reading and fallback as executePlanner.
			datePlanning = new TimeFrame (0, 0);
			try 
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);
			}
			catch (Exception e) 
			{
				e.printStackTrace ();
			}
			if (ValidationProject.projectDatesValidation(datePlanning))
			{
				status = executePlanner.executeMultipleStandard (clientScheduler,multiProcess,datePlanning);
			}
			else
			{
				status = ProcessStatus.ERR_DATES_PROJECT;
			}
		}
		return status;
	}
	
	/**
	 * Execute the full scheduling process for a given client scheduler with a selected configuration.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process status.
	 * 
	 */
	public ProcessStatus executeSelectedConfigPlanner (final ISchedulerProcess clientScheduler
			,final ISelectedProcess selectedProcess)
	{
		ProcessStatus status  = ProcessStatus.ERROR;
		if (clientScheduler != null)
		{

			long start = 0;
			long end = 0;
			TimeFrame datePlanning = null;
			// Same date reading and fallback as executePlanner.
			datePlanning = new TimeFrame (0, 0);
			try 
			{
				start = clientScheduler.getStartDateProject();
				end = clientScheduler.getEndDateProject();
				datePlanning.setStart(start);
				datePlanning.setEnd(end);
			}
			catch (Exception e) 
			{
				e.printStackTrace ();
			}
			if (ValidationProject.projectDatesValidation(datePlanning))
			{
				status = executePlanner.executeSelectedConfig(clientScheduler,selectedProcess,datePlanning);
			}
			else
			{
				 status = ProcessStatus.ERR_DATES_PROJECT;
			}	
		}
		return status;
	} 
	
		

	/**
	 * Refresh the current planning solution by updating a moved task.
	 * @param schedulerParameter :
	 * A complete set of parameters defining the initial scheduling solution.
	 * @see com.teldenex.processes.parameter.SchedulerParameter
	 * @return process status.
	 */
	public ProcessStatus executeUpdateMovedTask(final SchedulerParameter schedulerParameter)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		// schedulerParameter itself must be non-null. A null client scheduler inside it returns
		// ERROR.
		if (schedulerParameter.getClientScheduler() != null)
		{
			status = executePlanner.executeUpdateMovedTask (schedulerParameter);
		}
		return status;
	}

	/**
	 * Refresh the current planning solution by updating an adjusted tasks.
	 * @param schedulerParameter :
	 * A complete set of parameters defining the initial scheduling solution.
	 * @see com.teldenex.processes.parameter.SchedulerParameter
	 * @return process status.
	 */
	public ProcessStatus executeUpdateAdjustTask(final SchedulerParameter schedulerParameter)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		// schedulerParameter must be non-null. A null client scheduler returns ERROR.
		if (schedulerParameter.getClientScheduler() != null)
		{
			status = executePlanner.executeUpdateAdjustTask (schedulerParameter);
		}
		return status;
	}
	
	/**
	 * Execute the scheduling process for a task margin calculation problem.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process status.
	 */
	public ProcessStatus executeCalculateMargin(final ISchedulerProcess clientScheduler)
	{
		// Unlike executePlanner, the dates here go to the margin calculation without
		// projectDatesValidation.
		ProcessStatus status = ProcessStatus.ERROR;

		TimeFrame projectFrame = null;

		projectFrame = new TimeFrame (0, 0);
		long start = 0;
		long end = 0;
		try 
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start);
			projectFrame.setEnd(end);
		}
		catch (Exception e) 
		{
			e.printStackTrace ();
			return status;
		}

		if (clientScheduler != null)
		{

			status = executePlanner.executeCalculateMargin (clientScheduler, projectFrame);
		}

		return status;
	}

	/**
	 * Execute the scheduling process for a task duration calculation problem.
	 * 
	 * @param clientScheduler : 
	 * An interface to the client scheduler for which the process executes tasks scheduling.
	 * @return process status.
	 */
	public ProcessStatus executeCalculateDuration(final ISchedulerProcess clientScheduler)
	{
		// Like executeCalculateMargin, this passes the dates on without projectDatesValidation.
		ProcessStatus status = ProcessStatus.ERROR;

		TimeFrame projectFrame = null;
		
		projectFrame = new TimeFrame (0, 0);
		long start = 0;
		long end = 0;
		try 
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start);
			projectFrame.setEnd(end);
		}
		catch (Exception e) 
		{
			e.printStackTrace ();
			return status;
		}
		
		if (clientScheduler != null)
		{

			status = executePlanner.executeCalculateDuration (clientScheduler, projectFrame);
		}
		
		return status;
	}
	
	/**
	 * Execute the fictitious profile process for the scheduling client.
	 * 
	 * @param clientScheduler :
	 * An interface to the client scheduler for which the process executes scheduling.
	 * @param clientFictitious :
	 * An interface to the complete set of fictitious tasks.
	 * @return process status.
	 */
	public ProcessStatus executeFictitiousProcess(final ISchedulerProcess clientScheduler, final IFictitiousProcess clientFictitious)
	{
		// Reads the dates as executeCalculateDuration does.
		ProcessStatus status  = ProcessStatus.ERROR;
		
		TimeFrame projectFrame = null;
		
		projectFrame = new TimeFrame (0, 0);
		
		long start = 0;
		long end = 0;
		try 
		{
			start = clientScheduler.getStartDateProject();
			end = clientScheduler.getEndDateProject();
			projectFrame.setStart(start);
			projectFrame.setEnd(end);
		}
		catch (Exception e) 
		{
			e.printStackTrace ();
			return status;
		}
		
		if (clientScheduler != null)
		{

			status = executePlanner.executeFictitiousProfile (clientScheduler, projectFrame, clientFictitious);
		}
		
		return status;
	}

	/**
	 * @return : an interface to the description of the planner steps 
	 */
	public ExecutePlanner getExecutePlanner() {
		// Returns null after terminate.
		return executePlanner;
	}
	
	

}

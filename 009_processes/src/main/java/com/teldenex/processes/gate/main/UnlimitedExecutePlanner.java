/*
 * Prepares and runs a single scheduling pass for one client scheduler process. createPlaner must
 * come first: it builds the scheduler constraints and the task planner. createData then
 * dereferences that planner to build, in order, the available profile set, the profile
 * coefficients, the task set, the task coefficients and the margins, stopping at the first error
 * status. executeScheduling bundles the planner, the constraints and both sets into a
 * SchedulerParameter for the simple scheduler, and resetData restores the sets' values between
 * runs. terminate releases the planner and both sets.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.factory.parameter.FactoryParameter;
import com.teldenex.processes.factory.planner.AbstractFactoryPlanner;
import com.teldenex.processes.factory.planner.FactoryPlanner;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.createcoefficient.ExecuteCreateCoefficient;
import com.teldenex.processes.gate.createsetprofile.ExecuteCreateSetProfile;
import com.teldenex.processes.gate.createsettask.ExecuteCreateSetTask;
import com.teldenex.processes.gate.scheduler.ExecuteScheduler;
import com.teldenex.processes.gate.schedulerconstraint.ExecuteSchedulerConstraint;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

public class UnlimitedExecutePlanner  implements IUnlimitedExecutePlanner
{
	
	//************************************ DATA
	//**************************************************************************
	private SchedulerConstraint schedulerConstraint = null;
	
	/**
	 * Static, so the printing flag that createData sets on one instance applies to every instance
	 * and to their scheduling runs.
	 */
	private static final DebugObject debugObject = new DebugObject();
	
	private ITaskPlanner planner = null;
	
	private SetProfileAvailable setProfileAvailable = null;
	
	private ISetProcessTask setTask =  null;
	
	
	
	//********************* GETTEUR
	//****************************************************************
	@Override
	public void resetData()
	{
		// Each set is restored only if it exists, so calling this before createData or after
		// terminate does nothing.
		if(this.setTask != null)
			this.setTask.restoreValue(null);
		if(this.setProfileAvailable != null)
			this.setProfileAvailable.restoreValue();
	}
	
	@Override
	public ITaskPlanner getPlanner()
	{
		return  this.planner;
	}
	
	@Override
	public ISetProcessTask getSetTasks()
	{
		return this.setTask;
	}
	

	
	
	
	
	//*********************  Destructeur
	//***************************************************************
	@Override
	public void terminate()
	{
		
		// Releases the planner, the task set and the profile set.
		if(planner != null)
			planner.terminate();
		planner = null;
		
		this.cleanData();
	}
	
	/**
	 * Keeps the planner, unlike terminate. createData uses it to drop the sets left by a previous
	 * run.
	 */
	private void cleanData()
	{
		this.removeSetTasks();
		if(setProfileAvailable != null)
			setProfileAvailable.terminate();
		setProfileAvailable = null;
	}
	
	private void removeSetTasks()
	{
		if(setTask != null)
			setTask.terminate();
		setTask = null;
	}
	
	
	
	
	//********************* SCHEDUILING 
	//***************************************************************************
	@Override
	public ProcessStatus executeScheduling(ISchedulerProcess clientSchedulerProcess)
	{
		ProcessStatus status = ProcessStatus.ERROR;
		
		// Both must exist. After a failed or skipped createData this returns ERROR without
		// building any parameter.
		if(planner != null &&  setTask != null)
		{
			
			SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(
					clientSchedulerProcess, 
						this.schedulerConstraint, 
						this.planner, 
						this.setTask,
						this.setProfileAvailable);
			
	
			status = ExecuteScheduler.EXECUTE_SIMPLE_SCHEDULER(schedulerParameter, UnlimitedExecutePlanner.debugObject);
		}
		else
			status = ProcessStatus.ERROR;
	
		
		return status;
	}
	
	
	//**************** INITIALISATION
	//******************************************************************************
	@Override
	public  ProcessStatus  createData(ISchedulerProcess clientSchedulerProcess, TimeFrame datePlanning)
	{
		// Earlier sets are released first, so after an early error only the sets built in this
		// call remain. this.planner must already exist from createPlaner, or the calls below throw
		// a NullPointerException.
		this.cleanData();
		
		// initialisation System.out
		UnlimitedExecutePlanner.debugObject.setPrintingResult(clientSchedulerProcess.isPrintingResult());
		
		/***** 
		 * 
		 * 1) Création des profiles Available
		 * 
		 * 
		 ****/
		ProcessStatus status = ProcessStatus.ERROR;
		this.setProfileAvailable =  ExecuteCreateSetProfile.createSetProfile(
				clientSchedulerProcess, 
				this.planner.getDirection().getDirection(), 
				this.schedulerConstraint, 
				this.planner.getFactoryPoolObject(), 
				datePlanning);
		// The status is read from the creator right after the call; the coefficient step runs only
		// when it is not an error, and the resulting status gates step 2.
		status = ExecuteCreateSetProfile.getStatus();
		
		
		// When profile creation fails, the coefficient step is skipped and the error status passes
		// every later gate, so no task set is built. The profile set is still printed below either
		// way.
		if(status.getType() != TypeStatus.ERROR)
			status = ExecuteCreateCoefficient.createCoefficientProfile(clientSchedulerProcess,
					this.setProfileAvailable);
		
		//***** DEBUG ****
		UnlimitedExecutePlanner.debugObject.printSetProfileAvailable(this.setProfileAvailable);
		
		
		
		/*****
		 * 
		 * 2) Création des set d'activités
		 * 
		 ****/
		if(status.getType() != TypeStatus.ERROR)
		{
			
			// Takes the profile set built above, so profiles must exist before tasks are
			// allocated.
			this.setTask  = ExecuteCreateSetTask.createSetTasksAllocator(
					clientSchedulerProcess, this.planner, 
					this.setProfileAvailable,
					this.schedulerConstraint);
			status = ExecuteCreateSetTask.getStatus();
			
			
			
			//************    Calcul des coefficients	
			if(status.getType() != TypeStatus.ERROR)
			{
				// Création des coefficiets
				status = ExecuteCreateCoefficient.createCoefficientTask(clientSchedulerProcess,this.setTask);
						
				
				if(status.getType() != TypeStatus.ERROR)
				{
					
				
					/****
					 * 
					 * 3)
					 * 	Execution des calculs de marges
					 * 
					 **/
					
					TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(), datePlanning.getEnd());
					
					// Margins are computed on a new TimeFrame holding the same start and end, not
					// on datePlanning itself. On success this status is what createData returns.
					status = ExecuteCalculateMargin.calculateMargin(
						clientSchedulerProcess ,
						projectFrame,
						this.setTask,
						this.planner.getFactoryPoolObject());
				}
				
				
				
			}
			
		}
		
		
		
		
		
		
		return status;
	}
	
	
// ******************** CALCUL DES INFOS PERMETTANT LE LANCEMENT
	// ****************************************
	@Override
	public  ProcessStatus createPlaner(ISchedulerProcess clientSchedulerProcess, TimeFrame datePlanning)
	{
		// Création des attributs
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientSchedulerProcess);

		// Création du planificateur
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;

		// Suppression
		if (this.planner != null)
			this.planner.terminate();
		// The old planner is terminated and cleared before the factory runs, so afterwards the
		// field holds only what the factory returned.
		this.planner = null;

		// instanciation
		AbstractFactoryPlanner factory = new FactoryPlanner();

		// Création du planificateur
		this.planner = factory.createPlanner(
				clientSchedulerProcess,
				datePlanning,
				this.schedulerConstraint);

		// The status must be read here, before the factory is terminated on the next line.
		status = factory.getStatus();

		factory.terminate();
		factory = null;

		return status;
	}



}

/*
 * Runs a combinatorial scheduling session over one client scheduler. executeFirstCombination
 * builds all the working state in a fixed order: constraints, planner, available profiles with
 * coefficients, the task set with coefficients and margins, then a config factory. It then
 * schedules the first configuration. executeNextCombination reuses that state to schedule each
 * following configuration the factory hands out, and getBestConfig reads the ranking the factory
 * has built from saved configurations. The fields carry this state between calls, so
 * executeFirstCombination must have reached the factory step before the other two are called;
 * terminate releases the planner and both sets.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.config.main.CombinatoryConfig;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.factory.config.FactoryConfigCombination;
import com.teldenex.processes.factory.parameter.FactoryParameter;
import com.teldenex.processes.factory.planner.AbstractFactoryPlanner;
import com.teldenex.processes.factory.planner.FactoryPlanner;
import com.teldenex.processes.gate.calculatemargin.ExecuteCalculateMargin;
import com.teldenex.processes.gate.createcoefficient.ExecuteCreateCoefficient;
import com.teldenex.processes.gate.createsetprofile.ExecuteCreateSetProfile;
import com.teldenex.processes.gate.createsettask.ExecuteCreateSetTask;
import com.teldenex.processes.gate.printresult.ExecutePrintResult;
import com.teldenex.processes.gate.schedulerconstraint.ExecuteSchedulerConstraint;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

/** Execute Planner. */

public class ExecutePlannerCombination implements IExecutePlannerCombination
{
	/**
	 * Static, so it is shared by every instance; executeFirstCombination overwrites its printing
	 * flag for all of them.
	 */
	private final static DebugObject debugObject= new DebugObject();

	// Sets
	private ITaskPlanner planner = null;
	/**
	 * Rebuilt by each executeFirstCombination and released by terminate; null until then.
	 */
	private SetProfileAvailable setProfileAvailable = null;
	private ISetProcessTask setTask = null;
	
	// Others.
	private SchedulerConstraint schedulerConstraint = null;
	/**
	 * Client, combination and planning dates are fixed at construction and read by every step.
	 */
	private ISchedulerProcess clientScheduler = null;
	private  TimeFrame datePlanning = null;
	private ICombination combination = null;
	/**
	 * Stays null until executeFirstCombination reaches the config step; executeNextCombination and
	 * getBestConfig call it without a check.
	 */
	private FactoryConfigCombination factoryConfig = null;

	/**
	 * Counts configurations scheduled since the last pool clear; executeFirstCombination and
	 * executeNextCombination both increment it after each run.
	 */
	private int countCombinationBeforeClearPoolObject = 0;	
	/**
	 * Clearing is requested when the counter exceeds this value. Trace: the first combination
	 * leaves the count at 1, and ten next calls raise it to 11. The following call sees 11 > 10
	 * and clears, then resets the count to 0. So a clear happens on every twelfth configuration.
	 */
	private final static int maxCombinationBeforeClearPoolObject = 10;
	
	//****************************************************************//
	// Constructor.
	//****************************************************************//
	public ExecutePlannerCombination (ISchedulerProcess clientScheduler, ICombination combination, TimeFrame datePlanning)
	{
		// The constructor only stores its inputs; no planning work happens until
		// executeFirstCombination.
		this.clientScheduler = clientScheduler;
		this.combination = combination;

		this.datePlanning = datePlanning;	
	}
	
	//****************************************************************//
	// Terminate.
	//****************************************************************//
	@Override
	public void terminate()
	{
		// The planner is terminated before the sets, and each reference is nulled, so a repeated
		// terminate does nothing more.
		if (planner !=null) planner.terminate();
		planner = null;
		// Delete all sets.
		removeSetTasks();
		removeSetProfile();
	}
	
	//****************************************************************//
	// Create the factory of config combinations.
	//****************************************************************//
	private void createFactoryConfig(ISetProcessTask setTask, FactoryPoolObject factoryPoolObject)
	{
		// Replaces any previous factory; it is built from the combination, the task set and the
		// planner's pool object.
		factoryConfig = new FactoryConfigCombination(this.combination, setTask, factoryPoolObject);
	}
	
	//****************************************************************//
	// Execute First Combination 
	//
	// - OUT : ERROR or STATUS
	//****************************************************************//	
	@Override
	public ProcessStatus executeFirstCombination()
	{
		// Copies the client's printing flag into the shared debug object before any print call in
		// this run.
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());;
		
		// Each following step runs only while the status type is not ERROR, so the status of the
		// first failing step is what gets returned.
		ProcessStatus status = ProcessStatus.ERROR;
		// Remove set Tasks.
		removeSetTasks();
		// Remove set Profile.
		removeSetProfile();
		
		// Create Scheduler Constraints.
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(this.clientScheduler);
		// Create Planner.
		status =createPlanner();

		///////////////////////////////////
		// If all is OK.
		//////////////////////////////////
		if(status.getType() != TypeStatus.ERROR)
		{
			// Build all Profiles.
			setProfileAvailable = 
				ExecuteCreateSetProfile.createSetProfile(
						this.clientScheduler, this.planner.getDirection().getDirection(),
						this.schedulerConstraint,this.planner.getFactoryPoolObject(),
						datePlanning,setTask);
			// The profile status is read through the static getter right after createSetProfile,
			// pairing it with this call.
			status = ExecuteCreateSetProfile.getStatus();
			
			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(this.clientScheduler, this.setProfileAvailable);
			
			// Runs whether or not the coefficient step failed.
			debugObject.printSetProfileAvailable(this.setProfileAvailable);
			
			///////////////////////////////////
			// If all is OK.
			//////////////////////////////////
			if (status.getType() != TypeStatus.ERROR)
			{
				// Build Set tasks.
				this.setTask = ExecuteCreateSetTask.createSetTasksAllocator(this.clientScheduler,planner,
						this.setProfileAvailable, this.schedulerConstraint);
				// As with profiles, the task-set status comes from a static getter read
				// immediately after the call.
				status = ExecuteCreateSetTask.getStatus();
								
				///////////////////////////////////
				// If all is OK.
				//////////////////////////////////
				if (status.getType() != TypeStatus.ERROR)
				{
					// Create Coefficient for all task.
					status = ExecuteCreateCoefficient.createCoefficientTask(this.clientScheduler, this.setTask);
					
					///////////////////////////////////
					// If all is OK.
					//////////////////////////////////
					if (status.getType() != TypeStatus.ERROR)
					{
						// Calculate Margins.
						TimeFrame projectFrame = new TimeFrame(this.datePlanning.getStart(), this.datePlanning.getEnd());
						// Margins get a new TimeFrame holding the planning start and end, so
						// changes to it cannot reach datePlanning.
						status = ExecuteCalculateMargin.calculateMargin(this.clientScheduler,projectFrame,this.setTask, this.planner.getFactoryPoolObject());		

						// Printed whatever status the margin step returned.
						debugObject.printTaskDescription(this.setTask, this.schedulerConstraint);
						
						///////////////////////////////////
						// If all is OK.
						//////////////////////////////////
						if (status.getType() != TypeStatus.ERROR && status.getType() != TypeStatus.ERROR)
						{
							// Build a factory according to a specify scheduling.
							this.createFactoryConfig(this.setTask, this.planner.getFactoryPoolObject());
							
							CombinatoryConfig config= null;
							// A null first config means the factory has nothing to try;
							// NO_MORE_COMBINATION is returned and nothing is saved or counted.
							config = this.factoryConfig.getFirstConfig();
										
							if (config != null)
							{
								// Prints the config's task IDs, for example "3/7/" for tasks 3 and
								// 7, before scheduling.
								printConfigCombinatory(this.clientScheduler.isPrintingResult(), config.getListTask());
								// The last argument is false: no pool clear is requested for the
								// first combination.
								config.prepareForScheduling(this.planner, this.setTask,
										this.setProfileAvailable, false);
								// A new parameter object is built for each run, always with the
								// CHRONOLOGICAL scheme.
								SchedulerParameter schedulerParameter =  FactoryParameter.createSchedulerParameter(
										this.clientScheduler,  this.schedulerConstraint,
										this.planner,this.setTask,this.setProfileAvailable, ITypeScheme.CHRONOLOGICAL);

								// Execute an existing configuration.
								status = config.EXECUTE_SCHEDULING(schedulerParameter,debugObject);							
								// After the run, results are printed and the config is saved back
								// so that getBestConfig can rank it; the run is then counted
								// toward the next pool clear.
								ExecutePrintResult.printResult(this.clientScheduler,schedulerParameter,debugObject);
								this.factoryConfig.saveConfig(config);
								this.countCombinationBeforeClearPoolObject++;

							}
							else status = ProcessStatus.NO_MORE_COMBINATION;
						}
					}
				}
			}			
		}
	
		return status;
	}
	
	//****************************************************************//
	// Print Config Combinatory
	//
	// - IN : print, List<ITask> listTask
	//****************************************************************//	
	private void printConfigCombinatory(boolean print, List<ITask> listTask)
	{
		// Prints nothing when the list is null or printing is off.
		if (listTask == null || !print) return;
		for(ITask task: listTask)
		{
			System.out.print(task.getUniqueID() + "/");
		}
		System.out.print("\n");
	}
	
	//****************************************************************//
	// Execute Next Combination 
	//
	// - OUT : ERROR or STATUS
	//****************************************************************//	
	@Override
	public ProcessStatus executeNextCombination()
	{

		// Both branches below overwrite this initial value.
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;
		CombinatoryConfig config= null;
		boolean isClearPoolObject = false;

		// Needs the factory that executeFirstCombination created; each call advances to the next
		// configuration.
		config = this.factoryConfig.getNextConfig();
				
		if (config != null)
		{
			// Clear Pool object every x iteration.
			if (this.countCombinationBeforeClearPoolObject > ExecutePlannerCombination.maxCombinationBeforeClearPoolObject)
			{							
				// The counter check is explained on maxCombinationBeforeClearPoolObject; it is
				// done before prepareForScheduling so that the flag reaches this run.
				isClearPoolObject = true;
			}
			config.prepareForScheduling(this.planner, this.setTask, this.setProfileAvailable, isClearPoolObject);
			
			printConfigCombinatory(this.clientScheduler.isPrintingResult(), config.getListTask());

			SchedulerParameter schedulerParameter =  FactoryParameter.createSchedulerParameter(
					this.clientScheduler,  this.schedulerConstraint,
					this.planner,this.setTask,this.setProfileAvailable, ITypeScheme.CHRONOLOGICAL);
			
			// Execute an existing configuration.
			status = config.EXECUTE_SCHEDULING(schedulerParameter,debugObject);
			ExecutePrintResult.printResult(this.clientScheduler,schedulerParameter,debugObject);				
			this.factoryConfig.saveConfig(config);
			// The counter is incremented even on a clearing run and then reset to 0 below, so
			// counting restarts after each clear.
			this.countCombinationBeforeClearPoolObject++;

			if (isClearPoolObject)
			{
				this.countCombinationBeforeClearPoolObject = 0;
				isClearPoolObject = false;
			}

		}
		else status = ProcessStatus.NO_MORE_COMBINATION;		

		return status;
	}
	
	//****************************************************************//
	// Create Planners.
	//
	// - OUT : STATUS
	//****************************************************************//
	private ProcessStatus createPlanner()
	{
		// Any existing planner is terminated first, so only one planner is live per instance.
		// schedulerConstraint must already be built because the factory takes it.
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;
		// Remove existing planners.
		if (this.planner != null) this.planner.terminate();
		this.planner = null;
		AbstractFactoryPlanner factory = new FactoryPlanner();
		this.planner = factory.createPlanner(this.clientScheduler,datePlanning, this.schedulerConstraint, null);
		// The factory's status is read before the factory is terminated and dropped.
		status = factory.getStatus();
		factory.terminate();
		factory = null;
		
		return status;
	}
	
	//****************************************************************//
	//	GET TASKS	
	//****************************************************************//
	@Override
	public ISetProcessTask getSetTasks()
	{ 
		// Null before executeFirstCombination builds the task set and after terminate.
		return this.setTask; 
	} 
	
	//****************************************************************//
	// Delete all set tasks.
	//****************************************************************//	
	private void removeSetTasks()
	{
		// Terminates the task set before dropping it; a null set is skipped.
		if (this.setTask != null) this.setTask.terminate();
		this.setTask = null;
	}

	//****************************************************************//
	// Delete all set Profile.
	//****************************************************************//	
	private void removeSetProfile()
	{
		// Same pattern for the profile set.
		if (this.setProfileAvailable != null) this.setProfileAvailable.terminate();
		this.setProfileAvailable = null;
	}

	//****************************************************************//
	//	GET PLANNER
	//****************************************************************//
	@Override
	public ITaskPlanner getPlanner()
	{ 
		// Null before createPlanner runs and after terminate.
		return this.planner;
	} 
	
	//****************************************************************//
	//GET AVAILABLE PROFILE BY TYPE.
	//			- OUT : SetProfileAvailable
	//****************************************************************//
	@Override
	public SetProfileAvailable getSetProfileAvailable()
	{
		return this.setProfileAvailable;
	}
	
	//****************************************************************//
	//Get Best Config 	
	//****************************************************************//
	@Override
	public List<IConfigCombination> getBestConfig()
	{
		List<IConfigCombination> result = null;

		// Requires the factory built by executeFirstCombination; the returned list is printed when
		// printing is enabled.
		result = this.factoryConfig.getBestConfig();
		ExecutePrintResult.printResultCombinatory(this.clientScheduler.isPrintingResult(), result, debugObject);
		
		return result;
	}
}

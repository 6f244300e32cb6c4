/*
 * Runs combinatory scheduling. executeFirstCombination builds the whole pipeline (constraint,
 * planner, profile set, profile coefficients, task set, task coefficients and margins) and then
 * schedules the first configuration taken from a FactoryConfigCombination. Each later
 * executeNextCombination schedules the next configuration, reusing that same planner, task set and
 * profile set. Every scheduled configuration is saved back into the config factory, and
 * getBestConfig reads the best ones from it. factoryConfig is only created in
 * executeFirstCombination, so that call must succeed before the other two are used.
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
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public class ExecutePlannerCombination implements IExecutePlannerCombination
{

	
	/**
	 * Static, so one debug object is shared by all instances; its printing flag is set from the
	 * client at each first combination.
	 */
	private static final DebugObject debugObject = new DebugObject ();
	
	private ITaskPlanner planner = null;
	private SetProfileAvailable setProfileAvailable = null;
	private ISetProcessTask setTask = null;
	private SchedulerConstraint schedulerConstraint = null;
	private ISchedulerProcess clientScheduler = null;
	private TimeFrame datePlanning = null;
	private ICombination combination = null;
	private FactoryConfigCombination factoryConfig = null;
	/**
	 * Counts configurations scheduled since the pool was last cleared.
	 */
	private int countCombinationBeforeClearPoolObject = 0;
	/**
	 * The check against this value is strictly greater, so pool clearing happens on every twelfth
	 * configuration. The first call leaves the count at 1, ten later calls raise it to 11, and the
	 * next call clears the pool and then resets the count to 0.
	 */
	private static int maxCombinationBeforeClearPoolObject = 10;
	/**
	 * Constructor 
	 * @param clientScheduler : interface of the client scheduler
	 * @param combination : interface of the combination of task
	 * @param datePlanning :planning period : start date and end date
	 */
	public ExecutePlannerCombination (final ISchedulerProcess clientScheduler, final ICombination combination, final TimeFrame datePlanning)
	{
				
		this.clientScheduler = clientScheduler;
		this.combination = combination;
		this.datePlanning = datePlanning;
	}
	/**
	 * delete all data and objects dynamic create 
	 */
	public void terminate ()
	{
		// Each field is set to null after its release, so a second call finds nothing left to
		// terminate.
		if (planner != null)
		{
			planner.terminate();
		}
		planner = null;
		removeSetTasks();
		removeSetProfile();
	}

	private void createFactoryConfig (final ISetProcessTask setTask,final FactoryPoolObject factoryPoolObject)
	{
		// Replaces any earlier config factory, which restarts the sequence of combinations and the
		// saved configurations.
		this.factoryConfig = new FactoryConfigCombination (combination,setTask,factoryPoolObject);
	}

	/**
	 * @see com.teldenex.processes.gate.main.IExecutePlannerCombination#executeFirstCombination()
	 * @return process Status
	 */
	public ProcessStatus executeFirstCombination ()
	{
		
		// Each later step runs only while the status so far is not of type ERROR, so the first
		// error status is the one returned.
		debugObject.setPrintingResult(clientScheduler.isPrintingResult());
		ProcessStatus status = ProcessStatus.ERROR;
		// Task and profile sets from an earlier run are released first, so every run starts from
		// fresh data.
		removeSetTasks();
		removeSetProfile();
		//constraint
		this.schedulerConstraint = ExecuteSchedulerConstraint.createSchedulerConstraint(clientScheduler);
		
		
		// createPlanner terminates any existing planner before building a new one. Its status
		// decides whether the rest runs.
		status  = createPlanner();
		
		if (status.getType() != TypeStatus.ERROR)
		{
			setProfileAvailable = ExecuteCreateSetProfile.createSetProfile(clientScheduler,
					planner.getDirection().getDirection(),
					schedulerConstraint, 
					planner.getFactoryPoolObject(),
					datePlanning);
			
			// The profile step reports through its static getStatus, so it must be read right
			// after createSetProfile.
			status =ExecuteCreateSetProfile.getStatus();
			
			if (status.getType() != TypeStatus.ERROR)
				status = ExecuteCreateCoefficient.createCoefficientProfile(clientScheduler, setProfileAvailable);
			// This print runs whatever the coefficient status is.
			debugObject.printSetProfileAvailable(setProfileAvailable);
				
			if (status.getType() != TypeStatus.ERROR)
			{
				setTask = ExecuteCreateSetTask.createSetTasksAllocator(clientScheduler,planner,setProfileAvailable ,schedulerConstraint);

				status = ExecuteCreateSetTask.getStatus();

				if (status.getType() != TypeStatus.ERROR)
				{
					status = ExecuteCreateCoefficient.createCoefficientTask(clientScheduler, setTask);
					
					if (status.getType() != TypeStatus.ERROR)
					{
						// The margin calculation gets its own copy of the planning dates rather
						// than datePlanning itself.
						TimeFrame projectFrame = new TimeFrame(datePlanning.getStart(),datePlanning.getEnd());
						status = ExecuteCalculateMargin.calculateMargin(clientScheduler,
								projectFrame, setTask,planner.getFactoryPoolObject ());
						
						debugObject.printTaskDescription(setTask);
						
						if (status.getType() != TypeStatus.ERROR)
						{
							if (status.getType() != TypeStatus.ERROR)
							{
																
								this.createFactoryConfig(setTask, planner.getFactoryPoolObject ());
								CombinatoryConfig config = null;
								config = factoryConfig.getFirstConfig();
								// A null first configuration means nothing can be combined, and
								// NO_MORE_COMBINATION is returned.
								if (config != null)
								{
									printConfigCombinatory (clientScheduler.isPrintingResult(),config.getListTask());
									
									// False here means the first configuration never clears the
									// pool.
									config.prepareForScheduling(planner,setTask,setProfileAvailable,false);
									SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, schedulerConstraint,
											planner,setTask,setProfileAvailable,ITypeScheme.CHRONOLOGICAL);
									status = config.EXECUTE_SCHEDULING(schedulerParameter,debugObject);
									ExecutePrintResult.printResult(clientScheduler, schedulerParameter,debugObject);
									// Saving and counting happen after printing, whatever status
									// the scheduling returned.
									this.factoryConfig.saveConfig(config);
									this.countCombinationBeforeClearPoolObject ++;
								}
	                            else
	                            	status =ProcessStatus.NO_MORE_COMBINATION;
							}
						}
					}
				}
			}
		}
		return status;
	}
	
	private void printConfigCombinatory (final boolean flag,
			final List<ITask> list)
	{
		// Prints only when the list is non-null and the flag is true. Each unique ID is followed
		// by a slash, then a newline; for IDs 4 and 7 the output is "4/7/".
		if (list != null) 
		{
			if (flag == true) 
			{
				for (ITask task : list)
				{
					System.out.print(task.getUniqueID() + "/");
				}
				System.out.print("\n");
			}
		}
	}
	
	public ProcessStatus executeNextCombination ()
	
	{
		// This default is always replaced, either by the scheduling result or by
		// NO_MORE_COMBINATION.
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;
		CombinatoryConfig config = null;
		boolean isClearPoolObject = false;
		config = this.factoryConfig.getNextConfig();
		if (config != null)
		{
			if (this.countCombinationBeforeClearPoolObject > maxCombinationBeforeClearPoolObject)
			{
				isClearPoolObject = true;
			}
			// A configuration gets the same planner, task set and profile set as the first one;
			// only the pool clearing flag differs.
			config.prepareForScheduling(planner,setTask,setProfileAvailable,isClearPoolObject);
			
			printConfigCombinatory(clientScheduler.isPrintingResult(),config.getListTask());
			
			SchedulerParameter schedulerParameter = FactoryParameter.createSchedulerParameter(clientScheduler, schedulerConstraint,
					planner,setTask,setProfileAvailable,ITypeScheme.CHRONOLOGICAL);
			status = config.EXECUTE_SCHEDULING(schedulerParameter,debugObject);
			ExecutePrintResult.printResult(clientScheduler, schedulerParameter,debugObject);
			this.factoryConfig.saveConfig(config);
			this.countCombinationBeforeClearPoolObject ++;
			if (isClearPoolObject == true)
			{
				// The reset comes after the increment, so the next clear needs eleven more
				// configurations.
				this.countCombinationBeforeClearPoolObject = 0;
				isClearPoolObject = false;
			}
		}
		else
			status =ProcessStatus.NO_MORE_COMBINATION;
		return status;
	}
	
	
	private ProcessStatus createPlanner ()
	{
		ProcessStatus status = ProcessStatus.ERR_DATA_PLANER;
		if (planner != null)
		{
			planner.terminate();
		}
		planner = null;
		AbstractFactoryPlanner factory = new FactoryPlanner ();                                     
		// The new planner uses the constraint already built, so the constraint must be created
		// before this call.
		planner = factory.createPlanner(clientScheduler,datePlanning,schedulerConstraint);
		status = factory.getStatus();
		
		// The factory's status is read before the factory is terminated.
		factory.terminate();
		factory = null;
	
		return status;
	}

	/**
	 * @see com.teldenex.processes.gate.main.IExecutePlannerCombination#getSetTasks()
	 * @return :set of tasks planning client 
	 */
	public ISetProcessTask getSetTasks() 
	{
		return setTask;
	}
	
	private void removeSetTasks ()
	{
		if (setTask != null)
			setTask.terminate();
		setTask = null;
	}
	
	private void removeSetProfile ()
	{
		if (setProfileAvailable != null)
		{
			setProfileAvailable.terminate();
		}
		setProfileAvailable = null;
	}

	/**
	 * @see com.teldenex.processes.gate.main.IExecutePlannerCombination#getPlanner()
	 * @return planner interface for justification process 
	 */
	public ITaskPlanner getPlanner() 
	{
		return planner;
	}

	/**
	 * @see com.teldenex.processes.gate.main.IExecutePlannerCombination#getSetProfileAvailable()
	 * @return set profile availability used for step one in the planning process
	 */
	public SetProfileAvailable getSetProfileAvailable() 
	{
		
		return setProfileAvailable;
	}

	/**
	 * @see com.teldenex.processes.gate.main.IExecutePlannerCombination#getBestConfig()
	 * @return list of config combination
	 */
	public List<IConfigCombination> getBestConfig ()
	{
		List<IConfigCombination> result = null;
		
		// The best configurations come from those saved by saveConfig, and they are printed only
		// when the client asks for printing.
		result = this.factoryConfig.getBestConfig();
		
		ExecutePrintResult.printResultCombinatory(this.clientScheduler.isPrintingResult(),result, debugObject);
		
		return result;
	}

}

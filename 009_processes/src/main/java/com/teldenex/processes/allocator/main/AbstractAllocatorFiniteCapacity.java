package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeoneproject.AbstractPlaceOneProject;
import com.teldenex.processes.allocator.placeoneproject.PlaceOneProject;
import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskFullResource;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskNotCompleted;
import com.teldenex.processes.allocator.placeonetask.PlaceRepetitveTaskIC;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.task.AbstractCalculatePriority;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.priority.task.CalculateNull;
import com.teldenex.processes.priority.task.InversionPriorityProject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.decisiontree.AbstractDecisionTreeComponent;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.decisiontree.DynamicSortedSetTasks;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.TaskOrganizer;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.LinkedList;
import java.util.List;

/**
 * AbstractAllocator to manage finte capacity for resoures
 * For each task we search associate the task with resource or none. By This way We have position started and finished for each task
 **/
public abstract class AbstractAllocatorFiniteCapacity extends AbstractAllocator {
	//Chain of responsibility
	//Classe to place one project in calendar : place permanent 
	private AbstractPlaceOneProject								placeOneProject = null;
	//Class to place repetitive task in calendar
	private PlaceRepetitveTaskIC		 						placeRepetitveTaskIC = null;
	//Class to place one task in calendar
	private PlaceOneTaskNotCompleted 							placeOneTaskNotCompleted = null;
	
	/**
	 * Create sortedSetTask organized according to the priority rules
	 **/
	protected abstract AbstractOrganizedSet 					createSortedTask(TaskPlanner planner, ISetProcessTask setTask, TaskOrganizer setOrganizer); 	
	//Method to place one task in calendar
	protected abstract boolean 									placeOneTaskInCalendar(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation);
	
	/**
	 * Construct the allocator engine with the date 'datePlanning', factoryPoolObject, schedulerConstraint.
	 * factoryPoolObject and schedulerConstraint are mandatory to finite capacity resources. case of client constraint is rare and dedicated resources are possible 
	 */	
	public AbstractAllocatorFiniteCapacity(TimeFrame datePlanning, AbstractPlaceOneTask placeOneTask, FactoryPoolObject factoryPoolObject, SchedulerConstraint schedulerConstraint) {
		//New AbstractAllocator
		super(placeOneTask, factoryPoolObject, schedulerConstraint);
		//Observation Begin/End
		this.projectFrame = datePlanning;
		//Place one task not yet completed calendar ;
		this.placeOneTaskNotCompleted = new PlaceOneTaskNotCompleted(factoryPoolObject);
		//Placement of One Project
		this.placeOneProject = new PlaceOneProject();
		//Place one repetitive task (IC = Integrity Constraint)
		this.placeRepetitveTaskIC = new PlaceRepetitveTaskIC(factoryPoolObject, true);
	}
	
	/**
	 * Terminate function : allocator will not be embedded
	 */
	@Override
	public void terminate() {
		// Releases the allocator's references; placeOneTaskNotCompleted is left set, so
		// setDirection still finds an object after terminate.
		this.periodAllocation = null;
		if (this.allocatorVirtual != null)
			this.allocatorVirtual.terminate();
		this.allocatorVirtual = null;
		this.placeOneProject = null;
		this.placeRepetitveTaskIC = null;
	}
		
	/**
	 * Template Method: the sorted set and the placement of one task are defined in sub-class;
	 * Preparation of the structure of work
	 * Placement of One Task
	 * Update of the set if task cannot be placed
	 * Preparation of the repetitive task
	 * Update of Dynamic Margin
	 * */
	@Override
	public void EXECUTE(TaskPlanner planner, DebugObject debugObject) {
		//Update of dynamic Duration
		if (this.direction != null)
			this.direction.initializeDynamicDuration(this.setTask.getGraphTask());
		//Update of priority value for dynamic priority who have criterion
		this.setTask.updatePriorityValue(this.direction);
		//Calculate Priority
		calculatePriority();	
		//Creation of Set Tasks Organized
		TaskOrganizer setOrganizer = new TaskOrganizer();
		// When this returns null, PLACE_ALL_TASK_IN_CALENDAR scans nothing and returns null, and
		// the cleanup below skips the terminate call.
		AbstractOrganizedSet organizedSet =  createSortedTask(planner, this.setTask, setOrganizer);
		//New Decision Tree Tree State Space (Return a new pointer to SequentialTreeList). By This way, we save no allocated tasks
		AbstractOrganizedSet listTasksNotCompleted = null;
		//Create Structure work
		prepareWorkStructure(pa);
		//Place all task in calendar
		listTasksNotCompleted = PLACE_ALL_TASK_IN_CALENDAR(organizedSet, debugObject);
		//Repetitive task or no allocation task
		if (listTasksNotCompleted != null && listTasksNotCompleted.getSize() > 0) {
			//If task not complete, traitment of this tasks. (update dynamic margins, repetitive task ...)
			allocatedTaskNotCompleted(listTasksNotCompleted);
		}
		
		// listTasksNotCompleted is the same object as organizedSet, returned by
		// PLACE_ALL_TASK_IN_CALENDAR, so terminating it has to wait until the leftover tasks have
		// been retried.
		if (organizedSet != null)
			organizedSet.terminate();
		organizedSet = null;
		setOrganizer.terminate();
		setOrganizer = null;
	}

	//Calculate priority dynamic 
	private void calculatePriority() {
		//Priority are calculate only first one : forward / backward thus if there is priority project
		if (super.isCalculatePriority()) {
			AbstractCalculatePriority calculatePriority = new CalculateNull();
			calculatePriority = new InversionPriorityProject();
			calculatePriority.execute(this.setTask);
		}
	}
	
	//Place no allocated task still placed : repetitive or No Allocate Node or predeccessor fixed to false and which have just been placed.
	private void allocatedTaskNotCompleted(AbstractOrganizedSet listTasksNotCompleted) {
		AbstractProcessTask task = null;
		int size = 0;
		size = listTasksNotCompleted.getSize();
		//Treatment on no allocate task repetitive or no allocate node
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) listTasksNotCompleted;
		// The size is read once before the loop because removeFirst shrinks the set; each leftover
		// task gets exactly one retry.
		for(int i = 0; i < size; i++) {
			//Retrieve the first task in list
			task = (AbstractProcessTask)racine.removeFirst();
			//Check if absractTask have been initialized
			if (task != null && !task.isComplete()) {
				// Dynamic margins are refreshed only when the retry completes the task; a partial
				// placement leaves them unchanged.
				if (placeOneTaskNotCompletedInCalendar(task)) {
					if (task.isComplete()) {
						//Update dynamic margin
						updateSetTasksNotCompleted(this.setTask);
					}
				}
			}	
		}
	}
	
	//Place one task not completed in calendar. 3 cases : 
	private boolean  placeOneTaskNotCompletedInCalendar(AbstractProcessTask task) {
		boolean result = false;
		// Non-repetitive tasks are retried with no interval (null). A repetitive task whose
		// checkRequirement passes is reported as placed without calling any placer.
		if (task.isRepetitive() == false) {
			//Task not repetitive and case have been componed in several line
			this.placeOneTaskNotCompleted.setSetTask(this.setTask);
			this.placeOneTaskNotCompleted.setFactoryPoolObject(this.factoryPoolObject);
			this.placeOneTaskNotCompleted.setSchedulerConstraint(this.schedulerConstraint);
			//Try to schedule the remaining on the departure / arrival
			result = this.placeOneTaskNotCompleted.EXECUTE(task, null);
		} else {
			//Task repetitive 
			if (task.checkRequirement() == true)
				result = true;
			else {
				//Set new limit : for repetitive task 
				//If remaining work : null and dynamic start date greater dynamic end date, this is precedence link fixed to false
				this.placeRepetitveTaskIC.setStartLimit(task.getDynamicEarliestStartDate());
				// The repetitive placer is bounded by the task's own dynamic earliest start and
				// latest end, not by a calendar interval.
				this.placeRepetitveTaskIC.setEndLimit(task.getDynamicLatestEndDate());
				this.placeRepetitveTaskIC.setSetTask(this.setTask);
				this.placeRepetitveTaskIC.setFactoryPoolObject(this.factoryPoolObject);
				this.placeRepetitveTaskIC.setSchedulerConstraint(this.schedulerConstraint);
				//Place task not completed in scheduler process
				result = this.placeRepetitveTaskIC.EXECUTE(task, null);
			}
		}
		return (result);
	}
	
	//Update dynamic margins after allocation of task (with duration : sequential, parallel or not yet blocked)
	public void updateSetTasksNotCompleted(ISetProcessTask setTask) {
		// getDirection() must be set before any completed task reaches this call.
		setTask.updateDynamicMarginAfterAllocation(getDirection().getDirection(), this.factoryPoolObject);
	}
	
	
	/**
	 * Place all tasks in calendar
	 */
	@Override
	public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(AbstractOrganizedSet organizedSetTask, DebugObject debugObject) {
		List<AbstractProcessTask> listTasksNotCompleted = new LinkedList<AbstractProcessTask>();
		List<AbstractProcessTask> listTasksImpossibleToSchedule = new LinkedList<AbstractProcessTask>();
		// This one interval object is reused for every task. placePermanentProfile narrows it in
		// place, so it is reset from the calendar interval before each task.
		AbstractIntervalProcess currentIntervalAlloc = new IntervalProcess(0L, 0L);
		String stringPriorityValue = "";
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) organizedSetTask;
		// With a null set nothing is scanned, debugObject is not touched and null is returned.
		if (organizedSetTask != null) {
			//Initialize sorted list of task (=> Attraibute order definition of tasks ) in priority order to be scheduled 
			List<String> sortedTask = new LinkedList<String>();
			//Task to be placed
			AbstractProcessTask task = null;
			//Get list of interval in calendar to scan
			List<IntervalProcess> listIntrvlAlloc = periodAllocation.getListInterval();
			// Intervals are scanned in list order. Each interval drains the whole tree before the
			// next interval starts.
			for(AbstractIntervalProcess interval : listIntrvlAlloc) {
				if (interval != null) {
					//Get the first task and remove this first task of set
					while(racine.getSize() > 0) {
						currentIntervalAlloc.setBegin(interval.getBegin());
						currentIntervalAlloc.setEnd(interval.getEnd());
						//Retrieve the task of tree
						task = (AbstractProcessTask)racine.removeFirst();
						if (task != null) { 
							if (task.getName().compareTo("Frittage-T-366") == 0) {
								int e = 0;
								e++;
							}
							//Check if absractTask have been initialized:
							//Place task if not done 
							if (!task.isComplete()) {
								//1. Check duration not zero: if error set as IMPOSSIBLE, we ignored in sorted Set
								if (task.checkRequirement()) {	
									//Calculate Margin : Spy margin and update dynamic values network
									task.executeSpyMargin();
									//Start here allocation 
									//2. Check constraints AFTER / BEORE INTERVAL
									if (checkLimitConstraint(task, currentIntervalAlloc)) {
										//3. Check Partitionning 
										if (isAllowAllocate(this.setTask, task)) {
											// The priority text is captured before placement, so
											// the trace shows the values that ranked the task.
											// Only tasks passing the first three checks are
											// traced.
											stringPriorityValue = this.getPriorityValueBeforeAllocation(task);
											addSortedTask( sortedTask, task, stringPriorityValue);
											//Place the constraint client
											if (placePermanentProfile(task, currentIntervalAlloc)) {
												//Place a task in Calendar (OVERRIDE FROM ABSTRACT ALLOCATOR)
												if (placeOneTaskInCalendar(task,currentIntervalAlloc)) {
													//Allocate things for responses
													//Ajout tasks not allocated to list
													racine.addSet(listTasksNotCompleted);		
													listTasksNotCompleted.clear();
													//Update position of task 
													updateOrganizedSetTasks(organizedSetTask, task,debugObject );
													if (!task.isComplete()) {
														task.setAllocStatusTask(AllocationStatus.PARTIAL);
														// A partially placed task is deferred, not put
														// straight back. It returns to the tree at the next
														// successful placement or at the end of the
														// interval.
														listTasksNotCompleted.add(task);
													} else
														task.setAllocStatusTask(AllocationStatus.FULL);
												} else {
													// A failed task is held apart for the rest of this
													// interval. Its status is set only when still NONE,
													// so a status from an earlier interval is kept.
													listTasksImpossibleToSchedule.add(task);
													if (task.getAllocStatusTask()  ==  AllocationStatus.NONE)
														task.setAllocStatusTask(AllocationStatus.NOSTART_NO_RESOURCE);
												}
											} else {
												listTasksNotCompleted.add(task);
												// This status is set on the project side
												// (setProjectAllocStatus), not through
												// setAllocStatusTask.
												task.setProjectAllocStatus(AllocationStatus.NO_PERMANENT_RESOURCE);
											}
										} else {
											//Partial allocation non allowed
											listTasksNotCompleted.add(task);
											// The task is deferred, so it can be retried once
											// other placements change what isAllowAllocate sees.
											task.setAllocStatusTask(AllocationStatus.NOSTART_LINK_CONSTRAINT);
										}
									} else
										//Hors planification
										listTasksNotCompleted.add(task);	
								} else {
									//Requirement duration nul
									listTasksNotCompleted.add(task);
									// A task with no requirement is still deferred and carried
									// into every later interval.
									task.setAllocStatusTask(AllocationStatus.NO_REQUIREMENT);									
								}
							}	
						}	
					}
					//Lorsque l'on change d'intervalle, on réinitialise la listCalendarScan de la racine car il existe des dates qui vont être en contradiction avec 
					//le cadre bloquant. On réinjecte dans la racine toutes les tâches lues.
					//listTasksImpossibleToSchedule => ajoutées à la racine pour pas les tester !
					//Removal all tasks 
					racine.removeAll();
					// Deferred and impossible tasks are all put back into the tree, so the next
					// interval retries them against its own bounds.
					racine.addSet(listTasksNotCompleted);
					listTasksNotCompleted.clear();
					//For no place task, better to reset this list to no retest for next interval
					racine.addSet(listTasksImpossibleToSchedule);
					listTasksImpossibleToSchedule.clear();
					//Interval complet, pas besoin de parcourir l'arbre postérieurs
					if (racine.getSize() == 0)
						break;
					//If there size of tree > 0 in next line  => create job in calendar 
				}
			}
			// Requires direction and debugObject to be non-null whenever the set is non-null.
			debugObject.printSortedTask(sortedTask, direction.getDirection(), granularity);
			//Clear list
			sortedTask = null;
		}

		// The returned set is the caller's own object, not a copy.
		return (racine);				
	}
	
	/* Update of new position of tasks in sortedSet */
	protected void updateOrganizedSetTasks(AbstractOrganizedSet organizedSet, AbstractProcessTask placedTask, DebugObject debugObject) {
		List<AbstractProcessTask> listTasks = null;
		DynamicSortedSetTasks sortedSetTasks = null;
		//Free constraint link
		this.setTask.updateFreeLinkConstraintAfterAllocation(placedTask, getDirection());
		//Update the dynamic value in graph - cas de WIP
		this.setTask.updateDynamicMarginAfterAllocation(this.getDirection().getDirection(), this.factoryPoolObject);
		//Get task impacted by network
		listTasks = (List)this.setTask.getListTaskToUpdateInOrganizedSet();
		if (listTasks != null) {
			//Loop on list second to remove element
			for(AbstractProcessTask task: listTasks) {
				//Tasks not placed (uniquement !!!)
				if (!task.isPlacedInCalendar() && task.isToUpdateInOrganizedSet()) {
					sortedSetTasks = task.getSortedSetTasks();
					if (sortedSetTasks != null) {
						// A failed removal is only logged; processing continues.
						if (!sortedSetTasks.removeSequential(task)) {
							//Cas where tasks who have been in permanent task not going to Priority task List...
							//Task to ignore
							debugObject.SystemOut("updateOrganizedSetTasks Remove error");
						}
						//Remise a false cette valeur pour que l'on puisse n'update que si necessaire
						task.setToUpdateInOrganizedSet(false);
					}
				} 
			}
			//Re-Add task to sorted Set
			for (AbstractProcessTask task: listTasks) {
				// Second pass: every incomplete task in the list is re-added, whatever happened in
				// the removal pass.
				if (!task.isComplete()) {
					//Même si l'on refait le même calcul
					//Cas où les marges s'estompent après la décision forward => update des priorités car il y a des valeurs négatives. (conservation des attributs backward si pas impact sur les priorités)
					task.updateDataPriority();
					organizedSet.add(task);
				}
			}
			// The shared list is emptied so the next placement starts from an empty list.
			this.setTask.clearListTaskToUpdateInOrganizedSet();
			listTasks = null;			
		}
	}
	
	/**
	 * Allocation !true (For example : Incompability of task to be place without precedence).
	 * @param setTask
	 * @param task
	 */
	protected boolean isAllowAllocate(ISetProcessTask setTask, AbstractProcessTask task) {
		return (setTask.isAllowAllocate(task));
	}
	
	/**
	 * Placement of mandatory profiles for the completion of the tasks : manned, freeze periods  
	 */
	private boolean placePermanentProfile(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation) {
		// When the project has no necessary permanent profile, the interval is left untouched and
		// the task passes.
		boolean result = true;
		long startPermanent = 0;
		long endPermanent = 0;
		AbstractProcessProject project = null;
		
		project = task.getProject();
		
		if (project != null)
			result = this.placeOneProject.execute(project);
		if (result) {
			if (project.getProfileNecessaryPermanent() != null) {
				ProfileAvailable profileAvailableChoosen = project.getProfileAvailableChoosen();
				//Update position begin / End if necessary for block profile
				startPermanent = profileAvailableChoosen.getPermanentStartDate();
				endPermanent = profileAvailableChoosen.getPermanentEndDate();
				// Forward: the task is rejected if the permanent window starts at or after the
				// interval end. Otherwise the interval is clipped to the overlap; for example,
				// interval [100,500] with permanent window [200,400] becomes [200,400]. This
				// mutates the caller's interval.
				if (this.direction.getDirection() == 1) {
					//First level forward scheduling...
					if (startPermanent >= intervalAllocation.getEnd())
						result = false;
					else {
						//Update in date begin/end interval
						intervalAllocation.setBegin(Math.max(intervalAllocation.getBegin(), startPermanent));
						intervalAllocation.setEnd(Math.min(endPermanent, intervalAllocation.getEnd()));
					}
				} else {
					//Second level backward scheduling 
					if (endPermanent  <= intervalAllocation.getBegin())
						result = false;
					else {
						//Update in date begin/end interval
						intervalAllocation.setBegin(Math.max(intervalAllocation.getBegin(), startPermanent));
						intervalAllocation.setEnd(Math.min(endPermanent, intervalAllocation.getEnd()));
					}
				}
			}
		}
		return (result);
	}
	
	/**
	 * Check if constraints BEFORE AFTER the interval are completed 
	 * @param task
	 * @param intervalAllocation
	 */
	protected boolean checkLimitConstraint(AbstractProcessTask task, AbstractIntervalProcess intervalAllocation) {
		boolean result = false;
		// Long.MAX_VALUE means no end limit unless the strong end-date constraint is active.
		long userConstraintEndDate = Long.MAX_VALUE;
		//Cas less strong Return true if  dynamic margin date into project frame : need to moved... 
		if (schedulerConstraint.isStrongEndDateConstraint())
			userConstraintEndDate = task.getUserConstraintEndDate();
		// Weak margin forward: the earliest allocable start must fall before the interval end and
		// before the user end date. Weak margin backward: the latest allocable date must fall
		// after the interval begin, and the user end date is not checked. Strong margin: the task
		// must overlap the interval on both sides.
		if (schedulerConstraint.isStrongConstraintMargin() == false) {
			if (this.direction.getDirection() == 1) {
				if (task.getEarliestAllocableStartDate() < intervalAllocation.getEnd()) {
					result = true;
					if (task.getEarliestAllocableStartDate() >= userConstraintEndDate)
						result = false;
				} else
					task.setAllocStatusTask(AllocationStatus.OUT_OF_PLANNING);
			} else {
				if (task.getLatestAllocableDate() > intervalAllocation.getBegin())
					result = true;
				else
					task.setAllocStatusTask(AllocationStatus.OUT_OF_PLANNING);
			}
		} else {
			//Strong Constraint, uniquement in interval planification project
			if ((task.getEarliestAllocableStartDate() < intervalAllocation.getEnd()) && (task.getLatestAllocableDate() > intervalAllocation.getBegin())) {
				result = true;
			} else
				task.setAllocStatusTask(AllocationStatus.OUT_OF_MARGIN);
		}
		return (result);		
	}
	
	/**
	 * Prepare workStructure
	 */
	protected void prepareWorkStructure(SetProfileAvailable pa) {
		// Does nothing when there is no current placer.
		AbstractPlaceOneTask currentPlaceOneTask = null;
		//Get the current place one task
		currentPlaceOneTask = super.getCurrentPlaceOneTask();
		if (currentPlaceOneTask != null)
			currentPlaceOneTask.prepareWorkStructure(pa);
	}
	
	/**
	 * Get priority of task before allocation
	 */
	protected String getPriorityValueBeforeAllocation(AbstractProcessTask task) {
		String stringPriority = "";
		String stringAllPriority = "";
		// Returns an empty string when no rules are set. Each rule with a type adds one line,
		// "Priority <name> : <value> Dir : ASC|DESC". Only a direction value of -1 gives DESC.
		if (this.listPriorityRules != null) {
			PriorityTaskType priorityType = null;
			String priorityName = "";
			String priorityValue = "";
			int dir = 1;
			String currentDirection = "";
			for (AbstractPriorityTask priority : this.listPriorityRules ) {
				if (priority != null) {
					priorityType = priority.getPriorityType();
					if ( priorityType  != null) {
						priorityName = priorityType.name();
						dir = priority.getDirectionValue();
						currentDirection = "ASC";
						if (dir == -1)
							currentDirection = "DESC";
						priorityValue = priority.getTaskPriorityValue(task).toString();
						stringPriority = "Priority "+priorityName + " : " + priorityValue + " Dir : " + currentDirection + "\n";
						stringAllPriority = stringAllPriority + stringPriority;
					}
				}
			}
		}
		return (stringAllPriority );
	}
	
	/**
	 * Add Sorted Task in list of attribut order. Sorted order after the merge of set 
	 * (DataPriority inverse ==> the attribute order is calculated before allocation  => Date ActuaL Projet End Forward OR (1/Date Actual Backwards))
	 */
	protected void addSortedTask(List<String> sortedTask, AbstractProcessTask task, String stringPriorityValue) {
		String s = "";
		// task.getProject() must be non-null here.
		s = "Name :"+ task.getName() + " Unique ID :"+ task.getUniqueID() + " "+"  Project Name :"+ task.getProject().getName() + " " + "\n";
		s = s + stringPriorityValue;
		sortedTask.add(s);
	}
	
	/**
	 * Indicate Update required after the calculation
	 */
	@Override
	public boolean isUpdateClientNeeded() {
		// Always true for finite capacity allocators.
		return (true);
	}
	
	/**
	 * projectFrame is the datePlanning given to the constructor.
	 */
	public long getEndDateAllocation() {
		return (this.projectFrame.getEnd());
	}
	
	public long getStartDateAllocation() {
		return (this.projectFrame.getStart());
	}

	@Override
	public void setDirection(AbstractDirection direction) {
		// Also forwarded to placeOneTaskNotCompleted, which keeps its own direction for the
		// not-completed pass.
		super.setDirection(direction);
		//set also into placeoneTaskNotCompleted
		this.placeOneTaskNotCompleted.setDirection(direction);
	}

	/**
	 * Restore original values 
	 */
	@Override
	public void restoreValue() {
		// Puts back the same placer type AllocatorFCChrono installs and rebuilds the project and
		// not-completed placers.
		super.setPlaceOneTask(new PlaceOneTaskFullResource(super.factoryPoolObject));
		//Place one task not yet completed calendar ;
		this.placeOneTaskNotCompleted = new PlaceOneTaskNotCompleted(factoryPoolObject);
		this.placeOneProject = new PlaceOneProject();
	}
}

/*
 * Places the tasks of a task set into the planning calendar one at a time, in the order of a
 * sorted set built by the subclass, and does so interval by interval across the allocation period.
 * EXECUTE prepares durations and priorities, builds the sorted set and then hands it to
 * PLACE_ALL_TASK_IN_CALENDAR, which drains it once per allocation interval. Each task passes
 * requirement, limit, permission and permanent-profile checks before placeOneTaskInCalendar runs a
 * series of increasingly relaxed placement attempts. After every successful placement, the tasks
 * affected by it are re-sorted. Tasks that are still incomplete at the end get one further pass
 * through dedicated placers. The superclass supplies the shared setTask, direction, factory pool
 * and scheduler constraint, and the placers are reconfigured with them before each use.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.placeoneproject.AbstractPlaceOneProject;
import com.teldenex.processes.allocator.placeoneproject.PlaceOneProject;
import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskFullResource;
import com.teldenex.processes.allocator.placeonetask.PlaceOneTaskNotCompleted;
import com.teldenex.processes.allocator.placeonetask.PlaceRepetitveTaskIC;
import com.teldenex.processes.cluster.AbstractClusterAssignment;
import com.teldenex.processes.combinatory.profile.AbstractManagerProfileCombination;
import com.teldenex.processes.combinatory.profile.ManagerProfileCombination;
import com.teldenex.processes.combinatory.profile.ManagerSingleProfileCombination;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.constraint.checking.mincluster.AbstractCheckConstraintMinCluster;
import com.teldenex.processes.constraint.checking.mincluster.CheckConstraintMinCluster;
import com.teldenex.processes.constraint.checking.mincluster.NoCheckConstraintMinCluster;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.gate.timeprocessing.TimeProcessingToolKit;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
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
import com.teldenex.processes.task.data.AbstractCalendarData;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.toolkit.TaskToolkit;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses supply only createSortedTask, the ordering that decides which task is tried first
 * within each allocation interval.
 */
abstract public class AbstractAllocatorFiniteCapacity extends
		AbstractAllocator {

	/**
	 * Used for tasks that do not report a profile combination; its isAnotherCombinationExist ends
	 * the placement do-while loop.
	 */
	private AbstractManagerProfileCombination managerSingleCombinationProfile = null;
	/**
	 * Used for tasks whose isCombinationProfile is true, so placement repeats while it reports
	 * another combination.
	 */
	private AbstractManagerProfileCombination managerCombinationProfile = null;
	/**
	 * Given to the placer for tasks needing the min-cluster check; on an undo it is swapped for
	 * the no-check variant.
	 */
	private AbstractCheckConstraintMinCluster checkConstraintMinCluster = null;
	private AbstractCheckConstraintMinCluster noCheckConstraintMinCluster = null;
	/**
	 * Run on a task's project before the permanent profile window is read from that project.
	 */
	private AbstractPlaceOneProject placeOneProject = null;
	/**
	 * Handles leftover repetitive tasks; its start and end limits are reset from each task before
	 * it runs.
	 */
	private PlaceRepetitveTaskIC placeRepetitveTaskIC = null;
	/**
	 * Handles leftover non-repetitive tasks; its direction is set only through setDirection.
	 */
	private PlaceOneTaskNotCompleted placeOneTaskNotCompleted = null;

	/**
	 * Builds every helper placer and checker up front, so that each one is reused across all tasks
	 * instead of being recreated per placement.
	 */
	public AbstractAllocatorFiniteCapacity(TimeFrame datePlanning,
			AbstractPlaceOneTask placeOneTask,
			FactoryPoolObject factoryPoolObject,
			SchedulerConstraint schedulerConstraint,
			AbstractPlaceOneTask placeOneTaskBackward) {
		super(placeOneTask, factoryPoolObject, schedulerConstraint,
				placeOneTaskBackward);
		// The planning frame bounds getIntervalAllocation and the start and end allocation
		// getters.
		this.projectFrame = datePlanning;
		this.placeOneTaskNotCompleted = new PlaceOneTaskNotCompleted(
				factoryPoolObject);
		this.placeOneProject = new PlaceOneProject();
		this.placeRepetitveTaskIC = new PlaceRepetitveTaskIC(factoryPoolObject,
				true);
		this.checkConstraintMinCluster = new CheckConstraintMinCluster();
		this.noCheckConstraintMinCluster = new NoCheckConstraintMinCluster();
		this.managerSingleCombinationProfile = new ManagerSingleProfileCombination();
		this.managerCombinationProfile = new ManagerProfileCombination();
	}

	/**
	 * Drops references to the helpers; the null checks let terminate run again after the checkers
	 * have been cleared.
	 */
	public void terminate() {
		super.periodAllocation = null;
		this.placeOneProject = null;
		this.placeRepetitveTaskIC = null;
		if (this.checkConstraintMinCluster != null)
			this.checkConstraintMinCluster.terminate();
		this.checkConstraintMinCluster = null;
		if (this.noCheckConstraintMinCluster != null)
			this.noCheckConstraintMinCluster.terminate();
		this.noCheckConstraintMinCluster = null;
	}

	/**
	 * Must return a set that can be cast to AbstractDecisionTreeComponent, because
	 * PLACE_ALL_TASK_IN_CALENDAR and allocatedTaskNotCompleted both cast it that way.
	 */
	protected abstract AbstractOrganizedSet createSortedTask(
			TaskPlanner taskPlanner, ISetProcessTask setTask,
			TaskOrganizer refTaskOrganizer);

	/**
	 * The order matters here: dynamic durations and priority values are refreshed before the
	 * sorted set is built, so the set orders tasks by the current values. Work structures are
	 * prepared before the first placement, and whatever set comes back from placement is retried
	 * before the organizers are terminated.
	 */
	public void EXECUTE(TaskPlanner taskPlanner, DebugObject debugObject) {
		// Without a direction, duration initialisation is skipped, but updatePriorityValue still
		// receives the null direction.
		if (super.direction != null)
			super.direction.initializeDynamicDuration(super.setTask.getGraphTask());
		super.setTask.updatePriorityValue(super.direction);
		this.calculatePriority();
		TaskOrganizer setOrganizer = new TaskOrganizer();
		AbstractOrganizedSet organizedSet = this.createSortedTask(taskPlanner,
				super.setTask, setOrganizer);
		AbstractOrganizedSet listTasksNotCompleted = null;
		// Both the forward placer and the backward placer build their working structures from the
		// available profile set pa.
		this.prepareWorkStructure(super.pa);
		listTasksNotCompleted = this.PLACE_ALL_TASK_IN_CALENDAR(organizedSet,
				debugObject);
		// The returned set holds the tasks left over from the last interval, and it is retried
		// only when it is non-empty.
		if ((listTasksNotCompleted != null) && (listTasksNotCompleted.getSize()>0))
			this.allocatedTaskNotCompleted(listTasksNotCompleted);
		if (organizedSet != null)
			organizedSet.terminate();
		organizedSet = null;
		setOrganizer.terminate();
		setOrganizer = null;
	}

	/**
	 * Recalculation happens only when the superclass enables it; the rule that is executed is
	 * InversionPriorityProject, applied to the whole task set.
	 */
	private void calculatePriority() {
		if (super.isCalculatePriority()) {
			AbstractCalculatePriority calculatePriority = new CalculateNull();
			calculatePriority = new InversionPriorityProject();
			calculatePriority.execute(super.setTask);
		}
	}

	/**
	 * Makes one pass over the leftover tasks. The size is fixed before the loop, so exactly that
	 * many removeFirst calls are made.
	 */
	private void allocatedTaskNotCompleted(
			AbstractOrganizedSet listTasksNotCompleted) {
		int i = 0;
		int size = 0;
		size = listTasksNotCompleted.getSize();
		AbstractProcessTask task = null;
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) listTasksNotCompleted;
		for (i = 0; i < size; i++) {
			task = (AbstractProcessTask) racine.removeFirst();
			if (task == null || task.isComplete())
				continue;
			// The dynamic margins are refreshed only when the placer succeeds and the task has
			// actually become complete.
			if (this.placeOneTaskNotCompletedInCalendar(task)) {
				if (task.isComplete()) {
					this.updateSetTasksNotCompleted(super.setTask);
					
				}
			}
		}
	}

	/**
	 * Non-repetitive tasks go to the not-completed placer with no interval, so the placer works
	 * without an interval bound. Repetitive tasks are bounded by their own dynamic window.
	 */
	private boolean placeOneTaskNotCompletedInCalendar(AbstractProcessTask task) {
		boolean result = false;
		if (task.isRepetitive() == false) {
			this.placeOneTaskNotCompleted.setSetTask(super.setTask);
			this.placeOneTaskNotCompleted
					.setFactoryPoolObject(super.factoryPoolObject);
			this.placeOneTaskNotCompleted
					.setSchedulerConstraint(super.schedulerConstraint);
			result = this.placeOneTaskNotCompleted
					.EXECUTE(task, null);
		} else {
			// A repetitive task that already meets its requirements counts as a success without
			// any further placement.
			if (task.checkRequirement())
				result = true;
			else {
				// For example, a task with a dynamic earliest start of 200 and a latest end of 900
				// is tried only within 200 to 900.
				this.placeRepetitveTaskIC.setStartLimit(task
						.getDynamicEarliestStartDate());
				this.placeRepetitveTaskIC.setEndLimit(task
						.getDynamicLatestEndDate());
				this.placeRepetitveTaskIC.setSetTask(super.setTask);
				this.placeRepetitveTaskIC
						.setFactoryPoolObject(super.factoryPoolObject);
				this.placeRepetitveTaskIC
						.setSchedulerConstraint(super.schedulerConstraint);
				result = this.placeRepetitveTaskIC.EXECUTE(task,
						null);
			}
		}
		return result;
	}

	/**
	 * Recomputes the dynamic margins of every task in the set, using the current direction and the
	 * factory pool.
	 */
	public void updateSetTasksNotCompleted(ISetProcessTask setTask) {
		setTask.updateDynamicMarginAfterAllocation(super.getDirection()
				.getDirection(), super.factoryPoolObject);
	}

	/**
	 * Builds a fresh interval that spans the whole planning frame, from its start to its end.
	 */
	private AbstractIntervalProcess getIntervalAllocation() {
		AbstractIntervalProcess interval = null;
		TimeFrame timeFrame = null;
		timeFrame = this.getProjectFrame();
		interval = new SimpleInterval(timeFrame.getStart(), timeFrame.getEnd());
		return interval;
	}

	/**
	 * Loops over the allocation intervals. For each one it drains the sorted set, sorting every
	 * task into one of three lists: not completed, impossible, or not eligible. When the set is
	 * empty, all three lists are put back into it, and the loop stops early once nothing remains.
	 * It returns the same set, which now holds the leftovers, or null when it was given null.
	 */
	public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(
			AbstractOrganizedSet organizedSetTask, DebugObject debugObject) {
		List<AbstractProcessTask> listTasksNotCompleted = new LinkedList<AbstractProcessTask>();
		List<AbstractProcessTask> listTasksImpossibleToSchedule = new LinkedList<AbstractProcessTask>();
		List<AbstractProcessTask> listTasksNotEligible = new LinkedList<AbstractProcessTask>();
		
		AbstractIntervalProcess interval = null;
		// A single mutable window is reused for every task, because the checks below narrow it in
		// place.
		AbstractIntervalProcess currentIntervalAlloc = new IntervalProcess(0, 0);
		AbstractDecisionTreeComponent racine = (AbstractDecisionTreeComponent) organizedSetTask;
		List<IntervalProcess> listIntrvlAlloc = null;
		// The index of the last interval; the current index is compared with it so that partial
		// tasks are treated differently in the final interval. With three intervals the indexes
		// run 0 to 2 and the last one is 2.
		int indexEndListIntervalAlloc = 0;
		int indexListIntervalAllo = -1;
		int countImpossible = 0;
		int countNotCompleted = 0;
		int countNotEligible = 0;
		
		if (organizedSetTask != null) {
			List<String> sortedTask = null;
			List<String> timeScheduledTask = null;
			String stringPriorityValue = "";
			sortedTask = new LinkedList<String>();
			timeScheduledTask = new LinkedList<String>();
			AbstractProcessTask task = null;
			// periodAllocation must be set before this runs; its intervals drive the outer loop.
			listIntrvlAlloc = super.periodAllocation.getListInterval();
			indexEndListIntervalAlloc = listIntrvlAlloc.size() - 1;
			Iterator i = listIntrvlAlloc.iterator();
			while (i.hasNext()) {
				indexListIntervalAllo++;
				interval = (AbstractIntervalProcess) i.next();
				if (interval != null) {
					while (racine.getSize() > 0) {
						// The window is reset to the full interval for each task, because
						// checkLimitConstraint and placePermanentProfile shrink it for the task
						// before.
						currentIntervalAlloc
								.setBegin(interval.getBegin());
						currentIntervalAlloc.setEnd(interval
								.getEnd());
						task = (AbstractProcessTask) racine.removeFirst();
						if (task == null || task.isComplete())
							continue;
						// A task whose requirements are unmet goes straight to the impossible list
						// with the status NO_REQUIREMENT.
						if (task.checkRequirement()) {
							task.executeSpyMargin();
							// Fails when the task lies outside the window; its status is then
							// OUT_OF_PLANNING or OUT_OF_LIMIT, depending on the scheduler
							// constraint.
							if (this.checkLimitConstraint(task,
									currentIntervalAlloc)) {
								// A task that is not allowed goes to the not-eligible list with
								// the status NOSTART_LINK_CONSTRAINT, so it can be tried again
								// after a later placement.
								if (this.isAllowAllocate(super.setTask, task)) {
									stringPriorityValue = this
											.getPriorityValueBeforeAllocation(task);
									this.addSortedTask(sortedTask, task,
											stringPriorityValue);
									// The debug log entry is recorded before the placement
									// attempt, so tasks that fail are logged as well.
									if (this
											.placePermanentProfile(task,
													currentIntervalAlloc)) {
										if (this.placeOneTaskInCalendar(task,
												currentIntervalAlloc,
												timeScheduledTask)) {
											// A successful placement may lift the constraints that
											// held back the tasks set aside earlier in this
											// interval, so both waiting lists go back into the set
											// before it is updated.
											racine.addSet(listTasksNotCompleted);
											listTasksNotCompleted.clear();
											racine.addSet(listTasksNotEligible);
											listTasksNotEligible.clear();
											this.updateOrganizedSetTasks(
													organizedSetTask, task,
													debugObject);
											if (task.isComplete()) {
												task
														.setAllocStatusTask(AllocationStatus.FULL);
												continue;
											} else {
												task
														.setAllocStatusTask(AllocationStatus.PARTIAL);
												// A partial task in the final interval has no later
												// interval to finish in, so it is counted as
												// impossible rather than not completed.
												if(indexListIntervalAllo == indexEndListIntervalAlloc)
												{
													listTasksImpossibleToSchedule.add(task);
													countImpossible++;
												}
												else
												{
													listTasksNotCompleted.add(task);
													countNotCompleted++;
												}
												continue;
											}
										}
										// NOSTART_NO_RESOURCE replaces only the status NONE; any
										// status set by earlier attempts is kept.
										if ((task.getAllocStatusTask() == AllocationStatus.NONE))
											task
													.setAllocStatusTask(AllocationStatus.NOSTART_NO_RESOURCE);
										listTasksImpossibleToSchedule.add(task);
										countImpossible++;
										continue;
									} else
										listTasksNotEligible.add(task);countNotEligible++;
									task
											.setProjectAllocStatus(AllocationStatus.NO_PERMANENT_RESOURCE);
									continue;
								} else {
									listTasksNotEligible.add(task);									
									countNotEligible++;
									task
											.setAllocStatusTask(AllocationStatus.NOSTART_LINK_CONSTRAINT);
									continue;
								}

							}

							else {
								// A task outside the window of the last interval is final, with
								// the status NOT_ENOUGH_RESOURCE; in an earlier interval it waits
								// for the next one.
								if(indexListIntervalAllo == indexEndListIntervalAlloc)
								{
									listTasksImpossibleToSchedule.add(task);
									countImpossible++;
									task
											.setAllocStatusTask(AllocationStatus.NOT_ENOUGH_RESOURCE);
								}
								else
								{
									listTasksNotEligible.add(task);										
									countNotEligible++;
								}
							}
						}

						else {
							listTasksImpossibleToSchedule.add(task);
							countImpossible++;
							task
									.setAllocStatusTask(AllocationStatus.NO_REQUIREMENT);
						}
					}
				}
				// The set is rebuilt from the three lists, in this order: not completed,
				// impossible, not eligible.
				racine.removeAll();
				racine.addSet(listTasksNotCompleted);
				listTasksNotCompleted.clear();
				racine.addSet(listTasksImpossibleToSchedule);
				listTasksImpossibleToSchedule.clear();
				racine.addSet(listTasksNotEligible);
				listTasksNotEligible.clear();
				
				if(racine.getSize() == 0)
				{
					break;
				}
			}// for while

			// The debug object receives the priority log and the per-task placement timings once
			// all the intervals are done.
			debugObject.printSortedTask(sortedTask, super.direction
					.getDirection(), super.granularity);
			debugObject.printTimeScheduledTask(timeScheduledTask);
			sortedTask = null;
			return racine;
		}
		return racine;
	}

	private void updateSuccessorImpossibleToSchedule(AbstractProcessTask task) {
	}

	/**
	 * Returns true for every task and interval.
	 */
	private boolean checkNumberOfTry(AbstractProcessTask task,
			AbstractIntervalProcess intervalAllocation) {
		boolean result = true;// a revoir
		return result;
	}

	/**
	 * Refreshes the free link constraints and the dynamic margins after a placement, then re-sorts
	 * the tasks that the task set flagged. The removal happens before updateDataPriority, so it
	 * runs while each task still carries the values it was inserted with.
	 */
	protected void updateOrganizedSetTasks(
			AbstractOrganizedSet organizedSet, AbstractProcessTask placedTask,
			DebugObject debugObject) {
		List<AbstractProcessTask> listTasks = null;
		DynamicSortedSetTasks sortedSetTasks = null;
		AbstractProcessTask task = null;
		super.setTask.updateFreeLinkConstraintAfterAllocation(placedTask, this
				.getDirection());
		super.setTask.updateDynamicMarginAfterAllocation(super
				.getDirection().getDirection(), super.factoryPoolObject);
		listTasks = (List<AbstractProcessTask>) super.setTask
				.getListTaskToUpdateInOrganizedSet();
		if (listTasks != null) {
			// The first pass only takes flagged tasks that are not yet placed out of their own
			// sorted set, and then clears their flag.
			Iterator i = listTasks.iterator();
			while (i.hasNext()) {
				task = (AbstractProcessTask) i.next();
				if ((task.isPlacedInCalendar() == false)
						&& (task.isToUpdateInOrganizedSet())) {
					sortedSetTasks = task.getSortedSetTasks();
					if (sortedSetTasks != null) {
						// A failed removal is only reported through the debug object; processing
						// continues.
						if (sortedSetTasks.removeSequential(task) == false) {
							debugObject.SystemOut("updateOrganizedSetTasks Remove error");
						}
						task.setToUpdateInOrganizedSet(false);
					}
				}
			}
			// The second pass puts every incomplete task from the list back into the organized set
			// with fresh priority data, whether or not it was removed in the first pass.
			i = listTasks.iterator();
			while (i.hasNext()) {
				task = (AbstractProcessTask) i.next();
				if (task.isComplete() == false) {
					task.updateDataPriority();
					organizedSet.add(task);
				}
			}
			// The list is cleared so that the next placement starts from an empty update list.
			super.setTask.clearListTaskToUpdateInOrganizedSet();
		}
		listTasks = null;
	}

	protected boolean isAllowAllocate(ISetProcessTask setTask,
			AbstractProcessTask task) {
		return setTask.isAllowAllocate(task);
	}

	/**
	 * Places the task's project and then clips the window to that project's permanent profile
	 * period. For example, with a window of 100 to 500 and a permanent period of 300 to 800, the
	 * window becomes 300 to 500.
	 */
	private boolean placePermanentProfile(AbstractProcessTask task,
			AbstractIntervalProcess intervalAllocation) {
		boolean result = true;
		long startPermanent = 0;
		long endPermanent = 0;
		AbstractProcessProject project = null;
		ProfileAvailable profileAvailableChoosen = null;
		project = task.getProject();
		if (project != null)
			result = this.placeOneProject.execute(project)
					;
		if (result && project.getProfileNecessaryPermanent() != null) {
			profileAvailableChoosen = project.getProfileAvailableChoosen();
			startPermanent = profileAvailableChoosen.getPermanentStartDate();
			endPermanent = profileAvailableChoosen.getPermanentEndDate();
			// Going forward, a permanent start at or after the window end rejects the task. Going
			// backward, a permanent end at or before the window begin rejects it. Otherwise both
			// directions clip the window the same way.
			if (super.direction.getDirection() == 1) {
				if (startPermanent >= intervalAllocation.getEnd())
					result = false;
				else {
					intervalAllocation.setBegin(Math.max(intervalAllocation
							.getBegin(), startPermanent));
					intervalAllocation.setEnd(Math.min(endPermanent,
							intervalAllocation.getEnd()));
				}
			} else if (endPermanent <= intervalAllocation.getBegin()) {
				result = false;
			} else {
				intervalAllocation.setBegin(Math.max(intervalAllocation
						.getBegin(), startPermanent));
				intervalAllocation.setEnd(Math.min(endPermanent,
						intervalAllocation.getEnd()));
			}
		}
		return result;
	}

	/**
	 * Checks that the task can still start or end inside the window. Under a strong end-date
	 * constraint it also narrows the window: going forward, for example, a window of 100 to 500
	 * with an earliest allocable start of 150 and an end limit of 400 becomes 150 to 400.
	 */
	protected boolean checkLimitConstraint(AbstractProcessTask task,
			AbstractIntervalProcess intervalAllocation) {
		boolean result = false;
		// Without a strong end date the window is never narrowed here; only the start side, or the
		// end side when going backward, is compared.
		if (super.schedulerConstraint.isStrongEndDateConstraint() == false) {
			if (super.direction.getDirection() == 1) {
				if (task.getEarliestAllocableStartDate() < intervalAllocation
						.getEnd())
					result = true;
				else
					task
							.setAllocStatusTask(AllocationStatus.OUT_OF_PLANNING);
			} else {
				if (task.getLatestAllocableEndDate() > intervalAllocation
						.getBegin())
					result = true;
				else
					task
							.setAllocStatusTask(AllocationStatus.OUT_OF_PLANNING);
			}
		} else {
			if (super.direction.getDirection() == 1) {
				if ((task.getEarliestAllocableStartDate() < intervalAllocation
						.getEnd())
						&& (task.getEndConstraintLimit() > intervalAllocation
								.getBegin())) {
					result = true;
					intervalAllocation.setBegin(Math.max(intervalAllocation
							.getBegin(), task
							.getEarliestAllocableStartDate()));
					intervalAllocation.setEnd(Math.min(intervalAllocation
							.getEnd(), task.getEndConstraintLimit()));
				} else
					task.setAllocStatusTask(AllocationStatus.OUT_OF_LIMIT);
			} else {
				// Going backward, acceptance depends on the latest allocable end and the earliest
				// start, while narrowing uses the same bounds as the forward case.
				if ((task.getLatestAllocableEndDate() > intervalAllocation
						.getBegin())
						&& (task.getEarliestStartDate() < intervalAllocation
								.getEnd())) {
					result = true;
					intervalAllocation.setBegin(Math.max(intervalAllocation
							.getBegin(), task
							.getEarliestAllocableStartDate()));
					intervalAllocation.setEnd(Math.min(intervalAllocation
							.getEnd(), task.getEndConstraintLimit()));
				} else
					task.setAllocStatusTask(AllocationStatus.OUT_OF_LIMIT);
			}
		}
		// A FIXED_LOAD task is rejected when narrowing has left an empty window, for example when
		// begin and end are both 400.
		if (result && task.getTypeTask() == TypeTask.FIXED_LOAD
				&& intervalAllocation.getBegin() >= intervalAllocation.getEnd())
			result = false;
		return result;
	}

	/**
	 * Either placer may be absent; each one that is present builds its structures from pa.
	 */
	protected void prepareWorkStructure(SetProfileAvailable pa) {
		if (super.placeOneTask != null)
			super.placeOneTask.prepareWorkStructure(pa);
		if (super.placeOneTaskBackward != null)
			super.placeOneTaskBackward
					.prepareWorkStructure(pa);
	}

	/**
	 * Builds one text line per priority rule. For example, a rule with type name N, value 5 and
	 * direction value -1 gives "Priority N : 5 Dir : DESC" followed by a newline. Null rules and
	 * rules without a type are skipped.
	 */
	protected String getPriorityValueBeforeAllocation(AbstractProcessTask task) {
		String stringPriority = "";
		String stringAllPriority = "";
		if (super.listPriorityRules != null) {
			AbstractPriorityTask priority = null;
			PriorityTaskType priorityType = null;
			String priorityName = "";
			String priorityValue = "";
			Iterator i = super.listPriorityRules.iterator();
			int dir = 1;
			String currentDirection = "";
			while (i.hasNext()) {
				priority = (AbstractPriorityTask) (i.next());
				if (priority == null)
					continue;
				priorityType = priority.getPriorityType();
				if (priorityType != null) {
					priorityName = priorityType.name();
					dir = priority.getDirectionValue();
					currentDirection = "ASC";
					// Only the direction value -1 is shown as DESC; every other value is shown as
					// ASC.
					if (dir == -1)
						currentDirection = "DESC";
					priorityValue = priority.getTaskPriorityValue(task).toString();
					stringPriority = "Priority " + priorityName + " : "
							+ priorityValue + " Dir : " + currentDirection
							+ "\n";
					stringAllPriority += stringPriority;
				}
			}

		}
		return stringAllPriority;
	}

	/**
	 * Reads the task's project name, so the task must have a project.
	 */
	protected void addSortedTask(List<String> sortedTask,
			AbstractProcessTask task, String stringPriorityValue) {
		String s = "";
		s = "Name :" + task.getName() + " Unique ID :" + task.getUniqueID()
				+ " " + "  Project Name :" + task.getProject().getName() + " "
				+ "\n";
		s += stringPriorityValue;
		sortedTask.add(s);
	}

	/**
	 * Always returns true.
	 */
	public boolean isUpdateClientNeeded() {
		return true;
	}

	/**
	 * Both date getters read the planning frame given to the constructor.
	 */
	public long getEndDateAllocation() {
		return this.projectFrame.getEnd();
	}

	public long getStartDateAllocation() {
		return this.projectFrame.getStart();
	}

	/**
	 * The not-completed placer receives only the forward direction, and this method is where it
	 * gets it.
	 */
	public void setDirection(AbstractDirection direction,
			AbstractDirection directionBackward) {
		super.setDirection(direction, directionBackward);
		this.placeOneTaskNotCompleted.setDirection(direction);
	}

	/**
	 * Puts back a full-resource main placer and fresh project and not-completed placers. The new
	 * not-completed placer has no direction until setDirection runs again.
	 */
	public void restoreValue() {
		super.setPlaceOneTask(new PlaceOneTaskFullResource(factoryPoolObject));
		this.placeOneTaskNotCompleted = new PlaceOneTaskNotCompleted(
				super.factoryPoolObject);
		this.placeOneProject = new PlaceOneProject();
	}

	/**
	 * Runs the placement attempts once per profile combination for as long as the manager reports
	 * another one. The try flags are reset only when an assignment is rolled back, so otherwise
	 * one success in any combination makes the result true.
	 */
	protected boolean placeOneTaskInCalendar(AbstractProcessTask task,
			AbstractIntervalProcess intervalAllocation, List<String> timeScheduledTask) {
		// The do-while loop makes at least one pass even when the manager reports no further
		// combination.
		AbstractManagerProfileCombination managerCombination = null;
		AbstractIntervalProcess currentIntervalAlloc = new IntervalProcess(0, 0);
		boolean placeInCalendarTry1 = false;
		boolean placeInCalendarTry2 = false;
		boolean placeInCalendarTry3 = false;
		boolean placeInCalendarTry4 = false;
		boolean placeInCalendarTry5 = false;
		boolean result = false;
		boolean stop = false;
		long start = 0;
		long end = 0;
		AbstractPlaceOneTask currentPlaceOneTask = null;
		managerCombination = this.getCurrentManagerCombinationProfile(task);
		do {
			// If allocate reports true, the task counts as placed without any placer being run.
			if (task.allocate() == false) {
				currentPlaceOneTask = this.getPlaceOneTask(task);
				if (currentPlaceOneTask != null) {
					currentIntervalAlloc
							.setBegin(intervalAllocation.getBegin());
					currentIntervalAlloc
							.setEnd(intervalAllocation.getEnd());
					AbstractCheckConstraintMinCluster constraintMinCluster = null;
					// The min-cluster checker is chosen for each combination and emptied first, so
					// data from earlier attempts does not carry over.
					if (task.isCheckConstraintClusterNeeded())
						constraintMinCluster = this.checkConstraintMinCluster;
					else
						constraintMinCluster = this.noCheckConstraintMinCluster;
					constraintMinCluster.emptyAllData();
					stop = false;
					boolean checkUndo = true;
					currentPlaceOneTask.setSetTask(super.setTask);
					currentPlaceOneTask
							.setFactoryPoolObject(super.factoryPoolObject);
					currentPlaceOneTask
							.setSchedulerConstraint(super.schedulerConstraint);
					currentPlaceOneTask
							.setConstraintMinCluster(constraintMinCluster);
					// The timing covers every attempt and any rerun after an undo, and it is
					// logged per task as a duration and a formatted time.
					start = System.currentTimeMillis();
					while (stop == false) {
						// This is the plain attempt. The attempts that follow run the same placer
						// again after relaxing the task: first with a dynamic impose, then without
						// it, then without the min/max quantity profile.
						if (currentPlaceOneTask.EXECUTE(task,
								currentIntervalAlloc))
							placeInCalendarTry1 = true;
						if (this.tryWithDynamicImpose(task)) {
							if (currentPlaceOneTask.EXECUTE(task,
									currentIntervalAlloc))
								placeInCalendarTry2 = true;
							// This attempt is reached only after the dynamic-impose attempt, and
							// it is gated by the same condition.
							if (this.tryWithoutDynamicImpose(task))
								if (currentPlaceOneTask.EXECUTE(task,
										currentIntervalAlloc))
									placeInCalendarTry3 = true;
						}
						if (this.tryWithoutMinMaxQtyProfile(task))
							if (currentPlaceOneTask.EXECUTE(task,
									currentIntervalAlloc))
								placeInCalendarTry4 = true;
						stop = true;
						// The undo check runs only after the first round. If an undo happened, the
						// round reruns once with cleared flags and no min-cluster check; checkUndo
						// is then false, so there is never a third round.
						if (checkUndo) {
							checkUndo = false;
							if (this.checkUndo(task, constraintMinCluster,
									currentIntervalAlloc)) {
								stop = false;
								placeInCalendarTry1 = false;
								placeInCalendarTry2 = false;
								placeInCalendarTry3 = false;
								placeInCalendarTry4 = false;
								constraintMinCluster = this.noCheckConstraintMinCluster;
								constraintMinCluster.emptyAllData();
								currentPlaceOneTask
										.setConstraintMinCluster(constraintMinCluster);
							}
						}
					}
					end = System.currentTimeMillis();
					if(timeScheduledTask!=null)
						timeScheduledTask.add("Task : "+task.getUniqueID()+" " +														
															"Duration : "+(end-start)+"     "+TimeProcessingToolKit.calculateTime(start, end));
				}
			} else
				placeInCalendarTry1 = true;
			if (placeInCalendarTry2 || placeInCalendarTry1
					|| placeInCalendarTry3 || placeInCalendarTry4
					|| placeInCalendarTry5)
				result = true;

		} while (managerCombination.isAnotherCombinationExist());
		return result;
	}

	/**
	 * Chooses the combination manager according to the task's isCombinationProfile flag.
	 */
	private AbstractManagerProfileCombination getCurrentManagerCombinationProfile(
			AbstractProcessTask task) {
		if (task.isCombinationProfile())
			return this.managerCombinationProfile;
		return this.managerSingleCombinationProfile;
	}

	/**
	 * When the task needs an undo, this method rolls the assignment back and moves the window
	 * start to the cluster assignment's new constraint start, if there is a cluster assignment.
	 */
	private boolean checkUndo(AbstractProcessTask task,
			AbstractCheckConstraintMinCluster constraintMinCluster,
			AbstractIntervalProcess currentIntervalAlloc) {
		boolean result = false;
		result = task.isUndoNeeded();
		if (result)
			this.undoAssignment(task, constraintMinCluster);
		if (result) {
			AbstractCalendarData calendarData = null;
			AbstractClusterAssignment clusterAssignment = null;
			calendarData = task.getCalendarData();
			clusterAssignment = calendarData.getClusterAssignment();
			if (clusterAssignment != null)
				currentIntervalAlloc.setBegin(clusterAssignment
						.getNewConstraintStartDate());
			
		}
		return result;
	}

	/**
	 * The cluster checker is rolled back before the task restores its own values.
	 */
	private void undoAssignment(AbstractProcessTask task,
			AbstractCheckConstraintMinCluster constraintMinCluster) {

		constraintMinCluster.undoAssignment();
		task.restoreValue(null);
	}

	/**
	 * Allowed only for an incomplete task whose impose value is below the toolkit maximum; it
	 * frees temporary links with the flag false.
	 */
	private boolean tryWithDynamicImpose(AbstractProcessTask task) {
		boolean result = false;
		if (this.checkPossibleTryDynamicImpose(task)) {
			task.freeLinkTemporaryOut(false);
			result = true;
		}
		return result;
	}

	private boolean checkPossibleTryDynamicImpose(AbstractProcessTask task) {
		boolean result = false;
		if (task.isComplete() == false
				&& (task.getImposeValue() < TaskToolkit.getMaxImposeValue()))
			result = true;
		return result;
	}

	/**
	 * Same condition as tryWithDynamicImpose, but it frees temporary links with the flag true.
	 */
	private boolean tryWithoutDynamicImpose(AbstractProcessTask task) {
		boolean result = false;
		if (this.checkPossibleTryDynamicImpose(task)) {
			task.freeLinkTemporaryOut(true);
			result = true;
		}
		return result;
	}

	/**
	 * Allowed only for an incomplete task that uses the min/max quantity profile constraint; it
	 * frees temporary links with false and the min/max quantity profile with true.
	 */
	private boolean tryWithoutMinMaxQtyProfile(AbstractProcessTask task) {
		boolean result = false;
		if (this.checkPossibleTryMinMaxQtyProfile(task)) {
			task.freeLinkTemporaryOut(false);
			task.freeMinMaxQtyProfile(true);
			result = true;
		}
		return result;
	}

	private boolean checkPossibleTryMinMaxQtyProfile(AbstractProcessTask task) {
		boolean result = false;
		if (task.isComplete() == false
				&& task.isUseConstraintMinMaxQuantityProfile())
			result = true;
		return result;
	}

	/**
	 * Always returns false.
	 */
	private boolean tryWithoutStability(AbstractProcessTask task) {
		return false;
	}

	/**
	 * Uses the same test as checkPossibleTryMinMaxQtyProfile: the task is incomplete and uses the
	 * min/max quantity profile constraint.
	 */
	private boolean checkPossibleTryStability(AbstractProcessTask task) {
		boolean result = false;
		if (task.isComplete() == false
				&& task.isUseConstraintMinMaxQuantityProfile())
			result = true;
		return result;
	}

}

package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AssignmentFC;
import com.teldenex.processes.allocator.calculation.AbstractCalculation;
import com.teldenex.processes.allocator.calculation.ChronologicalSimultaneityProfile;
import com.teldenex.processes.allocator.checkconstraint.AbstractCheckConstraint;
import com.teldenex.processes.allocator.checkconstraint.CheckConstraint;
import com.teldenex.processes.allocator.checkconstraint.NoCheckConstraint;
import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.allocator.structure.CreateAssignmentData;
import com.teldenex.processes.allocator.structure.StructAllocatorChrono;
import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.ProfileToolkit;
import com.teldenex.processes.toolkit.TaskToolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as the base class for all the process that calls
 * the allocator.
 */
public abstract class AbstractPlaceOneTaskFullResource extends
		AbstractPlaceOneTask {
		
	///////////////////////////////////////////////////////////////
	// Debug
	/**
	 * The debug object.
	 */
	protected static final DebugObject debugObject = new DebugObject();

	///////////////////////////////////////////////////////////////
	// Local data structure
	/**
	 * Set of available profile data.
	 */
	protected SetProfileAvailable setProfileAvailable = null;
	/**
	 * Work data structure used to allocate tasks.
	 */
	protected StructAllocatorChrono workStructure = null;
	/**
	 * Calculation object use to calculate the quantity to allocate on the
	 * current interval.
	 */
	protected AbstractCalculation calculation = null;
	/**
	 * Check constraint use to valid a task placement.
	 */
	protected AbstractCheckConstraint checkConstraint = null;
	/**
	 * Create assignment data object. This object contain all the necessary data
	 * to create an assignment.
	 */
	private CreateAssignmentData createAssignmentData = null;
	/**
	 * Data that used to create a profile necessary assignment.
	 */
	private AssignmentDataProfileNecessary assignmentDataProfileNecessary = null;

	/**
	 * Update the appropriate indicator for the profile that do 
	 * some work about a task.
	 * @param qtyUsedProfile - The quantity used by the profile for the task.
	 * @param profileAvailable - The profile that work on the task.
	 * @param i - The position of the profile.
	 * @param profileIntrvl - The interval for this profile.
	 */
	public abstract void updateProfileIndicator(double qtyUsedProfile,
			ProfileAvailable profileAvailable, 
			int i,
			IntervalWork profileIntrvl);

	/**
	 * Constructor.
	 * @param factoryPoolObject - The factory pool to use.
	 */
	protected AbstractPlaceOneTaskFullResource(final FactoryPoolObject factoryPoolObject) {
		super(factoryPoolObject);
		workStructure = new StructAllocatorChrono();
		// The calculation is built on the work structure, so the structure must be created first.
		calculation = new ChronologicalSimultaneityProfile(workStructure);
		assignment = new AssignmentFC(factoryPoolObject);
		checkConstraint = new NoCheckConstraint();
		createAssignmentData = new CreateAssignmentData();
		assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
	}

	/**
	 * @see com.teldenex.processes.allocator.placeonetask
	 *			.AbstractPlaceOneTask#setSchedulerConstraint
	 *			(com.teldenex.processes.constraint.SchedulerConstraint)
	 */
	@Override
	public void setSchedulerConstraint(final SchedulerConstraint sc) {
		super.setSchedulerConstraint(sc);
		// The constraint is passed to the calculation and the work structure so that all three use
		// the same scheduler settings.
		calculation.setSchedulerConstraint(sc);
		workStructure.setSchedulerConstraint(sc);
	}

	/**
	 * Terminate the object.
	 * Destroy all its inner data.
	 */
	@Override
	public void terminate() {
		super.terminate();
		// After terminate the fields are null and the object cannot be used again.
		if (workStructure != null) {
			workStructure.terminate();
			workStructure = null;
		}
		calculation = null;
		if (checkConstraint != null) {
			checkConstraint.terminate();
		}
		checkConstraint = null;
		createAssignmentData = null;
		assignmentDataProfileNecessary = null;
	}
	
	/**
	 * Create an appropriate data for checking the different constraint
	 * (minimal quantity of the profile and the earliest date constraint).
	 * @param task - The task for which we create the check constraint. 
	 * @param factoryPoolObject - The factory pool to use.
	 * @return The check constraint in function of the constraint specified by 
	 * the user.
	 */
	private AbstractCheckConstraint createCheckConstraint(
			final AbstractProcessTask task, 
			final FactoryPoolObject factoryPoolObject) {
		AbstractCheckConstraint result = null;
		// Without the minimum-quantity constraint, a checker that does nothing is used, so callers
		// never test for null.
		if (!task.isUseConstraintMinQuantity()) {
			result = new NoCheckConstraint();
		} else {
			result = new CheckConstraint(factoryPoolObject);
		}
		result.setTask(task);
		return result;
	}
	
	/**
	 * Execute the allocation for a task on the given interval.
	 * @param task - The task which must be placed.
	 * @param intervalAllocation - The interval where we must allocate the task.
	 * @return True if the task has be placed at least once.
	 */
	@Override
	public boolean EXECUTE(final AbstractProcessTask task,
			final AbstractIntervalProcess intervalAllocation) {
		createAssignmentData.setTask(task);
		SimpleInterval intervalLimit =
			new SimpleInterval(0, 0);
		AbstractIntervalProcess intrvlAllocTask =
			new SimpleInterval(0, 0);
		boolean isTaskPlacedAtLeastOneTime = false;
		SetProfileNecessary setProfileNecessary = null;
		setProfileNecessary = task.getSetProfileNecessary();
		if (setProfileNecessary != null) {
			boolean placementInOneIntervalDone = false;
			boolean isAllProfilesExist = true;
			// A new checker is made for each task, based on the task's minimum-quantity flag.
			checkConstraint = createCheckConstraint(task, factoryPoolObject);
			intervalLimit.setBegin(intervalAllocation.getBegin());
			intervalLimit.setEnd(intervalAllocation.getEnd());
			// The limit starts as the whole allocation interval, and the margin constraint can
			// only shrink it.
			checkMarginConstraint(task, intervalLimit, intervalAllocation);
			isAllProfilesExist = workStructure.preparationForOneTask(
				setProfileNecessary);
			if (isAllProfilesExist) {
				SetIntervalClient listIntrvlAllocTask = null;
				listIntrvlAllocTask =
					task.getListIntervalAllocationPeriod();
				IteratorIntervalScheduleTask iter = null;
				iter = listIntrvlAllocTask.createIterator(
					direction.getDirection());
				AbstractInterval intrvlAllocTaskClient = null;
				intrvlAllocTask.setBegin(0);
				intrvlAllocTask.setEnd(0);
				while (iter.hasNext() && !task.isComplete()) {
					intrvlAllocTaskClient = iter.nextIntervalTask();
					intrvlAllocTask.setBegin(intrvlAllocTaskClient.getBegin());
					intrvlAllocTask.setEnd(intrvlAllocTaskClient.getEnd());
					// Period intervals that only touch the limit, lie outside it, or are rejected
					// by the repetition are skipped.
					if (intrvlAllocTask.getEnd() <= intervalLimit.getBegin()
						|| intrvlAllocTask.getBegin() >= intervalLimit.getEnd()
						|| !task.checkIntervalRepetition(
								intrvlAllocTaskClient)) {
						continue;
					}
					// Initialize the interval
					intrvlAllocTask.setBegin(Math.max(
						intrvlAllocTask.getBegin(),
						intervalLimit.getBegin()));
					// Together with the begin clamp above, this keeps only the part inside the
					// limit. For example, period [100, 200] with limit [150, 300] gives [150,
					// 200].
					intrvlAllocTask.setEnd(Math.min(
						intrvlAllocTask.getEnd(),
						intervalLimit.getEnd()));
					// Fill the data profile for the interval and the period
					if (!workStructure.fillDataProfile(
							setProfileNecessary,
							direction.getDirection(),
							task)) {
						// A failure to fill the profile data stops the whole period loop.
						// Placements from earlier periods still count in the result.
						placementInOneIntervalDone = false;
						break;
					}
					workStructure.preparationForOneInterval();
					checkConstraint.preparationForOneInterval();
					createAssignmentData.setIntrvlAllocTask(intrvlAllocTask);
					placementInOneIntervalDone = PLACE_TASK_ON_INTERVAL_FOUND(
						intrvlAllocTaskClient);
					
					if (placementInOneIntervalDone) {
						isTaskPlacedAtLeastOneTime = true;
						// Only periods that received a placement add their length.
						workStructure.addAllocationLength(intrvlAllocTask);
					}
				}
				listIntrvlAllocTask = null;
			} else { // If all profile do not exist.
				isTaskPlacedAtLeastOneTime = false;
			}
		} else { // No profile necessary for the task.
			isTaskPlacedAtLeastOneTime = false;
		}
		setProfileNecessary = null;
		
		return isTaskPlacedAtLeastOneTime;
	}

	/**
	 * Allocate one interval with one profile.
	 * @param intrvlAllocTaskClient - The interval that come from the
	 * period of the task.
	 * @return True if the allocation is done.
	 */
	private boolean PLACE_TASK_ON_INTERVAL_FOUND(
			final AbstractInterval intrvlAllocTaskClient) {
		AbstractIntervalProcess intervalAllocation = null;
		SimpleInterval intrvlBeginMaxEndMin = new SimpleInterval(
			Long.MIN_VALUE,
			Long.MAX_VALUE);
		SimpleInterval intrvlIntrsctn = new SimpleInterval(0, 0);
		int countSetIntrvlProfile = workStructure.getCountSetIntrvlProfile();
		int countSetIntrvlTask = workStructure.getTaskCount();
		boolean placeTaskDone = false;
		boolean isIntrsctnCanExist = true;
		boolean continueSearchIntersection = true;
		boolean isCurrentIntrsctnCorrect = true;
		AbstractInterval intrvlPossible = null;
		SetIntervalClient setIntrvlTask = null;
		intrvlBeginMaxEndMin.setBegin(Long.MIN_VALUE);
		intrvlBeginMaxEndMin.setEnd(Long.MAX_VALUE);
		intrvlIntrsctn.setBegin(0);
		intrvlIntrsctn.setEnd(0);
		final AbstractProcessTask task = createAssignmentData.getTask();
		createAssignmentData.setIntrvlIntrsctn(intrvlIntrsctn);
		task.checkDropQuantity();
		checkConstraint.savePreviousDataTask(task);		
		intervalAllocation = createAssignmentData.getIntrvlAllocTask();
		while (continueSearchIntersection) { // Loop to try to change a profile.
			// Get the set of task interval
			setIntrvlTask = task.getScheduleTaskASC();
			// The iterators restart from the task's schedule on every pass, including after a
			// profile change.
			isIntrsctnCanExist = workStructure.resetIterator(getDirection(),
					setIntrvlTask);
			resetIntersection(intervalAllocation, intrvlIntrsctn,
					intrvlBeginMaxEndMin);
			while (isIntrsctnCanExist && !task.isComplete()) {
				isCurrentIntrsctnCorrect = true;
				// Every task interval must overlap the intersection. When any one has no further
				// candidate, no intersection can exist on this pass.
				for (int i = 0; i < countSetIntrvlTask; i++) {
					intrvlPossible = workStructure.getFirstCorrectIntrvlTask(i,
							intrvlIntrsctn, intervalAllocation, getDirection());
					if (intrvlPossible != null) {
						if (!checkIntervalPossible(intrvlPossible,
								intrvlIntrsctn, intrvlBeginMaxEndMin)) {
							isCurrentIntrsctnCorrect = false;
						}
					} else {
						isIntrsctnCanExist = false;
						isCurrentIntrsctnCorrect = false;
					}
				} // End for task interval
				// The profile intervals are checked only while the task intervals still allow an
				// intersection.
				if (isIntrsctnCanExist) {
					for (int j = 0; j < countSetIntrvlProfile; j++) {
						intrvlPossible =
							workStructure.getFirstCorrectIntrvlProfile(j,
							intrvlIntrsctn, intervalAllocation, getDirection());
						if (intrvlPossible != null) {
							if (!checkIntervalPossible(intrvlPossible,
									intrvlIntrsctn, intrvlBeginMaxEndMin)) {
								isCurrentIntrsctnCorrect = false;
							}
						} else {
							isIntrsctnCanExist = false;
							isCurrentIntrsctnCorrect = false;
						}
					} // End for profile interval
					
					// All has been checked, so the intersection is correct.
					if (isCurrentIntrsctnCorrect
						&& !task.isComplete()) {
						// The result stays true once any attempt has allocated, so a failed
						// attempt on a later intersection does not turn it back to false.
						placeTaskDone = TRY_ALLOCATE_ON_INTERSECTION() || placeTaskDone;
						// The intersection always restarts from the whole allocation interval
						// after an attempt, so the next search sees the quantities changed by this
						// allocation.
						resetIntersection(intervalAllocation, intrvlIntrsctn,
								intrvlBeginMaxEndMin);
						// If the repetition no longer accepts this period interval, the search
						// ends. Because the flag is cleared, the continue leaves the loop instead
						// of repeating it.
						if (!task.checkIntervalRepetition(
								intrvlAllocTaskClient)) {
							isIntrsctnCanExist = false;
							continue;
						}
					}
				}
			} // End until no intersection can exist or the task is complete
			// The completion check runs first. tryToChangeProfile does nothing and returns false
			// once the task is complete, which ends the outer loop.
			checkTaskCompleteWithConstraint(task, setTask);
			continueSearchIntersection = tryToChangeProfile(task,
					setTask);
		} // End while a profile can be changed
		return placeTaskDone;
	}

	/**
	 * Check if the task is completely placed. If the task has a minimum
	 * quantity constraint, check it.
	 * @param task - The task which must be complete.
	 * @param setTask - The set of place tasks.
	 */
	private void checkTaskCompleteWithConstraint(
			final AbstractProcessTask task, 
			final ISetProcessTask setTask) {
		if (task.isComplete()) {
			if (checkConstraint.isWarningCreateInProgress()) {
				// Check minimum quantity.
				checkConstraint.checkMinQuantity();
				if (!checkConstraint.isWarningDuringCheckMin()) {
					checkConstraint.emptyData();
				} // else is done on reverse for changing profile
			}
			// This runs even when no in-progress warning was created, so a warning left from an
			// earlier check still undoes the assignments.
			if (checkConstraint.isWarningDuringCheckMin()) {
				checkConstraint.reverse(setTask);
			}
		}
	}

	/**
	 * Try to change the profile to which the task is assigned.
	 * @param task - The task where we change profile.
	 * @param setTask - The set of task.
	 * @return True if a profile has been changed.
	 */
	private boolean tryToChangeProfile(final AbstractProcessTask task,
			final ISetProcessTask setTask) {
		boolean result = false;
		List<String> lastProfileChanged = null;
		if (!task.isComplete()) {
			// Check minimum quantity.
			checkConstraint.checkMinQuantity();
			if (!checkConstraint.isWarningDuringCheckMin()) {
				checkConstraint.emptyData();
			}
			result = workStructure.changeProfile(task);
			lastProfileChanged = workStructure.getLastProfileChanged();
			checkConstraint.checkLastProfileChanged(lastProfileChanged);
			// If the last profile change allows a reverse, the assignments are undone. Without a
			// reverse or a warning, the checker restarts from the task's current data.
			if (checkConstraint.isReverseOk()) {
				checkConstraint.reverse(setTask);
			} else if (!checkConstraint.isWarningDuringCheckMin()) {
				// No reverse and no warning: restart the check from the
				// current task data.
				checkConstraint.reset();
				checkConstraint.savePreviousDataTask(task);
			}
		}
		return result;
	}

	/**
	 * Reset the intersection to the limit interval (the task interval or the
	 * profile interval).
	 * @param intervalAllocation - The current interval of allocation.
	 * @param intrvlIntrsctn - The current intersection.
	 * @param intrvlBeginMaxEndMin - The limit.
	 */
	private void resetIntersection(
			final AbstractIntervalProcess intervalAllocation,
			final SimpleInterval intrvlIntrsctn,
			final SimpleInterval intrvlBeginMaxEndMin) {
		intrvlIntrsctn.setBegin(intervalAllocation.getBegin());
		intrvlIntrsctn.setEnd(intervalAllocation.getEnd());
		intrvlBeginMaxEndMin.setBegin(intervalAllocation.getBegin());
		intrvlBeginMaxEndMin.setEnd(intervalAllocation.getEnd());
	}

	/**
	 * Check if the interval found is correct corresponding to the given 
	 * intersection.
	 * @param intrvlPossible - The interval which try to intersect.
	 * @param intrvlIntrsctn - The intersection.
	 * @param intrvlBeginMaxEndMin - The intersection limits.
	 * @return True if the interval found is correct.
	 */
	private boolean checkIntervalPossible(
			final AbstractInterval intrvlPossible,
			final SimpleInterval intrvlIntrsctn,
			final SimpleInterval intrvlBeginMaxEndMin) {
		boolean result = true;
		// When the candidate starts at or after the current intersection's end, the two cannot
		// overlap, so the search jumps ahead to the candidate and reports failure. For example,
		// intersection [0, 100] with candidate [120, 150] becomes [120, 150] and is rechecked on
		// the next pass.
		if (intrvlPossible.getBegin() >= intrvlIntrsctn.getEnd()) {
			intrvlBeginMaxEndMin.setBegin(
				intrvlPossible.getBegin());
			intrvlBeginMaxEndMin.setEnd(
				intrvlPossible.getEnd());
			intrvlIntrsctn.setBegin(
				intrvlBeginMaxEndMin.getBegin());
			intrvlIntrsctn.setEnd(
				intrvlBeginMaxEndMin.getEnd());
			result = false;
		} else {
			// Otherwise the limit narrows to the overlap. For example, [0, 100] with candidate
			// [30, 80] gives [30, 80], and the intersection follows the limit.
			intrvlBeginMaxEndMin.setBegin(
				Math.max(
					intrvlBeginMaxEndMin.getBegin(),
					intrvlPossible.getBegin()));
			intrvlBeginMaxEndMin.setEnd(
				Math.min(
					intrvlBeginMaxEndMin.getEnd(),
					intrvlPossible.getEnd()));
			intrvlIntrsctn.setBegin(
				intrvlBeginMaxEndMin.getBegin());
			intrvlIntrsctn.setEnd(
				intrvlBeginMaxEndMin.getEnd());
		}
		return result;
	}

	/**
	 * A intersection has been found. Try to allocate appropriate work on this 
	 * intersection.
	 * @return True if allocation is done correctly.
	 */
	private boolean TRY_ALLOCATE_ON_INTERSECTION() {
		boolean allocationDone = false;
		long lengthIntrvlIntrsctn = 0;
		SimpleInterval intrvlIntrsctn = null;
		AbstractProcessTask task = createAssignmentData.getTask();
		intrvlIntrsctn = createAssignmentData.getIntrvlIntrsctn();
		lengthIntrvlIntrsctn = intrvlIntrsctn.getLength();
		// An empty or inverted intersection allocates nothing and returns false.
		if (lengthIntrvlIntrsctn > 0) {
			int intrvlCount = workStructure.getIntrvlProfileCount();
			final int profileNecessaryCount = intrvlCount;
			List < Double > listQuantityToAllocate =
					new ArrayList < Double > (profileNecessaryCount);
			
			calculation.setTask(task);
			if (calculation.calculateQtyToAllocate(
						listQuantityToAllocate,
						task)) {
				if (calculation.updateQtyToAllocWithAvailableProfile(
						listQuantityToAllocate,
						intrvlIntrsctn,
						task,
						factoryPoolObject)) {
					if (calculation
						.updateQtyToAllocWithCollisionProfile(
							listQuantityToAllocate,
							factoryPoolObject)) {
						final boolean isTaskTotalyCompleted;
						isTaskTotalyCompleted =
							ALLOCATE_ON_INTERVAL(listQuantityToAllocate);
						// The task is marked as placed even when this allocation leaves it
						// incomplete.
						task.setPlacedInCalendar(true);
						if (isTaskTotalyCompleted) {
							task.setComplete(isTaskTotalyCompleted);
						}
						allocationDone = true;
					} else {
						allocationDone = false;
					}
				} else {
					allocationDone = false;
				}
			} else {
				// A false result from the calculation is treated as nothing left to allocate, so
				// the task is marked placed and complete and the attempt counts as done.
				allocationDone = true;
				task.setPlacedInCalendar(true);
				task.setComplete(true);
			}
			listQuantityToAllocate.clear();
			listQuantityToAllocate = null;
		}
		return allocationDone;
	}

	/**
	 * Allocate the task on the interval already found. 
	 * @param listQuantityToAllocate - List of quantity to allocate for each
	 * profile on the interval.
	 * @return True if the task is totally completed.
	 */
	private boolean ALLOCATE_ON_INTERVAL(
			final List < Double > listQuantityToAllocate) {
		IntervalWork profileIntrvl = null;
		boolean isTaskTotalyCompleted = true;
		int intrvlCount = workStructure.getIntrvlProfileCount();
		ProfileNecessaryTask profileNecessary = null;
		double quantityToAllocate = 0;
		boolean warningDuringCheckMin = 
				checkConstraint.isWarningDuringCheckMin();
		AbstractProcessTask task = null;
		task = createAssignmentData.getTask();
		// The task coefficient and the relationship must be stored before createAssignment reads
		// them.
		getRelationTaskProfileData();
		for (int i = 0; i < intrvlCount; i++) {
			profileIntrvl = workStructure.getCurrentProfileIntrvl(i);
			if (profileIntrvl != null) {
				profileNecessary =
					workStructure.getProfileNecessary(i);
				// The list is indexed by profile position, so it must hold at least intrvlCount
				// entries.
				quantityToAllocate = listQuantityToAllocate
					.get(i).doubleValue();
				if (quantityToAllocate > 0) {
					createAssignment(
						profileIntrvl,
						profileNecessary,
						quantityToAllocate, 
						i);
				} else {
					debugObject.SystemOut(
						"Quantity to allocate = 0");
				}
				// A minimum-quantity warning taken before the allocation keeps the task incomplete
				// even when every profile is fully placed. Profile positions with no current
				// interval do not affect completion.
				if (!isProfileNecessaryCompleted(profileNecessary, task) 
						|| warningDuringCheckMin) {
					isTaskTotalyCompleted = false;
				}
			}
		}
		// This runs after the loop, so for a repeated task it can override the per-profile result.
		isTaskTotalyCompleted = checkRepetition(task, 
				isTaskTotalyCompleted, warningDuringCheckMin);
		return isTaskTotalyCompleted;
	}
	
	/**
	 * Execute some data initializations in order to do assignments. 
	 */
	private void getRelationTaskProfileData() {
		IntervalScheduleTask taskIntrvl = null;
		taskIntrvl = workStructure.getTaskIntrvl();
		AbstractProcessTask task = null;
		task = createAssignmentData.getTask();
		TaskCoefficient taskCoefficient = null;
		taskCoefficient = TaskToolkit.getTaskCoefficient(task, taskIntrvl);
		createAssignmentData.setTaskCoefficient(taskCoefficient);
		AbstractRelationship relationTaskProfile = 
				getCurrentRelationTaskProfile(task);
		createAssignmentData.setRelationTaskProfile(
				relationTaskProfile);
	}
	
	/**
	 * Create an assignment between a task and a profile.
	 * @param profileIntrvl - The profile interval.
	 * @param profileNecessary - The profile necessary of the task.
	 * @param quantityToAllocate - The quantity to allocate.
	 * @param i - The profile position.
	 */
	private void createAssignment(
			final IntervalWork profileIntrvl,
			final ProfileNecessaryTask profileNecessary,
			final double quantityToAllocate, final int i) {
		ProfileAvailable profileAvailable = null;
		ProfileCoefficient profileCoefficient = null;
		profileAvailable = workStructure.getCurrentProfileAvailable(i);
		profileCoefficient =
				ProfileToolkit.getProfileEffectiveness(
					profileAvailable, profileIntrvl);
		AbstractRelationship relationTaskProfile = 
				createAssignmentData.getRelationTaskProfile();
		relationTaskProfile.setEffectivenessProfile(
			profileCoefficient.getEffectiveness(
				profileAvailable.getCurrentMainSkillID()));
		double qtyUsedProfile = 0;
		final TaskCoefficient taskCoefficient = 
				createAssignmentData.getTaskCoefficient();
		// The quantity drawn from the profile is scaled by both reverse coefficients. For example,
		// 10 to allocate with reverse effectiveness 1.25 and reverse quality 0.8 uses 10 from the
		// profile. The effectiveness must be set just above, before the reverse value is read.
		qtyUsedProfile = quantityToAllocate
			* relationTaskProfile
			.getReverseEffectivenessProfile()
			* taskCoefficient.getReverseQuality();
		// This is the product of the two reverse coefficients. The caller only passes a quantity
		// above zero, so the division never divides by zero.
		relationTaskProfile.setRelationshipCoefficient(
			qtyUsedProfile / quantityToAllocate);
		IntervalAssignment intervalAssignment = null;
		// The quantity is taken from the profile interval before the indicator update and the
		// assignment, so both of those see the reduced remainder.
		profileIntrvl.substractQuantity(
			qtyUsedProfile);
		profileAvailable =
				workStructure.getCurrentProfileAvailable(i);
		final long adjustedDate = workStructure.getAdjustedDate(i);
		// The indicator receives the quantity actually drawn from the profile, not the task
		// quantity.
		updateProfileIndicator(qtyUsedProfile, profileAvailable, i,
				profileIntrvl);
		final SimpleInterval intrvlIntrsctn = 
				createAssignmentData.getIntrvlIntrsctn();
		
		// This one holder is reused for every assignment, and its fields are overwritten on each
		// call.
		assignmentDataProfileNecessary.setFactoryPoolObject(factoryPoolObject);
		assignmentDataProfileNecessary.setIntrvlIntrsctn(intrvlIntrsctn);
		assignmentDataProfileNecessary.setProfileAvailable(profileAvailable);
		assignmentDataProfileNecessary.setQty(quantityToAllocate);
		profileNecessary.addAssignment(assignmentDataProfileNecessary);
		
		final AbstractProcessTask task = createAssignmentData.getTask();
		intervalAssignment = assignment.execute(
					intrvlIntrsctn.getBegin(),
					intrvlIntrsctn.getEnd(),
					quantityToAllocate, // Quantity to allocate.
					profileNecessary, // Profile necessary of the task.
					profileAvailable, // Profile available of the task.
					relationTaskProfile, // Relation between 
										 // task and profile
					task, // The task.
					profileIntrvl, // Profile interval.
					setTask, 
					workStructure.isNeededToAdjust(i),
					adjustedDate,
					schedulerConstraint.getLengthGranularity()
				);
				
		saveDataAssignmentForCheckConstraint(profileIntrvl,
				profileNecessary, quantityToAllocate, 
				qtyUsedProfile, 
				profileAvailable, 
				intervalAssignment, i);
	}
	
	/**
	 * Check if the task do not have to be repeted, and if it has to be.
	 * @param task - The task which must be placed.
	 * @param isTaskTotalyCompleted - Specify if the task is completed
	 * or not after this allocation.
	 * @param warningDuringCheckMin - Specify if a warning has been found 
	 * during the minimum quantity constraint check.
	 * @return True if the task is completed.
	 */
	private boolean checkRepetition(final AbstractProcessTask task, 
			boolean isTaskTotalyCompleted, 
			final boolean warningDuringCheckMin) {
		final AbstractRepetitionData repetitionData = 
				task.getRepetitionData();
		if (repetitionData != null) {
			// With more than one repetition, completion depends only on the repetitions and the
			// warning, not on the per-profile result. For example, all repetitions done with no
			// warning gives true even if some profile is short.
			if (repetitionData.getNumberOfRepetition() > 1) {
				isTaskTotalyCompleted = true;
				if (!task.isRepetitionCompleted() 
						|| warningDuringCheckMin) {
					isTaskTotalyCompleted = false;
				}
			}
		}
		return isTaskTotalyCompleted;
	}

	/**
	 * Save data for the current assignment in order to create a checker.
	 * @param profileIntrvl - The profile interval.
	 * @param profileNecessary - The profile necessary of the task.
	 * @param qtyDoneTask - The quantity allocated.
	 * @param qtyUsedProfile - The quantity used by the profile.
	 * @param profileAvailable - The profile available.
	 * @param intervalAssignment - The assignment created.
	 * @param i - The current position of the profile.
	 */
	private void saveDataAssignmentForCheckConstraint(
			final IntervalWork profileIntrvl,
			final ProfileNecessaryTask profileNecessary,
			final double qtyDoneTask, 
			final double qtyUsedProfile,
			final ProfileAvailable profileAvailable,
			final IntervalAssignment intervalAssignment,
			final int i) {
		String uniqueID = "";
		TypeQualitySkillUsed type = null;
		uniqueID = profileAvailable.getUniqueID();
		type = workStructure.getCurrentTypeQualitySkillUsed(i);
		checkConstraint.addQuantity(uniqueID, qtyUsedProfile);
		checkConstraint.createInProgressAssignment(
				uniqueID, 
				type, 
				profileAvailable, 
				profileNecessary.getMinQuantity(), 
				profileNecessary, 
				profileIntrvl, 
				qtyDoneTask, 
				qtyUsedProfile);
		checkConstraint.addIntervalAssignment(intervalAssignment);
	}
	
	/**
	 * Method return the current relationship task profile.
	 * @param task - The task.
	 * @return The current relationship task profile.
	 */
	private AbstractRelationship getCurrentRelationTaskProfile(
			final AbstractProcessTask task) {
		// A new relationship is built for each allocation and starts from the quality of the
		// current task interval.
		AbstractRelationship currentRelationTaskProfile =
			new RelationshipTaskProfile();
		IntervalScheduleTask intrvlTask = null;
		TaskCoefficient taskCoefficient = null;
		intrvlTask = workStructure.getTaskIntrvl();
		taskCoefficient = TaskToolkit.getTaskCoefficient(task, intrvlTask);
		currentRelationTaskProfile.setTaskQuality(taskCoefficient.getQuality());
		return currentRelationTaskProfile;
	}

	/**
	 * Return true if the task profile necessary are completely
	 * placed in the planning.
	 * @param profileNecessary - The profile necessary of the task.
	 * @param task - The task.
	 * @return True if the profile necessary are completely placed.
	 */
	private boolean isProfileNecessaryCompleted(
			final ProfileNecessaryTask profileNecessary, 
			final AbstractProcessTask task) {
		return task.isProfileNecessaryCompleted(profileNecessary);
	}

	/**
	 * Store the set of available profiles and pass it to the work structure.
	 * @param pa - The set of available profiles.
	 */
	@Override
	public void prepareWorkStructure(final SetProfileAvailable pa) {
		// The work structure reads the same set that is stored here.
		this.setProfileAvailable = pa;
		workStructure.setSetProfileAvailable(setProfileAvailable);
	}
	
	/**
	 * Check the margin constraint, and reduce the interval where are done 
	 * the research if it is necessary.
	 * @param task - The task for who we do the research.
	 * @param intervalLimit - The interval limit.
	 * @param intervalAllocation - The interval where we try to place the task.
	 */
	public void checkMarginConstraint(
			final AbstractProcessTask task, 
			final SimpleInterval intervalLimit, 
			final AbstractIntervalProcess intervalAllocation) {
		// A strong margin clamps both ends to the task's allocable dates.
		if (schedulerConstraint.isStrongConstraintMargin()) {
			intervalLimit.setBegin(Math.max(
				task.getEarliestAllocableStartDate(),
				intervalAllocation.getBegin()));
			intervalLimit.setEnd(Math.min(
				task.getLatestAllocableDate(),
				intervalAllocation.getEnd()));
		} else { // No strong margin constraint
			long userConstraintEndDate = Long.MAX_VALUE;
			if (schedulerConstraint.isStrongEndDateConstraint()) {
				userConstraintEndDate = task.getUserConstraintEndDate();
			}
			// In direction 1 only the start is clamped by the earliest date, and the end is
			// clamped by the user end date when that constraint is strong. For example, earliest
			// date 50, allocation [0, 200] and user end 150 give [50, 150]. In the other direction
			// only the end is clamped, by the latest allocable date, and the user end date is
			// ignored.
			if (direction.getDirection() == 1) {
				intervalLimit.setBegin(
					Math.max(task.getEarliestAllocableStartDate(),
						intervalAllocation.getBegin()));
				intervalLimit.setEnd(Math.min(
					intervalAllocation.getEnd(), userConstraintEndDate));
			} else {
				intervalLimit.setBegin(intervalAllocation.getBegin());
				intervalLimit.setEnd(Math.min(task.getLatestAllocableDate(),
					intervalAllocation.getEnd()));
			}
		}
	}
}

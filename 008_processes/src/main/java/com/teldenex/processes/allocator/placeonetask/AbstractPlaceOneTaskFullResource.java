package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AssignmentFC;
import com.teldenex.processes.allocator.calculation.AbstractCalculation;
import com.teldenex.processes.allocator.calculation.ChronologicalSimultaneityProfile;
import com.teldenex.processes.allocator.simultaneity.SimultaneityRequirement;
import com.teldenex.processes.allocator.structure.AssignmentDataProfileNecessary;
import com.teldenex.processes.allocator.structure.CreateAssignmentData;
import com.teldenex.processes.allocator.structure.StructAllocatorChrono;
import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.constraint.checking.minqtyassignment.AbstractCheckConstraintMinQtyAssignment;
import com.teldenex.processes.constraint.checking.minqtyassignment.CheckConstraintMinQtyAssignment;
import com.teldenex.processes.constraint.checking.minqtyassignment.NoCheckConstraintMinQtyAssignment;
import com.teldenex.processes.constraint.checking.minqtyprofile.AbstractCheckConstraintQtyProfile;
import com.teldenex.processes.constraint.checking.minqtyprofile.CheckConstraintQtyProfile;
import com.teldenex.processes.constraint.checking.minqtyprofile.NoCheckConstraintQtyProfile;
import com.teldenex.processes.constraint.checking.mirror.AbstractDataMirrorManager;
import com.teldenex.processes.constraint.checking.mirror.DataMirror;
import com.teldenex.processes.constraint.checking.mirror.DataMirrorManager;
import com.teldenex.processes.constraint.checking.mirror.EmptyDataMirrorManager;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.AbstractInterval;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.iterator.IteratorIntervalScheduleTask;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.repetition.AbstractRepetitionData;
import com.teldenex.processes.toolkit.ProfileToolkit;
import com.teldenex.processes.toolkit.TaskToolkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * use for Full Resource allocation.
 */
public abstract class AbstractPlaceOneTaskFullResource extends AbstractPlaceOneTask {

    /**
     * can be used for debug
     */
    protected static final DebugObject debugObject = new DebugObject();
    /**
     * Cheek constraint min quantity
     */
    protected AbstractCheckConstraintMinQtyAssignment checkConstraintMinQtyAssignment = null;

    /**
     * Collector of all profile availables.
     */
    protected SetProfileAvailable setProfileAvailable = null;

    /**
     * structure of data
     */
    protected StructAllocatorChrono workStructure = null;

    /**
     * calculation of the quantities to allocate
     */
    protected AbstractCalculation calculation = null;

    /**
     * keep all data before another profile necessary or before a change in
     * profile availabe
     */
    protected AbstractDataMirrorManager dataMirrorManager = null;

    /**
     * allow to check constraint on each profile necessary to respect min or max
     * quantity.
     */
    protected AbstractCheckConstraintQtyProfile checkConstraintQtyProfile = null;

    /**
     * class and package for Object Pool
     */
    private CreateAssignmentData createAssignmentData = null;

    /**
     * class and package for Object Pool
     */
    private AssignmentDataProfileNecessary assignmentDataProfileNecessary = null;

    /**
     * for update a profileAvailable when there are a simultaneity requirement
     */
    private SimultaneityRequirement simultaneityRequirement = null;

    /**
     * constructor
     */
    protected AbstractPlaceOneTaskFullResource(
            FactoryPoolObject factoryPoolObject) {
        super(factoryPoolObject);
        // calculation shares this workStructure. The No-check defaults keep the checkers usable
        // until EXECUTE replaces them, and dataMirrorManager stays null until then.
        workStructure = new StructAllocatorChrono();
        calculation = new ChronologicalSimultaneityProfile(workStructure);
        assignment = new AssignmentFC(factoryPoolObject);
        checkConstraintMinQtyAssignment = new NoCheckConstraintMinQtyAssignment();
        createAssignmentData = new CreateAssignmentData();
        assignmentDataProfileNecessary = new AssignmentDataProfileNecessary();
        simultaneityRequirement = new SimultaneityRequirement();
        checkConstraintQtyProfile = new NoCheckConstraintQtyProfile();
    }

    /**
     * General information that are not changeable.
     */
    @Override
    public void setSchedulerConstraint(
            SchedulerConstraint sc) {
        super.setSchedulerConstraint(sc);
        // calculation and workStructure each keep their own reference and get the same constraint.
        calculation.setSchedulerConstraint(sc);
        workStructure.setSchedulerConstraint(sc);
    }

    /**
     * terminate and reset all data
     */
    @Override
    public void terminate() {
        // Parts are terminated before their references are dropped, and EXECUTE cannot run on this
        // instance afterwards.
        super.terminate();
        if (workStructure != null) {
            workStructure.terminate();
            workStructure = null;
        }
        calculation = null;
        if (checkConstraintMinQtyAssignment != null) {
            checkConstraintMinQtyAssignment.terminate();
        }

        checkConstraintMinQtyAssignment = null;
        createAssignmentData = null;
        assignmentDataProfileNecessary = null;
        if (checkConstraintQtyProfile != null) {
            checkConstraintQtyProfile.terminate();
        }

        checkConstraintQtyProfile = null;
        if (dataMirrorManager != null) {
            dataMirrorManager.terminate();
        }

        dataMirrorManager = null;
    }

    /**
     * it is the main function to call the Calculation, do the loop on time
     * interval, verify and create the list of assignments.
     * 
     * @param intrvlAllocTask
     *            is the interval allocation.
     * 
     * @return boolean is true if the task is placed.
     */
    @Override
    public boolean EXECUTE(
            AbstractProcessTask task,
            AbstractIntervalProcess intrvlAllocTask) {
        // The task is stored first because the placement and allocation helpers read it from
        // createAssignmentData rather than taking it as a parameter.
        createAssignmentData.setTask(task);

        // Both intervals are reused and overwritten for each allocation interval in the loop.
        SimpleInterval intervalLimit = new SimpleInterval(0, 0);
        AbstractIntervalProcess currentAllocTask = new SimpleInterval(0, 0);

        boolean isTaskPlacedAtLeastOneTime = false;
        SetProfileNecessary setProfileNecessary = null;

        setProfileNecessary = task.getSetProfileNecessary();

        // dataMirror is used if there are a Constraint Min.
        // It is a simulation model of real data.
        DataMirror dataMirror = null;

        if (setProfileNecessary != null) {
            simultaneityRequirement.initData(
                    task.getMinNumberSimultaneousRequirement(),
                    task.isSimultaneityRequirement(), setProfileNecessary);

            calculation.setSimultaneityRequirement(simultaneityRequirement);

            boolean placementInOneIntervalDone = false;

            boolean isAllProfilesExist = true;

            // check all constraint exist.
            boolean useConstraintMinQtyAssignment = task
                    .isUseConstraintMinQuantity();

            boolean useConstraintMinQtyProfile = task
                    .isUseConstraintMinQuantityProfile();

            boolean useConstraintMaxQtyProfile = task
                    .isUseConstraintMaxQuantityProfile();

            // The data mirror manager must exist before the loop because every placed interval
            // asks it for a new mirror, and it is null until the first task with profile
            // necessaries. Both checkers are created anew for each task, so constraint state never
            // carries over from the previous task.
            initDataMirrorManager(task, useConstraintMinQtyAssignment,
                    useConstraintMinQtyProfile, useConstraintMaxQtyProfile);
            checkConstraintMinQtyAssignment = createCheckConstraintMinQtyAssignment(useConstraintMinQtyAssignment);

            checkConstraintQtyProfile = createCheckConstraintQty(
                    useConstraintMinQtyProfile, useConstraintMaxQtyProfile);

            intervalLimit.setBegin(intrvlAllocTask.getBegin());
            intervalLimit.setEnd(intrvlAllocTask.getEnd());

            // The limit starts as the whole allocation interval and is then narrowed by the task's
            // allocable dates and its strong end date.
            updateLimitWithConstraint(task, intervalLimit, intrvlAllocTask);

            isAllProfilesExist = workStructure
                    .preparationForOneTask(setProfileNecessary);

            // The estimated assignment is calculated even when a profile is missing, although
            // nothing is placed in that case.
            workStructure.calculateEstimatedAssignment(task, intrvlAllocTask);

            if (isAllProfilesExist) {

                SetIntervalClient listIntrvlAllocTask = null;
                listIntrvlAllocTask = task.getListIntervalAllocationPeriod();

                IteratorIntervalScheduleTask iter = null;
                // The iteration order follows the allocation direction.
                iter = listIntrvlAllocTask.createIterator(direction
                        .getDirection());

                AbstractInterval intrvlAllocTaskClient = null;
                currentAllocTask.setBegin(0);
                currentAllocTask.setEnd(0);

                // loop all interval allocation of task if the date end is
                // not reach and the task is not complete.
                while (iter.hasNext() && !task.isComplete()) {
                    intrvlAllocTaskClient = iter.nextIntervalTask();

                    currentAllocTask.setBegin(intrvlAllocTaskClient.getBegin());
                    currentAllocTask.setEnd(intrvlAllocTaskClient.getEnd());

                    // Intervals that only touch the limit count as outside. With limit [100, 200),
                    // both [200, 300) and [50, 100) are skipped.
                    if (currentAllocTask.getEnd() <= intervalLimit.getBegin()
                            || currentAllocTask.getBegin() >= intervalLimit
                                    .getEnd()) {
                        continue;
                    } else
                    // FIND ONE RECURRING INT RVL "ALLOC" "TASK"
                    if (!task.checkIntervalRepetition(intrvlAllocTaskClient)) {
                        continue;
                    }

                    // The interval is clipped to the limit, so [50, 150) with limit [100, 200)
                    // becomes [100, 150).
                    currentAllocTask.setBegin(Math.max(
                            currentAllocTask.getBegin(), intervalLimit
                                    .getBegin()));
                    currentAllocTask.setEnd(Math.min(
                            currentAllocTask.getEnd(), intervalLimit.getEnd()));

                    /* We can not allocate ! */
                    if (!workStructure.fillDataProfile(setProfileNecessary,
                            task, currentAllocTask)) {
                        // A failure to fill profile data ends the whole search, not just this
                        // interval. Placements made in earlier intervals still count in the
                        // result.
                        placementInOneIntervalDone = false;
                        break;
                    } else {
                        // Per-interval state is reset and a fresh data mirror is started before
                        // placing, so an undo by the constraint checkers only reaches back to this
                        // interval.
                        workStructure.preparationForOneInterval();

                        checkConstraintMinQtyAssignment
                                .preparationForOneInterval();

                        dataMirror = dataMirrorManager.createNewDataMirror();

                        checkConstraintMinQtyAssignment
                                .setNewDataMirror(dataMirror);

                        checkConstraintQtyProfile.preparationForOneInterval();

                        createAssignmentData
                                .setIntrvlAllocTask(currentAllocTask);
                        placementInOneIntervalDone = PLACE_TASK_ON_INTERVAL_FOUND(intrvlAllocTaskClient);
                        if (placementInOneIntervalDone) {
                            isTaskPlacedAtLeastOneTime = true;
                        }

                        // The dynamic lag is updated after every interval, whether or not anything
                        // was placed in it.
                        task.updateLagDynamicImpose(currentAllocTask,
                                direction.getDirection());

                        if (task.isStopCurrentAllocation()) {
                            break;
                        }
                    }
                }
                listIntrvlAllocTask = null;
            } else {
                isTaskPlacedAtLeastOneTime = false;
            }
        } else {
            isTaskPlacedAtLeastOneTime = false;
        }

        setProfileNecessary = null;

        return isTaskPlacedAtLeastOneTime;
    }

    /**
     * create the check constraint
     * @param useConstraint
     * @return
     */
    private AbstractCheckConstraintMinQtyAssignment createCheckConstraintMinQtyAssignment(
            boolean useConstraint) {
        AbstractCheckConstraintMinQtyAssignment result = null;
        if (!useConstraint) {
            result = new NoCheckConstraintMinQtyAssignment();
        } else {
            result = new CheckConstraintMinQtyAssignment(factoryPoolObject);
        }
        return result;
    }

    /**
     * create check constraint min an max Quantity of profile.
     * @param useConstraint
     * @param useConstraintMaxQtyProfile
     * @return
     */
    private AbstractCheckConstraintQtyProfile createCheckConstraintQty(
            boolean useConstraint, boolean useConstraintMaxQtyProfile) {
        AbstractCheckConstraintQtyProfile result = null;
        // The profile checker is needed when either the min or the max profile constraint is on.
        if (!useConstraint && !useConstraintMaxQtyProfile) {
            result = new NoCheckConstraintQtyProfile();
        } else {
            result = new CheckConstraintQtyProfile();
        }
        return result;
    }

    /**
     * if no constraint all another constraint are for nothing.
     * @param task
     * @param useConstraintMinQtyAssignment
     * @param useConstraintMinQtyProfile
     * @param useConstraintMaxQtyProfile
     */
    private void initDataMirrorManager(
            AbstractProcessTask task,
            boolean useConstraintMinQtyAssignment,
            boolean useConstraintMinQtyProfile,
            boolean useConstraintMaxQtyProfile) {
        // Without any constraint an EmptyDataMirrorManager is enough. A DataMirrorManager kept
        // from an earlier task is replaced, while an existing empty one is reused.
        if (!useConstraintMinQtyProfile && !useConstraintMinQtyAssignment
                && !useConstraintMaxQtyProfile) {
            // without any constraint, no dataMirror is needed
            if (dataMirrorManager != null) {
                if (dataMirrorManager instanceof DataMirrorManager) {
                    dataMirrorManager = new EmptyDataMirrorManager();
                }
            } else {

                dataMirrorManager = new EmptyDataMirrorManager();
            }
        } else {
            // With any constraint, an existing manager is cleared and given the new task. A new
            // one is created when none exists yet or the existing one is empty.
            if (dataMirrorManager instanceof DataMirrorManager) {
                dataMirrorManager.clearAll();
                dataMirrorManager.setTask(task);
            } else {

                dataMirrorManager = new DataMirrorManager(task,
                        factoryPoolObject);
            }
        }
    }

    /**
     * its main role is to create the intersection of each profileIntervals
     * "available" and profileIntervals "necessary". After we can try to
     * allocate the quantity calculated on the intersection.
     * 
     * @param intrvlAllocTaskClient
     *            it is the main interval "allocation".
     * 
     * @return boolean true if the task has been placed.
     */
    private boolean PLACE_TASK_ON_INTERVAL_FOUND(
            AbstractInterval intrvlAllocTaskClient) {
        simultaneityRequirement.resetData();

        AbstractIntervalProcess intrvlAllocTask = null;

        SimpleInterval intrvlBeginMaxEndMin = new SimpleInterval(
                Long.MIN_VALUE, Long.MAX_VALUE);
        SimpleInterval intrvlIntrsctn = new SimpleInterval(0, 0);

        int countSetIntrvlProfile = workStructure.getCountSetIntrvlProfile();
        int countSetIntrvlTask = workStructure.getTaskCount();

        boolean placeTaskDone = false;
        boolean isIntrsctnCanExist = true;
        boolean isRepetitionIntervalCorrect = true;
        boolean continueSearchIntersection = true;
        boolean isCurrentIntrsctnCorrect = true;

        AbstractInterval intrvlPossible = null;

        SetIntervalClient setIntrvlTask;

        intrvlBeginMaxEndMin.setBegin(Long.MIN_VALUE);
        intrvlBeginMaxEndMin.setEnd(Long.MAX_VALUE);
        intrvlIntrsctn.setBegin(0);
        intrvlIntrsctn.setEnd(0);

        AbstractProcessTask task = createAssignmentData.getTask();

        // The same intersection object is shared through createAssignmentData, so
        // TRY_ALLOCATE_ON_INTERSECTION and createAssignment read every narrowing made by
        // checkIntervalPossible.
        createAssignmentData.setIntrvlIntrsctn(intrvlIntrsctn);

        // need to save and control this action.
        task.checkDropQuantity(schedulerConstraint);
        checkConstraintMinQtyAssignment.savePreviousDataTask(task);
        checkConstraintQtyProfile.savePreviousDataTask(task);

        intrvlAllocTask = createAssignmentData.getIntrvlAllocTask();

        // The outer loop runs again for as long as checkConstraintTask reports, through
        // changeProfile, that another profile can be tried. The max quantity profile check can
        // also end it.
        while (continueSearchIntersection) {

            setIntrvlTask = task.getScheduleTaskASC();

            isIntrsctnCanExist = workStructure.resetIterator(
                    getDirection(), setIntrvlTask);

            resetIntersection(intrvlAllocTask, intrvlIntrsctn,
                    intrvlBeginMaxEndMin);

            while (isIntrsctnCanExist && !task.isComplete()) {
                // Each task interval set, and then each profile interval set, narrows the same
                // intersection in turn.
                simultaneityRequirement.resetCount();
                isCurrentIntrsctnCorrect = true;

                // check all task intervals if there are a correct interval
                // intersecting the current one.
                for (int i = 0; i < countSetIntrvlTask; i++) {
                    intrvlPossible = workStructure.getFirstCorrectIntrvlTask(
                            i, intrvlIntrsctn, intrvlAllocTask,
                            getDirection());
                    // A null means one set has no further interval, so no intersection can exist
                    // and the inner loop ends after this pass.
                    if (intrvlPossible != null) {
                        if (!checkIntervalPossible(intrvlPossible,
                                intrvlIntrsctn, intrvlBeginMaxEndMin)) {
                            isCurrentIntrsctnCorrect = false;
                        }
                    } else {
                        isIntrsctnCanExist = false;
                        isCurrentIntrsctnCorrect = false;
                    }
                }

                if (isIntrsctnCanExist) {

                    for (int j = 0; j < countSetIntrvlProfile; j++) {

                        intrvlPossible = workStructure
                                .getFirstCorrectIntrvlProfile(j,
                                        intrvlIntrsctn, intrvlAllocTask,
                                        getDirection());

                        if (intrvlPossible != null) {

                            if (!checkIntervalPossible(intrvlPossible,
                                    intrvlIntrsctn, intrvlBeginMaxEndMin)) {
                                isCurrentIntrsctnCorrect = false;
                                simultaneityRequirement.addOneProfile(j, false);
                            } else {

                                simultaneityRequirement.addOneProfile(j, true);
                            }
                        } else {
                            isIntrsctnCanExist = false;
                            isCurrentIntrsctnCorrect = false;
                            simultaneityRequirement.addOneProfile(j, false);
                        }
                    }

                    // The per-profile flags recorded above go to the simultaneity rule, and its
                    // verdict replaces the plain all-overlap result.
                    isCurrentIntrsctnCorrect = simultaneityRequirement
                            .checkSimultaneity(isCurrentIntrsctnCorrect);

                    if (isCurrentIntrsctnCorrect && !task.isComplete()) {
                        // placeTaskDone stays true once any attempt has allocated, so a failed
                        // allocation on a later intersection does not turn it back to false.
                        placeTaskDone = TRY_ALLOCATE_ON_INTERSECTION() || placeTaskDone;

                        // After an allocation the intersection widens back to the whole current
                        // allocation interval. After a rejected intersection it keeps the narrowed
                        // or moved bounds set by checkIntervalPossible, and the next pass starts
                        // from there.
                        resetIntersection(intrvlAllocTask, intrvlIntrsctn,
                                intrvlBeginMaxEndMin);
                        isRepetitionIntervalCorrect = task
                                .checkIntervalRepetition(intrvlAllocTaskClient);
                        // Leaving here also passes false to checkConstraintTask, which then skips
                        // the profile change and ends the outer loop.
                        if (!isRepetitionIntervalCorrect) {
                            break;
                        }
                    }
                }
            }

            continueSearchIntersection = checkConstraintTask(task,
                    isRepetitionIntervalCorrect);
            if (continueSearchIntersection) {
                continueSearchIntersection = checkConstraintTaskMaxQtyProfile();
            }
        }

        // The min profile check runs once, after all profiles were tried. On failure the
        // assignments recorded in the data mirrors are undone and the method returns false even if
        // allocations succeeded.
        if (!checkConstraintTaskMinQtyProfile()) {
            placeTaskDone = false;
        }

        // should be empty this list
        dataMirrorManager.clearAll();

        return placeTaskDone;
    }

    /**
     * used for constraint maximum profile
     * @return
     */
    private boolean checkConstraintTaskMaxQtyProfile() {
        boolean result = false;
        result = checkConstraintQtyProfile.checkMaxQtyProfile();
        return result;
    }

    /**
     * used for constraint minimum profile
     * @return
     */
    private boolean checkConstraintTaskMinQtyProfile() {
        boolean result = true;

        // if all constraint on profile has been respected.
        if (checkConstraintQtyProfile.checkMinQtyProfile()) {
            // empty all data collected with the temporary the profile data.
            checkConstraintQtyProfile.emptyAllData();

        }
        // if constraints not respected.
        else {
            // need to undo all assignments.
            checkConstraintQtyProfile.undoAssignment(
                    dataMirrorManager.getListDataMirror(), setTask,
                    factoryPoolObject);

            checkConstraintQtyProfile.emptyAllData();
            dataMirrorManager.clearAll();
            result = false;
        }
        return result;
    }

    /**
     * allow to check if min quantity for each assignment has been respected.
     * 
     * @param task
     * @param isRepetitionIntervalCorrect
     * @return return true if there are always intersections.
     */
    private boolean checkConstraintTask(
            AbstractProcessTask task,
            boolean isRepetitionIntervalCorrect) {

        boolean continueSearchIntersection = false;
        boolean isConstraintMinAssignmentOK = true;
        List<String> lastProfileChanged = null;
        DataMirror dataMirror = null;

        // for constraint min assignment
        checkConstraintMinQtyAssignment.checkMinQuantityAssignment();
        // The min assignment status covers the assignments recorded since the last saved state.
        isConstraintMinAssignmentOK = checkConstraintMinQtyAssignment
                .isConstraintMinAssignmentOK();

        // When the min assignment check passes, the recorded assignments are accepted. The checker
        // data is emptied, a new mirror is started and the task state is saved as the new undo
        // point.
        if (isConstraintMinAssignmentOK) {

            // need to save all "dataMirror" of each profile used and reset all
            // data because all
            // "possible" assignments has met all rules.
            checkConstraintMinQtyAssignment.emptyAllData();

            // need to save all data collected on each profiledAvailable if all
            // constraints are OK
            dataMirror = dataMirrorManager.createNewDataMirror();
            checkConstraintMinQtyAssignment.setNewDataMirror(dataMirror);
            checkConstraintMinQtyAssignment.savePreviousDataTask(task);
        }

        // Profiles are switched only while the repetition interval is still valid. Otherwise
        // continueSearchIntersection stays false and lastProfileChanged stays null.
        if (isRepetitionIntervalCorrect) {
            continueSearchIntersection = workStructure.changeProfile(task);
            lastProfileChanged = workStructure.getLastProfileChanged();
        }

        checkConstraintMinQtyAssignment.checkLastProfileChanged(lastProfileChanged);

        // On the undo path, the current mirror's profile quantities are removed from the profile
        // quantity checker and its assignments are undone. The mirror is then replaced by a fresh
        // one.
        if (checkConstraintMinQtyAssignment.isUndoAssignmentOk()) {
            Map<String, ProfileAvailable> mapProfile = null;

            mapProfile = dataMirrorManager.getCurrentDataMirror()
                    .getMapProfile();

            checkConstraintQtyProfile.substractProfile(mapProfile);

            checkConstraintMinQtyAssignment.undoAssignment(setTask);

            dataMirrorManager.clearCurrentDataMirror();

            dataMirror = dataMirrorManager.createNewDataMirror();

            checkConstraintMinQtyAssignment.setNewDataMirror(dataMirror);

        }
        return continueSearchIntersection;
    }

    /**
     * Needed o each intersection.
     * 
     * @param intrvlAllocTask
     * @param intrvlIntrsctn
     * @param intrvlBeginMaxEndMin
     */
    private void resetIntersection(
            AbstractIntervalProcess intrvlAllocTask,
            SimpleInterval intrvlIntrsctn,
            SimpleInterval intrvlBeginMaxEndMin) {
        // Both intervals restart as the full current allocation interval.
        intrvlIntrsctn.setBegin(intrvlAllocTask.getBegin());
        intrvlIntrsctn.setEnd(intrvlAllocTask.getEnd());
        intrvlBeginMaxEndMin.setBegin(intrvlAllocTask.getBegin());
        intrvlBeginMaxEndMin.setEnd(intrvlAllocTask.getEnd());

    }

    /**
     * check if there are always an intersection for one interval profile or one
     * interval task.
     * 
     * @param intrvlPossible
     * @param intrvlIntrsctn
     * @param intrvlBeginMaxEndMin
     * @return
     */
    private boolean checkIntervalPossible(
            AbstractInterval intrvlPossible,
            SimpleInterval intrvlIntrsctn,
            SimpleInterval intrvlBeginMaxEndMin) {
        // A candidate that begins at or after the end of the current intersection cannot overlap
        // it. The intersection then jumps to that candidate and the result is false. For example,
        // intersection [100, 200) with candidate [200, 260) becomes [200, 260) and returns false,
        // while candidate [150, 300) narrows it to [150, 200) and returns true. Both intervals are
        // equal after every call.
        boolean result = true;
        // we don't take intervals that begin exactly when the intersection ends
        if (intrvlPossible.getBegin() >= intrvlIntrsctn.getEnd()) {
            intrvlBeginMaxEndMin.setBegin(intrvlPossible.getBegin());
            intrvlBeginMaxEndMin.setEnd(intrvlPossible.getEnd());
            intrvlIntrsctn.setBegin(intrvlBeginMaxEndMin.getBegin());
            intrvlIntrsctn.setEnd(intrvlBeginMaxEndMin.getEnd());
            result = false;
        } else {
            intrvlBeginMaxEndMin.setBegin(Math.max(
                    intrvlBeginMaxEndMin.getBegin(),
                    intrvlPossible.getBegin()));
            intrvlBeginMaxEndMin
                    .setEnd(Math.min(intrvlBeginMaxEndMin.getEnd(),
                            intrvlPossible.getEnd()));

            intrvlIntrsctn.setBegin(intrvlBeginMaxEndMin.getBegin());
            intrvlIntrsctn.setEnd(intrvlBeginMaxEndMin.getEnd());
        }
        return result;
    }

    /**
     * Calculate the quantity to allocate and call ALLOCATE_ON_INTERVAL.
     * 
     * @return boolean true if the task has been placed successfully.
     */
    private boolean TRY_ALLOCATE_ON_INTERSECTION() {

        boolean allocationDone = false;
        long lengthIntrvlIntrsctn = 0;
        SimpleInterval intrvlIntrsctn = null;

        AbstractProcessTask task = createAssignmentData.getTask();

        intrvlIntrsctn = createAssignmentData.getIntrvlIntrsctn();

        lengthIntrvlIntrsctn = intrvlIntrsctn.getLength();

        // An intersection whose length is not above zero allocates nothing and returns false
        // without touching the task.
        if (lengthIntrvlIntrsctn > 0) {

            // list to keep result of calculation
            int profileNecessaryCount = 0;

            int intrvlCount = workStructure.getIntrvlProfileCount();
            profileNecessaryCount = intrvlCount;

            // There is one quantity per profile interval, at the same index as the profile
            // intervals in workStructure.
            List<Double> listQuantityToAllocate = new ArrayList<Double>(
                    profileNecessaryCount);

            calculation.setTask(task);

            if (calculation.calculateQtyToAllocate(listQuantityToAllocate, task)) {

                // Each of these steps may reduce the quantities. If either step refuses, nothing
                // is allocated and the task is left unchanged.
                if (calculation.updateQtyToAllocWithAvailableProfile(
                        listQuantityToAllocate, intrvlIntrsctn, task,
                        factoryPoolObject)) {
                    if (calculation.updateQtyToAllocWithCollisionProfile(
                            listQuantityToAllocate, factoryPoolObject)) {
                        boolean isTaskTotalyCompleted = true;
                        isTaskTotalyCompleted = ALLOCATE_ON_INTERVAL(listQuantityToAllocate);
                        // The task is marked as placed even when only part of it was allocated.
                        // Complete is only ever set here, never cleared.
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
                // is mean than there are no effort to put and than quantity
                // necessary = 0
                allocationDone = true;
                task.setPlacedInCalendar(true);
                task.setComplete(true);
            }

            // should be empty this list after use.
            listQuantityToAllocate.clear();
            listQuantityToAllocate = null;

        }
        return allocationDone;
    }

    /**
     * create and add each assignment to profile necessary ; profile available ;
     * profile time.
     * 
     * @param listQuantityToAllocate
     *            with the result for each profile necessary.
     * @return boolean return true if the task is complete.
     */
    private boolean ALLOCATE_ON_INTERVAL(List<Double> listQuantityToAllocate) {

        // object profile calendar of interval without collision (usable)
        IntervalWork profileIntrvl = null;

        boolean isTaskTotalyCompleted = true;

        int intrvlCount = workStructure.getIntrvlProfileCount();

        // contain same object instance allocable or no
        ProfileNecessaryTask profileNecessary = null;

        // contain quantity to allocate of the object
        double quantityToAllocate = 0;

        // The min assignment status is read before this intersection's assignments are created,
        // and it applies to every profile below.
        checkConstraintMinQtyAssignment.checkMinQuantityAssignment();
        boolean isConstraintMinAssignmentOK = checkConstraintMinQtyAssignment
                .isConstraintMinAssignmentOK();

        AbstractProcessTask task = null;
        task = createAssignmentData.getTask();

        // The task coefficient and relationship must be in createAssignmentData before
        // createAssignment reads them.
        getRelationTaskProfileData();

        for (int i = 0; i < intrvlCount; i++) {

            // if the profile can be used.
            if (simultaneityRequirement.isUsable(i)) {

                // Profiles rejected by the simultaneity rule, or without a current interval, get
                // no assignment and do not affect completion.
                profileIntrvl = workStructure.getCurrentProfileIntrvl(i);

                if (profileIntrvl != null) {
                    profileNecessary = workStructure.getProfileNecessary(i);
                    quantityToAllocate = listQuantityToAllocate.get(i);

                    if (quantityToAllocate > 0) {
                        createAssignment(profileIntrvl, profileNecessary,
                                quantityToAllocate, i);
                    } else {

                        // A zero quantity creates no assignment, but the profile is still checked
                        // for completion.
                        debugObject.SystemOut("Quantity to allocate = 0");
                    }

                    // if all assignments of this profile are respected
                    if (!isProfileNecessaryCompleted(profileNecessary, task,
                            schedulerConstraint)
                            || !isConstraintMinAssignmentOK) {
                        isTaskTotalyCompleted = false;
                    }

                }
            }
        }

        // For tasks with more than one repetition, completion depends only on the repetition state
        // and the min assignment check, which overrides the per-profile result.
        isTaskTotalyCompleted = checkRepetition(task, isTaskTotalyCompleted,
                isConstraintMinAssignmentOK);

        return isTaskTotalyCompleted;
    }

    /**
     * load the task coefficient and the task/profile relationship of the
     * current task interval.
     */
    private void getRelationTaskProfileData() {

        // get the current Intrvl of task
        IntervalScheduleTask taskIntrvl = null;
        taskIntrvl = workStructure.getTaskIntrvl();

        AbstractProcessTask task = null;
        task = createAssignmentData.getTask();
        TaskCoefficient taskCoefficient = null;

        taskCoefficient = TaskToolkit.getTaskCoefficient(task, taskIntrvl);

        createAssignmentData.setTaskCoefficient(taskCoefficient);

        AbstractRelationship relationTaskProfile = getCurrentRelationTaskProfile(task);

        createAssignmentData.setRelationTaskProfile(relationTaskProfile);

    }

    /**
     * create intervalAssignment.
     * 
     * @param profileIntrvl
     * @param profileNecessary
     * @param quantityToAllocate
     * @param i
     */
    private void createAssignment(
            IntervalWork profileIntrvl,
            ProfileNecessaryTask profileNecessary,
            double quantityToAllocate,
            int i) {

        // get the current object in profile available
        ProfileAvailable profileAvailable = null;

        ProfileCoefficient profileCoefficient = null;

        profileAvailable = workStructure.getCurrentProfileAvailable(i);

        profileCoefficient = ProfileToolkit.getProfileEffectiveness(
                profileAvailable, profileIntrvl);

        AbstractRelationship relationTaskProfile = createAssignmentData
                .getRelationTaskProfile();

        relationTaskProfile.setEffectivenessProfile(profileCoefficient
                .getEffectiveness(profileAvailable.getCurrentMainSkillID()));

        double qtyUsedProfile = 0;

        TaskCoefficient taskCoefficient = createAssignmentData
                .getTaskCoefficient();

        // The profile-side quantity is the task quantity times the reverse effectiveness and the
        // reverse quality. For example, 8 units with reverse effectiveness 1.25 and reverse
        // quality 1.0 use 10 units of the profile, which gives a relationship coefficient of 10 /
        // 8 = 1.25. The division is never by zero because the only caller passes quantities above
        // zero.
        qtyUsedProfile = quantityToAllocate
                * relationTaskProfile.getReverseEffectivenessProfile()
                * taskCoefficient.getReverseQuality();

        relationTaskProfile
                .setRelationshipCoefficient(qtyUsedProfile / quantityToAllocate);

        IntervalAssignment intervalAssignment = null;

        // The profile interval loses the profile-side quantity, while the profile necessary and
        // the assignment record the task-side quantityToAllocate.
        profileIntrvl.substractQuantity(qtyUsedProfile);

        constraintMinCluster.addAssignment(profileIntrvl, qtyUsedProfile,
                profileAvailable);

        profileAvailable = workStructure.getCurrentProfileAvailable(i);

        long adjustedDate = workStructure.getAdjustedDate(i);

        updateProfileIndicator(qtyUsedProfile, profileAvailable, i,
                profileIntrvl);

        SimpleInterval intrvlIntrsctn = createAssignmentData
                .getIntrvlIntrsctn();

        // The same holder object is refilled for every assignment.
        assignmentDataProfileNecessary.setFactoryPoolObject(factoryPoolObject);
        assignmentDataProfileNecessary.setIntrvlIntrsctn(intrvlIntrsctn);
        assignmentDataProfileNecessary.setProfileAvailable(profileAvailable);
        assignmentDataProfileNecessary.setQty(quantityToAllocate);
        profileNecessary.addAssignment(assignmentDataProfileNecessary);

        AbstractProcessTask task = createAssignmentData.getTask();

        intervalAssignment = assignment
                .execute(intrvlIntrsctn.getBegin(), intrvlIntrsctn.getEnd(),
                        quantityToAllocate, profileNecessary, profileAvailable,
                        relationTaskProfile, task, profileIntrvl, setTask,
                        workStructure.isNeededToAdjust(i), adjustedDate,
                        schedulerConstraint.getLengthGranularity());

        task.updateStabilityData(intervalAssignment,
                direction.getDirection());

        // The assignment is recorded in the data mirror and in the profile checker so that later
        // constraint checks can undo it.
        saveDataAssignmentForCheckConstraint(profileIntrvl, profileNecessary,
                quantityToAllocate, qtyUsedProfile, profileAvailable,
                intervalAssignment, i, task);

    }

    /**
     * verify all requirement and update boolean task complete.
     * 
     * @param task
     * @param isTaskTotalyCompleted
     * @param isConstraintMinAssignmentOK
     * @return has been update the boolean "IsTaskTotalyCompleted"
     */
    private boolean checkRepetition(AbstractProcessTask task,
            boolean isTaskTotalyCompleted, boolean isConstraintMinAssignmentOK) {
        AbstractRepetitionData repetitionData = task.getRepetitionData();
        if (repetitionData != null) {
            // if 1 repetition -> is mean than it is like a normal task.
            if (repetitionData.getNumberOfRepetition() > 1) {
                isTaskTotalyCompleted = true;
                if (!task.isRepetitionCompleted()
                        || !isConstraintMinAssignmentOK) {
                    isTaskTotalyCompleted = false;
                }
            }
        }
        return isTaskTotalyCompleted;
    }

    /**
     * @param profileIntrvl
     * @param profileNecessary
     * @param qtyDoneTask
     * @param qtyUsedProfile
     * @param profileAvailable
     * @param intervalAssignment
     * @param i
     * @param task
     */
    private void saveDataAssignmentForCheckConstraint(
            IntervalWork profileIntrvl,
            ProfileNecessaryTask profileNecessary,
            double qtyDoneTask,
            double qtyUsedProfile,
            ProfileAvailable profileAvailable,
            IntervalAssignment intervalAssignment,
            int i,
            AbstractProcessTask task) {
        String uniqueID = "";
        TypeQualitySkillUsed type = null;
        uniqueID = profileAvailable.getUniqueID();
        type = workStructure.getCurrentTypeQualitySkillUsed(i);

        // The profile-side quantity is added to the mirror under the profile's unique ID, and
        // minQuantity is the task's minimum per assignment.
        dataMirrorManager.addQuantity(uniqueID, qtyUsedProfile);
        double minQuantity = 0;
        minQuantity = task.getMinQtyAssignment();
        dataMirrorManager.createInProgressAssignment(uniqueID, type,
                profileAvailable, minQuantity, profileNecessary, profileIntrvl,
                qtyDoneTask, qtyUsedProfile);
        dataMirrorManager.addIntervalAssignment(intervalAssignment,
                profileAvailable);

        checkConstraintQtyProfile.addProfile(profileAvailable,
                profileNecessary);
    }

    /**
     * get intrvl task to create the relationship between effecitveness and
     * quality. It loads the task quality.
     * 
     * @param task
     * @return relationship
     */
    private AbstractRelationship getCurrentRelationTaskProfile(
            AbstractProcessTask task) {
        AbstractRelationship currentRelationTaskProfile = new RelationshipTaskProfile();

        IntervalScheduleTask intrvlTask = null;
        TaskCoefficient taskCoefficient = null;

        intrvlTask = workStructure.getTaskIntrvl();

        taskCoefficient = TaskToolkit.getTaskCoefficient(task, intrvlTask);

        currentRelationTaskProfile.setTaskQuality(taskCoefficient.getQuality());

        return currentRelationTaskProfile;
    }

    /**
     * verification if the profile necessary unit is ok with constraints and
     * necessary properties.
     * 
     * @param profileNecessary
     * @param task
     * @param schedulerConstraint
     * @return boolean true if the profile is complete.
     */
    private boolean isProfileNecessaryCompleted(
            ProfileNecessaryTask profileNecessary,
            AbstractProcessTask task,
            SchedulerConstraint schedulerConstraint) {
        return task.isProfileNecessaryCompleted(profileNecessary,
                schedulerConstraint);
    }

    @Override
    public void prepareWorkStructure(
            SetProfileAvailable pa) {
        // workStructure receives the same set of profile availables.
        setProfileAvailable = pa;
        workStructure.setSetProfileAvailable(setProfileAvailable);

    }

    /**
     * Update the allocation interval with Start and Finish STRONG constraint.
     * 
     * @param task
     * @param intervalLimit
     * @param intervalAllocation
     */
    public void updateLimitWithConstraint(
            AbstractProcessTask task,
            SimpleInterval intervalLimit,
            AbstractIntervalProcess intervalAllocation) {

        long userConstraintEndDate = Long.MAX_VALUE;

        // Without a strong end date constraint the end is capped only by the allocation interval,
        // since MAX_VALUE never wins the min.
        if (schedulerConstraint.isStrongEndDateConstraint()) {
            userConstraintEndDate = task.getUserConstraintEndDate();
        }

        // Direction 1 raises the begin to the earliest allocable start and caps the end with the
        // strong end date. The other direction only caps the end with the latest allocable end and
        // ignores the strong end date. For example, going forward with allocation [100, 500),
        // earliest start 150 and strong end 400, the limit becomes [150, 400).
        if (direction.getDirection() == 1) {
            intervalLimit.setBegin(Math.max(
                    task.getEarliestAllocableStartDate(),
                    intervalAllocation.getBegin()));
            intervalLimit.setEnd(Math.min(intervalAllocation.getEnd(),
                    userConstraintEndDate));
        } else {
            intervalLimit.setBegin(intervalAllocation.getBegin());
            intervalLimit
                    .setEnd(Math.min(
                            task.getLatestAllocableEndDate(),
                            intervalAllocation.getEnd()));
        }

    }

    /**
     * In some situations the indicator must be updated.
     * 
     * @param qtyUsedProfile
     * @param profileAvailable
     * @param i
     * @param profileIntrvl
     */
    public abstract void
            updateProfileIndicator(
            double qtyUsedProfile,
            ProfileAvailable profileAvailable,
            int i,
            IntervalWork profileIntrvl);

}

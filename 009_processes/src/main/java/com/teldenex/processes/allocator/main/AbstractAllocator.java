package com.teldenex.processes.allocator.main;

import com.teldenex.processes.allocator.interval.AbstractIntervalAllocation;
import com.teldenex.processes.allocator.interval.ChronologicalInterval;
import com.teldenex.processes.allocator.placeonetask.AbstractPlaceOneTask;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.factory.periodallocation.FactoryPeriodAllocation;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.timeSplitter.AbstractTimeSplitter;

import java.util.List;

/**
 * Base of the allocators. Holds the shared setup (constraint, granularity, direction, priority
 * rules, task set) that subclasses use to place tasks.
 */
public abstract class AbstractAllocator {

    protected FactoryPoolObject factoryPoolObject = null;

    // Scheduler Constraint.
    protected SchedulerConstraint schedulerConstraint = null;

    // Indicate if the priority rules must be calculated
    private boolean calculatePriority = false;

    protected List<IntervalProcess> listIntervalAllocation = null;

    // In this list, we save the period of allocation
    protected AbstractIntervalAllocation periodAllocation = null;

    // Granularity
    protected AbstractTimeSplitter granularity = null;

    // Date and time of the project
    protected TimeFrame projectFrame = null;

    // Class used to place only one task
    protected AbstractPlaceOneTask placeOneTask = null;

    // DIRECTION USED
    protected AbstractDirection direction = null;

    // Priority Rules
    protected List<AbstractPriorityTask> listPriorityRules = null;

    protected ISetProcessTask setTask = null;

    protected SetProfileAvailable pa = null;

    // Virtual Allocator - null by default
    protected AbstractAllocatorVirtual allocatorVirtual = new AllocatorVirtualNull();

    // PUBLIC METHOD

    public abstract void EXECUTE(TaskPlanner outPlanner, DebugObject debugObject);

    /*
     * Place all tasks of the organized set in the calendar.
     */
    public abstract AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(AbstractOrganizedSet isetAllocatedTask, DebugObject debugObject);

    /**
     * Restore all value for the next execution (something like restoreAll in AbstractTask).
     */
    public abstract void restoreValue();

    /**
     * Indicate if we need to call the updateClient methods.
     * 
     * @return boolean true if it is necessary
     */
    public abstract boolean isUpdateClientNeeded();

    /**
     * Constructor
     */
    public AbstractAllocator(AbstractPlaceOneTask placeOneTask, FactoryPoolObject factoryPoolObject, SchedulerConstraint sc) {

        schedulerConstraint = sc;
        this.placeOneTask = placeOneTask;
        // Created here so setGranularity can forward to it; a new instance holds one unbounded
        // interval until createListInterval is called.
        periodAllocation = new ChronologicalInterval(factoryPoolObject);
        this.factoryPoolObject = factoryPoolObject;

    }

    /**
     * Free memory
     */
    public void terminate() {
        listPriorityRules = null;
        if (direction != null) {
            direction.terminate();
        }
        direction = null;
        setTask = null;
        pa = null;
    }

    /**
     * Default does nothing and returns false; subclasses that handle updates override it.
     */
    public boolean executeUpdate(TaskPlanner outPlanner, AbstractProcessTask taskOrigin, ISetProcessTask isetTask,
            List<AbstractProcessTask> listUpdatedTask, ISchedulerProcess clientScheduler) {
        return false;
    };

    /**
     * setProjectFrame must have been called first, since projectFrame starts null.
     */
    public long getBeginProject() {
        return projectFrame.getStart();
    }

    public long getEndProject() {
        return projectFrame.getEnd();
    }

    public void setListPriorityRules(List<AbstractPriorityTask> listPriorityRules) {
        this.listPriorityRules = listPriorityRules;
    }

    /**
     * Keeps the allocator and its period allocation on the same granularity; setting only the
     * field would leave intervals split by the old unit.
     */
    public void setGranularity(AbstractTimeSplitter granularity) {
        this.granularity = granularity;
        periodAllocation.setGranularity(granularity);
    }

    public void setDirection(AbstractDirection direction) {
        this.direction = direction;
        // The shared placeOneTask follows the same direction; tasks with their own placement get
        // it through getPlaceOneTask instead.
        placeOneTask.setDirection(direction);

    }

    public AbstractDirection getDirection() {
        return direction;
    }

    public boolean isCalculatePriority() {
        return calculatePriority;
    }

    public void setCalculatePriority(boolean calculatePriority) {
        this.calculatePriority = calculatePriority;
    }

    public void setProjectFrame(TimeFrame frame) {
        this.projectFrame = frame;
    }

    public AbstractIntervalAllocation getPeriodAllocation() {
        return periodAllocation;
    }

    public TimeFrame getProjectFrame() {
        return projectFrame;
    }

    /*
     * Setter for the listIntervalAllocation
     * 
     * @param list List of IntervalProcess to set
     */
    public void setListIntervalAllocation(List<IntervalProcess> list) {

        // The previous list is cleared before it is replaced, so holders of the old list see it
        // empty. Passing the current list again empties it.
        if (listIntervalAllocation != null) {
            listIntervalAllocation.clear();
        }

        listIntervalAllocation = list;
    }

    public List<IntervalProcess> getListIntervalAllocation() {
        return listIntervalAllocation;
    }

    // UTILS
    protected AbstractPlaceOneTask getPlaceOneTask(AbstractProcessTask task) {
        AbstractPlaceOneTask currentPlaceOneTask = null;
        // setDirection must have run first. A task with its own place-one-task gets a new
        // BiDirection built from the current direction on every call.
        if (task.isIndividualPlaceOneTaskExist(factoryPoolObject)) {
            currentPlaceOneTask = task.getPlaceOneTask(new BiDirection(direction.getDirection()));
        } else {
            // Direction of the placeonetask is egal to the direction
            currentPlaceOneTask = placeOneTask;
        }

        return currentPlaceOneTask;
    }

    protected AbstractPlaceOneTask getCurrentPlaceOneTask() {
        return placeOneTask;
    }

    public void setPlaceOneTask(AbstractPlaceOneTask placeOneTask) {
        this.placeOneTask = placeOneTask;
    }

    public List<AbstractPriorityTask> getListPriorityRules() {
        return listPriorityRules;
    }

    public SchedulerConstraint getSchedulerConstraint() {
        return schedulerConstraint;
    }

    /**
     * Recreate the period allocation and other things like that if the combinatory is set
     */
    public void restoreValueCombinatory() {
        // A new FactoryPeriodAllocation is made on each call and given this allocator.
        FactoryPeriodAllocation factoryPeriodAllocation = new FactoryPeriodAllocation();
        factoryPeriodAllocation.createPeriodAllocation(this);
    }

    public void setSetTask(ISetProcessTask setTask) {
        this.setTask = setTask;
    }

    /**
     * @param pa the pa to set
     */
    public void setSetProfileAvailable(SetProfileAvailable pa) {
        this.pa = pa;
    }

}

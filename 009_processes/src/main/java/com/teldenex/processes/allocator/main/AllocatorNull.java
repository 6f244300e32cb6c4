/*
 * Supplies an allocator whose overrides do nothing: terminate, EXECUTE, the direction and
 * granularity setters and both restore calls are empty, and the query methods answer false or
 * null. SetAllocator fills its three secondary slots with it, so those slots hold an object rather
 * than null until a real allocator is set.
 */
package com.teldenex.processes.allocator.main;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.planner.TaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.decisiontree.AbstractOrganizedSet;
import com.teldenex.processes.timeSplitter.AbstractTimeSplitter;

public class AllocatorNull extends AbstractAllocator {
    public AllocatorNull(FactoryPoolObject factoryPoolObject,
        SchedulerConstraint argSchedulerConstraint) {
        // Both constructors pass null as the first superclass argument and forward only the pool
        // factory and the constraint.
        super(null, factoryPoolObject, argSchedulerConstraint);
    }
    
    public AllocatorNull(ISchedulerProcess schedulerProcess,
        FactoryPoolObject factoryPoolObject,
        SchedulerConstraint schedulerConstraint) {
        super(null, factoryPoolObject, schedulerConstraint);
    }

    @Override
    public void terminate() {
    }

    @Override
    public void EXECUTE(TaskPlanner taskPlanner, DebugObject debug) {
    }

    @Override
    public boolean isUpdateClientNeeded() {
        return false;
    }

    @Override
    public AbstractDirection getDirection() {
        // Callers get null here, so code that reads the direction from this allocator must handle
        // a missing direction.
        return null;
    }

    @Override
    public void setGranularity(AbstractTimeSplitter timeSplitter) {
    }

    @Override
    public void setDirection(AbstractDirection direction) {
    }

    @Override
    public void restoreValue() {
    }

    @Override
    public void restoreValueCombinatory() {
    }

    @Override
    public AbstractOrganizedSet PLACE_ALL_TASK_IN_CALENDAR(
        AbstractOrganizedSet tabPriority,
        DebugObject debugAllocator) {
        // Returns null rather than an organized set, so no task is placed in the calendar.
        return null;
    }
}

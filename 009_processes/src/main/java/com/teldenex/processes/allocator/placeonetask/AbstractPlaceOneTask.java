/*
 * Holds the state shared by strategies that place one task: the scheduler constraint, pool
 * factory, task set, assignment and direction, all of which EXECUTE and executeUpdate
 * implementations can read. The constructor only builds a default AssignmentSimple. The factory
 * field, the constraint and the task set are filled through their setters, and setAssignment can
 * replace the assignment.
 */
package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.assignment.AbstractAssignment;
import com.teldenex.processes.allocator.assignment.AssignmentSimple;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class AbstractPlaceOneTask {
    protected SchedulerConstraint schedulerConstraint = null;
    
    protected FactoryPoolObject factoryPoolObject = null;
    
    protected ISetProcessTask setTask = null;

    protected AbstractAssignment assignment = null;

    protected AbstractDirection direction = null;

    public AbstractPlaceOneTask(FactoryPoolObject factoryPoolObject) {
        assignment = new AssignmentSimple(factoryPoolObject);
    }
    
    public void setDirection(final AbstractDirection direction) {
        this.direction = direction;
        // The direction object's inner value is forwarded to the current assignment, so the
        // argument must not be null. An assignment set later through setAssignment does not
        // receive it.
        assignment.setDirection(direction.getDirection());
    }
    
    public AbstractDirection getDirection() {
        return direction;
    }
    
    /**
     * Terminates the direction and then drops the references; the assignment field is left as it
     * is.
     */
    public void terminate() {
        if (direction != null) {
            direction.terminate();
        }
        direction = null;
        factoryPoolObject = null;
        setTask = null;
        schedulerConstraint = null;
    }

    /**
     * Empty here, so calling it on a subclass that does not override it has no effect.
     */
    public void prepareWorkStructure(SetProfileAvailable setProfileAvailable) {
    }

    public abstract boolean EXECUTE(AbstractProcessTask firstTask,
        AbstractIntervalProcess intervalCalendar);
    
    public abstract boolean executeUpdate(AbstractProcessTask firstTask,
        int plageDelta);

    public void setAssignment(AbstractAssignment assignment) {
        this.assignment = assignment;
    }

    public void setSchedulerConstraint(SchedulerConstraint schedulerConstraint) {
        this.schedulerConstraint = schedulerConstraint;
    }

    public void setFactoryPoolObject(FactoryPoolObject factoryPoolObject) {
        this.factoryPoolObject = factoryPoolObject;
    }

    public void setSetTask(ISetProcessTask setTask) {
        this.setTask = setTask;
    }
}

package com.teldenex.processes.allocator.structure;

import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.relationship.AbstractRelationship;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class is used to create information for assignment<br>
 * class is used allow to retreive the assignment done
 */

public class CreateAssignmentData {

	// Variables ----------------------------------------------------------------

    /** Allocator Task */
    private AbstractProcessTask task = null;

    /** Interval Allocation task */
    private AbstractIntervalProcess intrvlAllocTask = null;

    /** Interval intersection between profile & task */
    private SimpleInterval intrvlIntrsctn = null;

    /** Task coefficient which has been applied for the allocation */
    private TaskCoefficient taskCoefficient = null;

    /** Relation between task / profile */
    private AbstractRelationship relationTaskProfile = null;

    // Methods ----------------------------------------------------------------

    /**
     * Get the task linked to the assignment
     * @return
     */
    public AbstractProcessTask getTask() {
        // Every field starts null and stays null until its setter runs. Getters hand back the
        // stored reference itself, so a caller that changes the returned object changes this
        // record too.
        return task;
    }

    /**
     * Set the task linked to the assignment
     * @param task
     */
    public void setTask(AbstractProcessTask task) {
        this.task = task;
    }

    /**
     * Get Clipper Interval
     * @return
     */
    public AbstractIntervalProcess getIntrvlAllocTask() {
        return intrvlAllocTask;
    }

    /**
     * Set the Interval linked to the assignment (could be clipped)
     * @param intrvlAllocTask
     */
    public void setIntrvlAllocTask(AbstractIntervalProcess intrvlAllocTask) {
        // The allocation interval and the intersection are kept separately, so clipping one of
        // them never alters the other.
        this.intrvlAllocTask = intrvlAllocTask;
    }

    /**
     * Get the interval intersection
     * @return
     */
    public SimpleInterval getIntrvlIntrsctn() {
        return intrvlIntrsctn;
    }

    /**
     * Set the interval intersections
     * @param interval
     */
    public void setIntrvlIntrsctn(SimpleInterval interval) {
        this.intrvlIntrsctn = interval;
    }

    /**
     * Get the task total coefficient
     * @return
     */
    public TaskCoefficient getTaskCoefficient() {
        return taskCoefficient;
    }

    /**
     * Set the task coefficient
     * @param coef
     */
    public void setTaskCoefficient(TaskCoefficient coef) {
        this.taskCoefficient = coef;
    }

    /**
     * Get the relation task Profile
     * @return
     */
    public AbstractRelationship getRelationTaskProfile() {
        return relationTaskProfile;
    }

    /**
     * Set the relationship task Profile
     * @param relationTaskProfile
     */
    public void setRelationTaskProfile(AbstractRelationship relationTaskProfile) {
        // No setter copies its argument or rejects null. Setting null simply clears that part of
        // the assignment, and later getters return null.
        this.relationTaskProfile = relationTaskProfile;
    }

}

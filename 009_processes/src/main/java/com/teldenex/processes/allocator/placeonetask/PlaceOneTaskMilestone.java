package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.relationship.RelationshipTaskProfile;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class for placing a milestone in calendar.
 */
public class PlaceOneTaskMilestone extends AbstractPlaceOneTaskNoResource {

	/**
	 * Constructor.
	 * @param factoryPoolObject A factory of IntervalWork instances.
	 */
	public PlaceOneTaskMilestone(FactoryPoolObject factoryPoolObject) {

		super(factoryPoolObject);
    }

	/**
	 * Returns the start date of the calendar slice where the task should be scheduled.
	 * @param task The task to be scheduled.
	 * @return The start date of the calendar slice.
	 */
	@Override
	protected long getStartDate(AbstractProcessTask task) {
		
		// This initial value is overwritten in both branches.
		long start = task.getEarliestAllocableStartDate();

		// 1: ascending direction
		if (this.direction.getDirection() == 1)
        	start = task.getEarliestAllocableStartDate();
		else
			start = Long.MIN_VALUE;

		return start;
	}

    /**
	 * Returns the end date off the calendar slice where the task should be scheduled.
	 * @param task The task to be scheduled.
	 * @return The end date off the calendar slice.
	 */
	@Override
    protected long getEndDate(AbstractProcessTask task) {
		
		long end = Long.MAX_VALUE;

		if (this.direction.getDirection() == 1) 
			end = Long.MAX_VALUE;
		else
        	end = task.getLatestAllocableDate();
		
        return end;
	}

	@Override
	protected long getTaskDuration(AbstractProcessTask task) {
		// A milestone always has zero duration.
		return 0;
	}

    /**
     * Returns the current direction for the move of assignments.
     * @return The direction.
     */
	@Override
    protected int getCurrentDirection() {
    	// The direction must be a BiDirection, or this cast throws.
    	return ((BiDirection)this.direction).getCurrentDirection();
    }
    
	/**
	 * Marks a task after the placement.
	 * @param task The task to be scheduled.
	 */
	@Override
    protected void markTask(AbstractProcessTask task) {

		// A placed milestone always counts as complete and manually moved.
		task.setPlacedInCalendar(true);
		task.setComplete(true);
		task.setStartMoveManually(true);
	}
    
    /**
     * Attempts to place task on all intervals that are found.
     * @param task The task to be scheduled.
     * @param intrvlPlan The planning interval.
     * @param factoryPoolObject A factory of IntervalWork instances.
	 * @param schedulerConstraint Constraints for the placement.
     * @return Returns true, if the task could be placed on at least one interval, otherwise false.
     */
	@Override
    protected boolean placeTaskOnIntervalsFound(AbstractProcessTask task, AbstractIntervalProcess intrvlPlan, FactoryPoolObject factoryPoolObject, SchedulerConstraint schedulerConstraint, ISetProcessTask setTask) {
		
		IntervalWork intrvlPossible = null;
		
		boolean placeTaskDone = false;
		
		// Ascending (1) anchors the milestone at the earliest allocable start; otherwise it is
		// anchored at the latest allocable date. Both bounds are equal.
		if (this.direction.getDirection() == 1) 
			intrvlPossible = PoolObject.getNewIntervalWork(factoryPoolObject, task.getEarliestAllocableStartDate(),task.getEarliestAllocableStartDate());
		else
			intrvlPossible = PoolObject.getNewIntervalWork(factoryPoolObject, task.getLatestAllocableDate(),task.getLatestAllocableDate());
		
		// This placement uses neither the work structure nor intrvlPlan. The begin is passed
		// twice, so the assignment has zero length.
		this.assignment.execute(intrvlPossible.getBegin(), 
								intrvlPossible.getBegin(), 
								0, 
								null,
								null, 
								new RelationshipTaskProfile(), 
								task, 
								null, 
								setTask,
								false,
								0,
								schedulerConstraint.getLengthGranularity());
		
		// This method always reports success.
		placeTaskDone = true;
		this.markTask(task);
		
		return placeTaskDone;
	}
}

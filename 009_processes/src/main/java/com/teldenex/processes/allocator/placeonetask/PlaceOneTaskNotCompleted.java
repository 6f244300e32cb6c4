package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class for placing a not completed task in calendar, with infinite capacity.
 */
public class PlaceOneTaskNotCompleted extends AbstractPlaceOneTaskInfCapacity {

	/**
	 * Constructor.
	 * @param factoryPoolObject A factory of IntervalWork instances.
	 */
	public PlaceOneTaskNotCompleted(FactoryPoolObject factoryPoolObject) {

		super(factoryPoolObject);
    }
	
	/**
     * Returns the current direction for the move of assignments.
     * @return The direction.
     */
	@Override
    protected int getCurrentDirection() {
    	// This uses the plain direction value, so unlike the other placers it needs no BiDirection
    	// cast.
    	return this.direction.getDirection();
    }
	
	/**
	 * Updating is not supported.
	 * @param task The task to be scheduled
	 * @param dir The direction for placement
	 * @return Always false.
	 */
	@Override
	public boolean executeUpdate(AbstractProcessTask task, int dir) {
		
		// This always returns false; re-placement after a move is not done here.
		return false;
	}
    
	/**
	 * Marks a task after the placement.
	 * @param task The task to be scheduled.
	 */
	@Override
    protected void markTask(AbstractProcessTask task) {
		
		// Tasks are always completed in this type of allocation situation	
    	task.setPlacedInCalendar(true);
		task.setComplete(true);
		// This placer flags infinite-capacity completion instead of a manual start move.
		task.setCompletedByInfiniteCapacity(true);
	}

    /**
	 * Returns the start date of the calendar slice where the task should be scheduled.
	 * @param task The task to be scheduled.
	 * @return The start date of the calendar slice.
	 */
	@Override
	protected long getStartDate(AbstractProcessTask task) {
		
		long start = Long.MIN_VALUE;

		// 1: ascending direction
		if (this.direction.getDirection() == 1)
        	start = Math.max(task.getHighestDateAssignment(),task.getEarliestAllocableStartDate());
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
        	end = Math.min(task.getLowestDateAssignment(),task.getLatestAllocableDate());
		
        return end;
	}
}

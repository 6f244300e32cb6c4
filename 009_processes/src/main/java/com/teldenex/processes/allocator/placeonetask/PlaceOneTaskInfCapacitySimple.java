package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.direction.BiDirection;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class for placing a task in calendar, with infinite capacity.
 */
public class PlaceOneTaskInfCapacitySimple extends AbstractPlaceOneTaskInfCapacity {

	/**
	 * Constructor.
	 * @param factoryPoolObject A factory of IntervalWork instances.
	 */
	public PlaceOneTaskInfCapacitySimple(FactoryPoolObject factoryPoolObject) {

		super(factoryPoolObject);
    }

	/**
     * Returns the current direction for the move of assignments.
     * @return The direction.
     */
	@Override
    protected int getCurrentDirection() {
    	// The direction must be a BiDirection, or this cast throws. The current direction it
    	// reports can differ from getDirection().
    	return ((BiDirection)this.direction).getCurrentDirection();
    }

	/**
	 * Returns the start date of the calendar slice where the task should be scheduled.
	 * @param task The task to be scheduled.
	 * @return The start date of the calendar slice.
	 */
	@Override
	protected long getStartDate(AbstractProcessTask task) {
		
		// Ascending (1) opens the slice at the earliest allocable start. Otherwise the start is
		// left unbounded.
		long start = Long.MIN_VALUE;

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
		
		// Descending closes the slice at the latest allocable date. Ascending leaves the end
		// unbounded.
		long end = Long.MAX_VALUE;

		if (this.direction.getDirection() == 1)
			end = Long.MAX_VALUE;
		else
        	end = task.getLatestAllocableDate();
		
        return end;
	}
}

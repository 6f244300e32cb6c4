package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class for placing a task in calendar with full resources, without updating the profile indicators.
 */
public class PlaceOneTaskFullResourcePerfect extends AbstractPlaceOneTaskFullResource {
	
	/**
	 * Constructor.
	 * @param factoryPoolObject Factory of IntervalWork instances.
	 */
	public PlaceOneTaskFullResourcePerfect(FactoryPoolObject factoryPoolObject) {
 
		super(factoryPoolObject);
    }
	
	/**
	 * This always returns false; this placer never re-places a task after a move.
	 */
	@Override
    public boolean executeUpdate(AbstractProcessTask task, int dir) {

		return false;
	}
	
	/**
	 * The body is empty, so placements with this placer never change the profile indicators.
	 */
	@Override
	public void updateProfileIndicator(
			double qtyUsedProfile, 
			ProfileAvailable profileAvailable, 
			int indexAvailable, 
			IntervalWork currentIntrvl) {

	}
}

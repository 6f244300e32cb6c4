/*
 * Supplies IntervalWorkProfile objects with a begin, an end and a quantity that is also copied
 * into the initial quantity, using a PoolIntervalWorkProfile or, after terminate(), the
 * constructor.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.main.PoolIntervalWorkProfile;

public class FactoryIntervalWorkProfile extends AbstractFactoryObject <IntervalWorkProfile>{
	
	public FactoryIntervalWorkProfile () {
		pool = new PoolIntervalWorkProfile();
	}
	
	public IntervalWorkProfile getNewIntervalWorkProfile(long begin, long end, double quantity) {
		IntervalWorkProfile interval = null;
		if (pool != null) {
			interval = pool.getObject();
			interval.setBegin(begin);
			interval.setEnd(end);
			interval.setQuantity(quantity);
			interval.setInitialQuantity(quantity);
		} else {
			interval = new IntervalWorkProfile(begin, end, quantity);
		}
		//Initiate also the data required for a usage of a work profile interval
		interval.setPositionCoefficient(-1);
		// Both branches reach this point, so every returned profile has a position coefficient of
		// -1 and a null periodical-intensity counter.
		interval.setCounterPeriodicalIntensity(null);
		return interval;
	}
	
}

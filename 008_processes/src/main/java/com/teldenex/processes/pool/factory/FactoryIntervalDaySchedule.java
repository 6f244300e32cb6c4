/*
 * Supplies IntervalDaySchedule objects holding a begin, end and quantity, taking them from a
 * PoolIntervalDaySchedule while the pool is set and constructing them directly once terminate()
 * has nulled it.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalDaySchedule;
import com.teldenex.processes.pool.main.PoolIntervalDaySchedule;

public class FactoryIntervalDaySchedule extends AbstractFactoryObject <IntervalDaySchedule>{
	
	public FactoryIntervalDaySchedule () {
		pool = new PoolIntervalDaySchedule();
	}
	
	public IntervalDaySchedule getNewIntervalDaySchedule(long begin, long end, double quantity) {
		IntervalDaySchedule interval = null;
		if (pool != null) {
			interval = pool.getObject();
			// Begin, end and quantity are all written here, the same three values the constructor
			// branch receives.
			interval.setBegin(begin);
			interval.setEnd(end);
			interval.setQuantity(quantity);
		} else {
			interval = new IntervalDaySchedule(begin, end, quantity);
		}
		return interval;
	}
	
}

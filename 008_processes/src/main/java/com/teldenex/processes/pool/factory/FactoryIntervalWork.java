/*
 * Supplies IntervalWork objects from a PoolIntervalWork through two overloads, one for an interval
 * with no quantity and one carrying a quantity; once terminate() nulls the pool, both build the
 * objects directly.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.main.PoolIntervalWork;

public class FactoryIntervalWork extends AbstractFactoryObject <IntervalWork>{
	
	public FactoryIntervalWork () {
		pool = new PoolIntervalWork();
	}
	
	public IntervalWork getNewIntervalWork(long begin, long end) {
		IntervalWork interval = null;
		if (pool != null) {
			interval = pool.getObject();
			interval.setBegin(begin);
			interval.setEnd(end);
			// Both quantities are set to 0.0 so that an object taken from the pool starts with no
			// quantity.
			interval.setQuantity(0.0);
			interval.setInitialQuantity(0.0);
		} else {
			interval = new IntervalWork(begin, end);
		}
		return interval;
	}
	
	public IntervalWork getNewIntervalWork(long begin, long end, double quantity) {
		IntervalWork interval = null;
		if (pool != null) {
			interval = pool.getObject();
			interval.setBegin(begin);
			interval.setEnd(end);
			// Quantity and initial quantity start out equal, for example 8.0 and 8.0.
			interval.setQuantity(quantity);
			interval.setInitialQuantity(quantity);
		} else {
			interval = new IntervalWork(begin, end, quantity);
		}
		return interval;
	}
	
}

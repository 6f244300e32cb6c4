/*
 * Supplies IntervalAssignment objects that link a time span and a quantity to a process task and a
 * target profile, taken from a PoolIntervalAssignment or built directly after terminate() nulls
 * the pool.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.pool.main.PoolIntervalAssignment;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class FactoryIntervalAssignment extends AbstractFactoryObject <IntervalAssignment>{
	
	public FactoryIntervalAssignment () {
		pool = new PoolIntervalAssignment();
	}
	
	public IntervalAssignment getNewIntervalAssignment(long allocateStartDate, long allocateEndDate, double quantity, AbstractProcessTask task, AbstractProfile profileTarget) {
		IntervalAssignment interval = null;
		if (pool != null) {
			interval = pool.getObject();
			// The allocate start and end dates become the interval's begin and end, and
			// profileTarget is stored through setProfileNecessary.
			interval.setBegin(allocateStartDate);
			interval.setEnd(allocateEndDate);
			interval.setQuantity(quantity);
			interval.setTask(task);
			interval.setProfileNecessary(profileTarget);
		} else {
			interval = new IntervalAssignment(allocateStartDate,allocateEndDate, quantity, task, profileTarget);
		}
		return interval;
	}
	
}

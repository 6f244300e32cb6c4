/*
 * Holds one interval's task values: the capacity volume next to the quality and intensity stored
 * by the parent class.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.facade.process.TaskDynamicValues;

public class TaskIntervalValue extends TaskDynamicValues {

	private final long capacity;
	
	TaskIntervalValue (long c, double q, double i) {
		super(q,i);
		capacity = c;
	}
	
	public long getCapacity() {
		return capacity;
	}
	
	@Override
	public boolean equals (Object o) {
		if (!(o instanceof TaskIntervalValue)) {
			return false;
		}
		TaskIntervalValue tdv = (TaskIntervalValue) o;
		// Requires both the parent's quality and intensity and the capacity to be equal.
		if (super.equals(tdv) && (tdv.capacity == capacity)) {
			return true;
		}
		return false;
	}

}

package com.teldenex.processes.allocator.main;

import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Abstract class for allocate virtual. Treatment of link to allocate virtually inside calendar
 **/
public abstract class AbstractAllocatorVirtual {
	/**
	 * Returns whether the task was handled. The direction is given on each call, not stored.
	 */
	public abstract boolean execute(AbstractProcessTask task, AbstractDirection direction);
	
	/**
	 * Terminate method to free no embedded data
	 */
	public abstract void terminate();
}

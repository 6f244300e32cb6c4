/*
 * Gives access to a task's scheduling priority as an int.
 */
package com.teldenex.services.core.planner.selection;

public interface SchedulerTask {

	public int getPriority();

}

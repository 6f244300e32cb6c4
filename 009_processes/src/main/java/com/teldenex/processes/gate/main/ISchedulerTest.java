/*
 * Gives access to tasks as untyped objects, a sorted task order that can be set and read, and the
 * allocation intervals.
 */
package com.teldenex.processes.gate.main;

import com.teldenex.processes.facade.interval.IInterval;

import java.util.List;

/**
 *@see com.teldenex.processes.gate.main.Process
 */
public interface ISchedulerTest 
{
	public List<Object> getListTasks ();
	
	public void setSortedTasks(final Object object);

	public List<Object> getSortedTasks();

	public List<IInterval> getListIntervalAllocation ();
	

}

/*
 * Declares the contract for recomputing a task's duration from a reference date and a direction.
 * Subclasses supply two calculation entry points, one of which also takes the task set, and
 * restore, which clears any cached state.
 */
package com.teldenex.processes.task.duration;

import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.task.date.DateTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

public abstract class AbstractCalculateDynamicDuration{
	//DEBUG
	protected static final DebugObject debugObject = new DebugObject();

	public abstract void execute( final AbstractProcessTask task, final int direction, final DateTask refDate, final FactoryPoolObject factoryPoolObject, final ISetProcessTask setTask);	
	public abstract void executeDynamic( final AbstractProcessTask task,final int direction, final DateTask refDate, final FactoryPoolObject factoryPoolObject);
	public abstract void restore();
}

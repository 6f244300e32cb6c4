/*
 * Defines the contract for a quantity calculation used by the allocator: a subclass fills a
 * per-index list of quantities to allocate from a task's needs, then scales that list down against
 * available profiles and against collisions. ChronologicalSimultaneityProfile reads both fields,
 * so they must be set through the setters before its calculations run.
 */
package com.teldenex.processes.allocator.calculation;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.interval.SimpleInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public abstract class AbstractCalculation
{
	protected SchedulerConstraint schedulerConstraint = null;
	/**
	 * Null until setTask is called, and separate from the task argument passed to the abstract
	 * methods.
	 */
	protected AbstractProcessTask task = null;

	public abstract boolean calculateQtyToAllocate(List<Double> listQuantityToAllocate, AbstractProcessTask task);

	public abstract boolean updateQtyToAllocWithAvailableProfile( List<Double> listQuantityToAllocate, SimpleInterval intrvlIntrsctn,
														AbstractProcessTask task, FactoryPoolObject factoryPoolObject);

	public abstract boolean updateQtyToAllocWithCollisionProfile(List<Double> listQuantityToAllocate, FactoryPoolObject factoryPoolObject);

	public SchedulerConstraint getSchedulerConstraint()
	{
		return schedulerConstraint;
	}

	public void setSchedulerConstraint(SchedulerConstraint schedulerConstraint)
	{
		this.schedulerConstraint = schedulerConstraint;
	}

	public AbstractProcessTask getTask()
	{
		return task;
	}

	public void setTask(AbstractProcessTask task)
	{
		this.task = task;
	}
}

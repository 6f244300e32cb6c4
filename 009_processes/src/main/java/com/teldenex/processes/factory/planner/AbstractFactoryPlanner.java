/*
 * Base for planner factories: subclasses build an ITaskPlanner from a scheduler, a planning time
 * frame and constraints, and getStatus reports the status that building left in the shared status
 * field.
 */
package com.teldenex.processes.factory.planner;

import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.gate.main.IProcessStatus;
import com.teldenex.processes.planner.ITaskPlanner;

abstract public class AbstractFactoryPlanner implements IProcessStatus
{

	/**
	 * Starts as ALLOCATION_COMPLETED; subclasses overwrite it while they build.
	 */
	protected ProcessStatus status= ProcessStatus.ALLOCATION_COMPLETED ;
	public AbstractFactoryPlanner()
	{

	}

	abstract public ITaskPlanner createPlanner(final ISchedulerProcess clientScheduler, final TimeFrame datePlanning,
			final SchedulerConstraint schedulerConstraint);

	abstract public void terminate();

	@Override
	public ProcessStatus getStatus()
	{
		return status;
	}
}

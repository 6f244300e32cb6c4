/*
 * Builds the set of process tasks for a client scheduler through one of three task factories, and
 * records the outcome in a static status that callers read through getStatus right after a create
 * call. Without a planner, the margin factory is used. With a planner, the allocator type picks
 * the infinite or the finite capacity factory. If the client names a favoured project, that
 * project's priority is then applied over the set just built.
 */
package com.teldenex.processes.gate.createsettask;

import com.teldenex.processes.allocator.main.AllocatorInfiniteCapacity;
import com.teldenex.processes.constraint.SchedulerConstraint;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.direction.ForwardDirection;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.factory.task.AbstractFactorySetTasks;
import com.teldenex.processes.factory.task.FactorySetTasksFiniteCapacity;
import com.teldenex.processes.factory.task.FactorySetTasksInfiniteCapacity;
import com.teldenex.processes.factory.task.FactorySetTasksMargin;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.task.FavourOneProject;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

public final class ExecuteCreateSetTask
{
	/**
	 * This field is shared by both create methods and by every caller, so getStatus reports only
	 * the most recent call. It is null until the first call.
	 */
	private static ProcessStatus status = null;
	
	
	/**
	 * Returns null and leaves status at ERR_DATA_TASK when the client is null or the margin
	 * factory builds nothing; otherwise status becomes ALLOCATION_COMPLETED. The factory gets no
	 * profile set, direction or priority profile list here, only the constraint and the pool.
	 */
	public static ISetProcessTask createSetTasksNoAllocator (final ISchedulerProcess clientScheduler, 
			final SchedulerConstraint schedulerConstraint,
			final FactoryPoolObject factoryPoolObject)
	{
		ISetProcessTask setTask = null;

		status = ProcessStatus.ERR_DATA_TASK;
		if (clientScheduler != null)
		{
			if (setTask == null)
			{
				AbstractFactorySetTasks factory = new FactorySetTasksMargin ();

				setTask = factory.createSetTaskProject(clientScheduler, null,null,null,schedulerConstraint,factoryPoolObject);

				factory = null;

				if (setTask != null)
					status = ProcessStatus.ALLOCATION_COMPLETED;
			}
			else
				status =ProcessStatus.ALLOCATION_COMPLETED;
		}
		return setTask;
	}

	/**
	 * Status starts as TASK_COMPLETED, so a null client returns null with that status. Otherwise
	 * the chosen factory's own status replaces it. The planner must be non-null, since its
	 * allocator, direction and pool are read.
	 */
	public static ISetProcessTask createSetTasksAllocator (final ISchedulerProcess clientScheduler,
			final ITaskPlanner planner,
			final SetProfileAvailable setProfileAvailable ,final SchedulerConstraint schedulerConstraint)
	{

		ISetProcessTask setTask = null;
		status  = ProcessStatus.TASK_COMPLETED;

		if (clientScheduler != null)
		{
			AbstractDirection direction = new ForwardDirection ();
			// The planner's direction, not the new ForwardDirection, is what reaches the factory.
			direction = planner.getDirection();

			// An AllocatorInfiniteCapacity selects the infinite capacity factory, which gets no
			// priority profile list. Any other allocator goes to the finite capacity factory,
			// which also receives the planner's priority profile list.
			if (planner.getAllocator() instanceof AllocatorInfiniteCapacity)
			{
				AbstractFactorySetTasks factory = new FactorySetTasksInfiniteCapacity ();

				setTask = factory.createSetTaskProject(clientScheduler, setProfileAvailable
						,direction,null,schedulerConstraint,planner.getFactoryPoolObject());

				status = factory.getStatus ();

				factory = null;
			}
			else
			{
				AbstractFactorySetTasks factory = new FactorySetTasksFiniteCapacity ();

				setTask = factory.createSetTaskProject(clientScheduler, setProfileAvailable
						,direction,planner.getListPriorityProfile(),schedulerConstraint,planner.getFactoryPoolObject());

				status = factory.getStatus ();

				factory = null;
			}
			IProject projectFavour = null;
			// The favour step runs after either factory, on the task set it returned.
			projectFavour = clientScheduler.getProjectFavour();
			/* Calculate favour priority */ 
			if (projectFavour!= null) 
			{
				FavourOneProject calculatedPriority = new FavourOneProject (projectFavour);
				calculatedPriority.execute(setTask);
			}
		}
		return setTask;
	}

	public static ProcessStatus getStatus ()
	{
		return status;
	}
}

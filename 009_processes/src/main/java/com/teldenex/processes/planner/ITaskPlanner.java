/*
 * Defines the planner operations that callers drive: full, perfect and margin allocation runs,
 * updates from a scheduler client for moved or adjusted tasks, and a global consistency check. The
 * planner also exposes its allocators, pool factory, direction, time frame and diagnostic spy.
 * Each run returns a ProcessStatus instead of throwing.
 */
package com.teldenex.processes.planner;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.allocator.main.SetAllocator;
import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.diagnostic.spy.AbstractPlannerSpy;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.PlannerParameter;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.List;

public interface ITaskPlanner {
	
	public void restoreValueCombinatory();
	
	public void clearPoolObject();
	
	public FactoryPoolObject getFactoryPoolObject();
	
	public void restoreValue();

	public void setCalculateIndicator(boolean isCalculateIndicator);

	public SetAllocator getSetAllocator();

	/**
	 * In TaskPlanner this stays null until globalCheck has run with both sets present.
	 */
	public AbstractCheckAllocation getCheckAllocation();

	public AbstractAllocator getAllocator();

	/**
	 * In TaskPlanner the returned status reflects only the profile-set precondition, not the
	 * allocator's own outcome.
	 */
	public ProcessStatus EXECUTE(PlannerParameter plannerParameter, DebugObject debugObject);
	
	public ProcessStatus executePerfect(PlannerParameter plannerParameter, DebugObject debugObject); 
	
	public ProcessStatus executeMarginForward(ISetProcessTask setTask, DebugObject debugObject);
	
	public ProcessStatus executeMarginBackward(ISetProcessTask setTask, DebugObject debugObject);

	/**
	 * Recomputes evaluations and runs the consistency check, returning GLOBAL_CHECK_ERROR when the
	 * check fails.
	 */
	public ProcessStatus globalCheck(ISetProcessTask setTask, SetProfileAvailable setProfileAvailable);

	/**
	 * After this, TaskPlanner holds no allocator set, pool or spy, so runs that use them cannot
	 * follow.
	 */
	public void terminate();  
	
	/**
	 * Reads the client's moved tasks, clamps each new date into the task's start window and
	 * reallocates around it.
	 */
	public ProcessStatus executeUpdateMovedTask(ISetProcessTask setTask, ISchedulerProcess client);

	public ProcessStatus executeUpdateAdjustTask(ISetProcessTask setTask, ISchedulerProcess client);
	
	public AbstractDirection getDirection() ;
		
	public TimeFrame getTimeFrame();
	
	
	public List<AbstractPriorityProfile> getListPriorityProfile();
	
	public void setListPriorityTask(List<AbstractPriorityTask> listPriorityTask);
	
	public AbstractPlannerSpy getPlannerSpy(); 
	
	public void setPlannerSpy(AbstractPlannerSpy plannerSpy);
	
}

/*
 * Adapts a filtered reset-capacity scheduler to the facade ResetCapacityPlanner interface. Each
 * unavailability method checks its arguments for null, unwraps the facade task to its inner object
 * and forwards the call to the scheduler. The same scheduler also goes to the superclass, and its
 * inner scheduler backs a Gantt manager built once at construction.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.manager.gantt.ResetCapacityGanttManagerImpl;
import com.teldenex.services.core.planner.FilteredResetCapacityScheduler;
import com.teldenex.services.facade.ResetCapacityPlanner;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class FacadeResetCapacityPlanner extends FacadeResourcePlanner implements ResetCapacityPlanner
{
	private final FilteredResetCapacityScheduler scheduler;
	private final ResetCapacityGanttManager manager;
	
	public FacadeResetCapacityPlanner(FilteredResetCapacityScheduler planner)
	{
		super(planner);
		scheduler = planner;
		// Built once here and returned unchanged by getResetCapacityManager, so every caller
		// shares this one instance.
		manager = new ResetCapacityGanttManagerImpl(planner.getScheduler());
	}
	
	@Override
	public boolean isValidUnavailability(SingleTask task, DateMidnight from, DateMidnight to) 
	{
		Assert.notNull(task, from, to);
		// The cast requires a FacadeSingleTask; any other SingleTask implementation fails with
		// ClassCastException.
		return scheduler.isValidUnavailability(((FacadeSingleTask)task).getInnerObject(), from, to);
	}
	
	@Override
	public int addUnavailability(SingleTask task, DateMidnight from, DateMidnight to) 
		throws ValidationException, ServiceException
	{
		Assert.notNull(task, from, to);
		try
		{
			return scheduler.addUnavailability(((FacadeSingleTask)task).getInnerObject(), from, to);
		}
		catch(CoreException e)
		{
			// Wrapping keeps core exceptions out of the facade's declared throws clause.
			throw new ServiceException(e);
		}
	}
	
	@Override
	public int removeUnavailabilities(SingleTask task, Set<Interval> intervals)
	{
		Assert.notNull(task, intervals);
		return scheduler.removeUnavailabilities(((FacadeSingleTask)task).getInnerObject(), intervals);
	}
	
	@Override
	public ResetCapacityGanttManager getResetCapacityManager() 
	{
		return manager;
	}
}

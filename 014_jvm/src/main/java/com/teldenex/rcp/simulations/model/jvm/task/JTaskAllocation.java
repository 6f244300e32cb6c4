/*
 * Read-only model view of a facade task allocation. Each date getter passes straight to the
 * facade, so values and nulls are whatever the facade holds. getAdapter lets a caller ask by class
 * for either the model wrapper or the underlying facade object.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import org.joda.time.DateTime;

/**
 * The dates a planning gave a task (facade task allocation): planned, with margin, early and
 * late.
 */
public class JTaskAllocation extends JObject implements TaskAllocation
{
	public JTaskAllocation(com.teldenex.services.facade.TaskAllocation allocation) throws ModelException
	{
		super(allocation);
	}

	@Override
	public DateTime getStartDate()
	{
		return getInnerObject().getStartDate();
	}

	@Override
	public DateTime getEndDate()
	{
		return getInnerObject().getEndDate();
	}

	@Override
	public DateTime getMarginStartDate()
	{
		return getInnerObject().getMarginStartDate();
	}

	@Override
	public DateTime getMarginEndDate()
	{
		return getInnerObject().getMarginEndDate();
	}

	@Override
	public DateTime getEarlyStartDate()
	{
		return getInnerObject().getEarlyStartDate();
	}

	@Override
	public DateTime getEarlyEndDate()
	{
		return getInnerObject().getEarlyEndDate();
	}

	@Override
	public DateTime getLateStartDate()
	{
		return getInnerObject().getLateStartDate();
	}

	@Override
	public DateTime getLateEndDate()
	{
		return getInnerObject().getLateEndDate();
	}

	/**
	 * The allocation itself or its facade allocation, when of the asked class.
	 */
	@Override
	public Object getAdapter(Class<?> adapter)
	{
		// The wrapper is checked first, so a class that both objects satisfy, such as Object,
		// yields the wrapper and never the facade allocation.
		if (adapter.isInstance(this))
			return this;
		if (adapter.isInstance(getInnerObject()))
			return getInnerObject();
		// Any other class gets null rather than an exception, so callers must test the result
		// before using it.
		return null;
	}

	@Override
	public com.teldenex.services.facade.TaskAllocation getInnerObject()
	{
		return (com.teldenex.services.facade.TaskAllocation) getFacadeObject();
	}
}

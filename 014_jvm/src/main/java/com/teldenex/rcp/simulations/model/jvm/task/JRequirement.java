/*
 * Adapts a service-facade requirement to the model Requirement interface. Cloning, the owning task
 * and candidate resources are all read from the facade object and converted to model objects
 * through JFactory, and service failures are rethrown as ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class JRequirement extends JAbstractRequirement implements Requirement
{

	public JRequirement(com.teldenex.services.facade.Requirement facadeRequirement) throws ModelException
	{
		super(facadeRequirement);
	}

	@Override
	public Requirement createClone() throws ModelException
	{
		// The clone is made by the facade and then converted, so the returned model object wraps
		// the new facade requirement, not this one.
		try
		{
			return JFactory.createRequirement(getInnerObject().createClone());
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<ResourceSet> getPotentialMatchingResources()
	{
		List<ResourceSet> resultList;
		SingleTask task = getInnerObject().getTask();
		// Matching resources are only asked of the facade when the requirement belongs to a task
		// that has a context. Otherwise an empty list is returned, never null, so callers can
		// iterate without a check.
		if (task != null && task.getContext() != null)
		{
			resultList = JFactory.createResourceSets(getInnerObject().getPotentialMatchingResources());
		}
		else
		{
			resultList = new ArrayList<ResourceSet>(0);
		}
		return resultList;
	}

	@Override
	public Task getTask()
	{
		return JFactory.createTask(getInnerObject().getTask());
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.jvm.JProjectResource#getInnerObject()
	 */
	@Override
	public com.teldenex.services.facade.Requirement getInnerObject()
	{
		return (com.teldenex.services.facade.Requirement) getFacadeObject();
	}
}

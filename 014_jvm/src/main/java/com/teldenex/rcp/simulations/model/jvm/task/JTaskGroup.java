/*
 * Model task group over a facade task group. Instance and template creation follow the same path
 * as project folders: the facade builds the copy, JFactory wraps it, and the task indexer is
 * refreshed on it before it is returned. The single task count and the stored duration are read
 * from and written to the facade directly.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.Duration;

/**
 * Model task group over a facade task group.
 */
public class JTaskGroup extends JTask implements TaskGroup
{
	public JTaskGroup(com.teldenex.services.facade.TaskGroup group) throws ModelException
	{
		super(group);
	}

	@Override
	public TaskGroup createInstance() throws ModelException
	{
		try
		{
			// The cast needs JFactory to return a TaskGroup for a facade group; any other type
			// would raise ClassCastException here.
			TaskGroup instance = (TaskGroup) JFactory.createTask(getInnerObject().createInstance());
			TaskIndexer.refresh(instance);
			return instance;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public TaskGroup createTemplate() throws ModelException
	{
		try
		{
			TaskGroup template = (TaskGroup) JFactory.createTask(getInnerObject().createTemplate());
			TaskIndexer.refresh(template);
			return template;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public long getSingleTaskCount()
	{
		return getInnerObject().getSingleTaskCount();
	}

	@Override
	public Duration getStoredDuration()
	{
		return getInnerObject().getStoredDuration();
	}

	@Override
	public void setStoredDuration(Duration duration) throws ModelException
	{
		try
		{
			getInnerObject().setStoredDuration(duration);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.TaskGroup getInnerObject()
	{
		return (com.teldenex.services.facade.TaskGroup) getFacadeObject();
	}
}

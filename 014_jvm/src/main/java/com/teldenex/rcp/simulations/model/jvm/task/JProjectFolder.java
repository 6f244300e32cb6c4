/*
 * Model project folder over a facade folder. Instance and template creation let the facade build
 * the copy, wrap the result through JFactory and refresh the task indexer on it before returning
 * it. The two counts walk the model children recursively, descending only into project folders and
 * treating each project as the end of the walk.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskIndexer;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Model project folder over a facade project folder: a folder of projects and project folders.
 */
public class JProjectFolder extends JTask implements ProjectFolder
{
	public JProjectFolder(com.teldenex.services.facade.ProjectFolder folder) throws ModelException
	{
		super(folder);
	}

	@Override
	public ProjectFolder createInstance() throws ModelException
	{
		try
		{
			ProjectFolder instance = (ProjectFolder) JFactory.createTask(getInnerObject().createInstance());
			// The indexer is refreshed on the new folder before any caller can reach it;
			// createTemplate follows the same order.
			TaskIndexer.refresh(instance);
			return instance;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public ProjectFolder createTemplate() throws ModelException
	{
		try
		{
			ProjectFolder template = (ProjectFolder) JFactory.createTask(getInnerObject().createTemplate());
			TaskIndexer.refresh(template);
			return template;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * The single tasks of the projects at any depth below this folder.
	 */
	@Override
	public long getSingleTaskCount()
	{
		long count = 0;
		for (Task child : getChildren())
		{
			// Children that are neither projects nor folders add nothing. For example, a folder
			// holding a project of 3 single tasks and a subfolder whose project has 2 yields 5.
			if (child instanceof ProjectTask)
				count += ((ProjectTask) child).getSingleTaskCount();
			else if (child instanceof ProjectFolder)
				count += ((ProjectFolder) child).getSingleTaskCount();
		}
		return count;
	}

	/**
	 * The projects at any depth below this folder.
	 */
	@Override
	public long getProjectTaskCount()
	{
		long count = 0;
		for (Task child : getChildren())
		{
			// A project counts once and is not entered, so its own children are never examined by
			// this count.
			if (child instanceof ProjectTask)
				count++;
			else if (child instanceof ProjectFolder)
				count += ((ProjectFolder) child).getProjectTaskCount();
		}
		return count;
	}

	@Override
	public com.teldenex.services.facade.ProjectFolder getInnerObject()
	{
		return (com.teldenex.services.facade.ProjectFolder) getFacadeObject();
	}
}

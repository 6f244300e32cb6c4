package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.Context;

/**
 * The root project holding the fragments of a context. Its mutators are no-ops, so it cannot be
 * renamed, moved, deleted, copied, cloned or turned into a template or an instance.
 */
public class JFragmentRoot extends JProjectTask
{
	public JFragmentRoot(Context context) throws ModelException
	{
		super(JFacade.getFacadeFragmentRoot(context));
	}

	@Override
	public void delete() throws ModelException
	{
	}

	@Override
	public String getName()
	{
		return NamingResources.ROOT_FRAGMENT;
	}

	@Override
	public void setName(String name) throws ModelException
	{
	}

	@Override
	public void setParent(Task parent) throws ModelException
	{
	}

	@Override
	public Task createClone() throws ModelException
	{
		return null;
	}

	@Override
	public Task copyTo(Task parent) throws ModelException
	{
		return null;
	}

	@Override
	public Task cutTo(Task parent) throws ModelException
	{
		return null;
	}

	@Override
	public ProjectTask createTemplate() throws ModelException
	{
		return null;
	}

	@Override
	public ProjectTask createInstance() throws ModelException
	{
		return null;
	}
}

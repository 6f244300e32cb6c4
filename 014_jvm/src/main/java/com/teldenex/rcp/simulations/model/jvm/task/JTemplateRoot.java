package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.Context;

/**
 * This task is the root of the templates of a context.<br>
 * Remove and set name methods are not implemented.
 * 
 */
public class JTemplateRoot extends JProjectFolder
{

	/**
	 * Constructor
	 * 
	 * @param context a given context
	 * @throws ModelException
	 */
	public JTemplateRoot(Context context) throws ModelException
	{
		// The facade root is looked up from the context, so this wrapper stands for whatever
		// project root the facade holds for that context.
		super(JFacade.getFacadeTemplateRoot(context));
	}

	/** Do nothing */
	@Override
	public void delete() throws ModelException
	{
		// Disable root removal
		return;
	}

	/**
	 * The name of the root is obtained from a resource file
	 * 
	 * @return the name
	 */
	@Override
	public String getName()
	{
		// The name always comes from the naming resources and never from the facade object, which
		// is why setName can ignore its argument.
		return NamingResources.ROOT_TEMPLATE;
	}

	/** Do nothing */
	@Override
	public void setName(String name) throws ModelException
	{
		// Disable root name change
		return;
	}

	/** Do nothing */
	public void setParent(Resource parent) throws ModelException
	{
		// Disable parent resetting
		return;
	}

	/**
	 * Returns the deletion state of the superclass
	 * 
	 * @return true if deleted
	 */
	@Override
	public boolean isDeleted()
	{
		// delete() here does nothing, so this reports whatever deletion state JProjectFolder keeps
		// for the facade object.
		return super.isDeleted();
	}

	/**
	 * Returns always <b>null</b>
	 * 
	 * @return null
	 */
	@Override
	public Task createClone() throws ModelException
	{
		// Disable cloning
		return null;
	}

	/**
	 * Returns always <b>null</b>
	 * 
	 * @return null
	 */
	@Override
	public Task copyTo(Task parent) throws ModelException
	{
		// Disable copying
		return null;
	}

	/**
	 * Returns always <b>null</b>
	 * 
	 * @return null
	 */
	@Override
	public Task cutTo(Task parent) throws ModelException
	{
		// Disable moving
		return null;
	}

	/**
	 * Returns always <b>null</b>
	 * 
	 * @return null
	 */
	@Override
	public ProjectFolder createTemplate() throws ModelException
	{
		// Disable template creation
		return null;
	}

	/**
	 * Returns always <b>null</b>
	 * 
	 * @return null
	 */
	@Override
	public ProjectFolder createInstance() throws ModelException
	{
		// Disable instantiation
		return null;
	}
}

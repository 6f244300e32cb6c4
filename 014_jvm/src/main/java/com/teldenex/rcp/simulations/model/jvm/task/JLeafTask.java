/*
 * Adds category and validation-level access to leaf tasks by forwarding to the inner facade unique
 * task, converting categories through JFacade and JFactory and rethrowing facade ServiceExceptions
 * as ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.services.facade.UniqueTask;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

/**
 * A task without children (single task, recurrent task or milestone) over a facade unique task:
 * it carries categories and a validation level.
 */
public abstract class JLeafTask extends JTask implements LeafTask
{
	public JLeafTask(UniqueTask task) throws ModelException
	{
		super(task);
	}

	@Override
	public List<Category> getCategories()
	{
		// Each call wraps the facade's current categories as model categories.
		return JFactory.createCategories(getInnerObject().getCategories());
	}

	@Override
	public void addCategory(Category category) throws ModelException
	{
		try
		{
			// The model category is mapped to its facade category before it is attached.
			getInnerObject().addCategory(JFacade.getFacadeCategory(category));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public void removeCategory(Category category) throws ModelException
	{
		try
		{
			getInnerObject().removeCategory(JFacade.getFacadeCategory(category));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public Integer getValidationLevel()
	{
		// The boxed value is returned as the facade gives it, null included.
		return getInnerObject().getValidationLevel();
	}

	@Override
	public UniqueTask getInnerObject()
	{
		// Narrows the facade object to UniqueTask, the type the constructor accepts.
		return (UniqueTask) getFacadeObject();
	}
}

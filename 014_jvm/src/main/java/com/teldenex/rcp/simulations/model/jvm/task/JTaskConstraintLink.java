/*
 * Model precedence link over a facade task constraint link. Getters wrap the facade's tasks
 * through JFactory, setters unwrap model tasks with JFacade, and every setter and delete turn the
 * facade's ServiceException into ModelException. The source and destination setters compare with
 * the current task first, so applying the same choice again makes no facade call.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.Duration;

/**
 * A precedence link between two tasks (facade task constraint link), with its type, lag and
 * progress.
 */
public class JTaskConstraintLink extends JDeletableEntity implements TaskConstraintLink
{
	public JTaskConstraintLink(com.teldenex.services.facade.TaskConstraintLink link) throws ModelException
	{
		super(link);
		// The entity id is taken from the facade link once, at construction.
		setId(link.getId());
	}

	@Override
	public Task getSourceTask()
	{
		return JFactory.createTask(getInnerObject().getSourceTask());
	}

	@Override
	public void setSourceTask(Task sourceTask) throws ModelException
	{
		try
		{
			// The task the link already has is kept: the facade refuses it as a second link.
			if (!getSourceTask().equals(sourceTask))
				getInnerObject().setSourceTask(JFacade.getFacadeTask(sourceTask));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public Task getDestTask()
	{
		return JFactory.createTask(getInnerObject().getDestTask());
	}

	@Override
	public void setDestTask(Task destTask) throws ModelException
	{
		try
		{
			// This is the same guard as in setSourceTask: a destination equal to the current one
			// leaves the facade untouched.
			if (!getDestTask().equals(destTask))
				getInnerObject().setDestTask(JFacade.getFacadeTask(destTask));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public TaskLink getLinkType()
	{
		return getInnerObject().getLinkType();
	}

	@Override
	public void setLinkType(TaskLink linkType) throws ModelException, ValidationException
	{
		try
		{
			// Only ServiceException is wrapped here. A ValidationException from this call reaches
			// the caller unchanged, as the signature declares.
			getInnerObject().setLinkType(linkType);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public Duration getLag()
	{
		return getInnerObject().getLag();
	}

	@Override
	public void setLag(Duration lag) throws ModelException
	{
		try
		{
			getInnerObject().setLag(lag);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public double getProgress()
	{
		return getInnerObject().getProgress();
	}

	@Override
	public void setProgress(double progress) throws ModelException
	{
		try
		{
			getInnerObject().setProgress(progress);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public void delete() throws ModelException
	{
		try
		{
			// Deletion is done by the facade, and its failures arrive as ModelException, just as
			// they do for the setters.
			getInnerObject().delete();
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.TaskConstraintLink getInnerObject()
	{
		return (com.teldenex.services.facade.TaskConstraintLink) getFacadeObject();
	}
}

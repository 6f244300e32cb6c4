/*
 * Adapts a facade permanent requirement to the model. The owning project and any clone come back
 * through JFactory as model objects, and a service failure while cloning surfaces as
 * ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * The requirement a project holds for its whole length (facade permanent requirement).
 */
public class JPermanentRequirement extends JAbstractRequirement implements PermanentRequirement
{
	public JPermanentRequirement(com.teldenex.services.facade.PermanentRequirement requirement) throws ModelException
	{
		super(requirement);
	}

	@Override
	public ProjectTask getProject()
	{
		return JFactory.createProjectTask(getInnerObject().getProject());
	}

	@Override
	public PermanentRequirement createClone() throws ModelException
	{
		try
		{
			// The facade makes the copy, and JFactory wraps it so the caller receives a model
			// requirement rather than the facade one.
			return JFactory.createPermanentRequirement(getInnerObject().createClone());
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.PermanentRequirement getInnerObject()
	{
		// The cast holds because the constructor accepts only a facade PermanentRequirement.
		return (com.teldenex.services.facade.PermanentRequirement) getFacadeObject();
	}
}

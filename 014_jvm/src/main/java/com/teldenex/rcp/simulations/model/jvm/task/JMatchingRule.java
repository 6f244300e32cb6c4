/*
 * Adapts a facade matching rule to the model MatchingRule interface, forwarding reads and writes
 * to the inner facade object and rethrowing facade ServiceExceptions from setType and delete as
 * ModelException.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.MatchingRule;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * A rule of a requirement on one resource (facade matching rule): whether the resource is to be
 * used, avoided or forced.
 */
public class JMatchingRule extends JDeletableEntity implements MatchingRule
{
	public JMatchingRule(com.teldenex.services.facade.MatchingRule rule) throws ModelException
	{
		super(rule);
		// The model id is copied from the facade rule at construction.
		setId(rule.getId());
	}

	@Override
	public Resource getResource()
	{
		// The facade resource is wrapped through JFactory on each call.
		return JFactory.createResource(getInnerObject().getResource());
	}

	@Override
	public MatchingRuleType getType()
	{
		return getInnerObject().getType();
	}

	@Override
	public void setType(MatchingRuleType type) throws ModelException, ValidationException
	{
		try
		{
			// The enum value is passed to the facade unchanged.
			getInnerObject().setType(type);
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
			// Deletion is left to the facade; no other model state is updated here.
			getInnerObject().delete();
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public com.teldenex.services.facade.MatchingRule getInnerObject()
	{
		return (com.teldenex.services.facade.MatchingRule) getFacadeObject();
	}
}

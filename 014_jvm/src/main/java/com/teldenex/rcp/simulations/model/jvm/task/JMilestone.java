/*
 * Wraps a facade milestone as a model milestone, reading its duration and inner object straight
 * from the facade object the leaf-task base holds.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;

import org.joda.time.Duration;

/**
 * Model milestone over a facade milestone.
 */
public class JMilestone extends JLeafTask implements Milestone
{
	public JMilestone(com.teldenex.services.facade.Milestone milestone) throws ModelException
	{
		super(milestone);
	}

	/**
	 * A missing facade duration reads as zero.
	 */
	@Override
	public Duration getDuration()
	{
		Duration duration = getInnerObject().getDuration();
		return duration != null ? duration : new Duration(0L);
	}

	@Override
	public com.teldenex.services.facade.Milestone getInnerObject()
	{
		// The cast holds because the constructor accepts only a facade Milestone and passes it to
		// the base.
		return (com.teldenex.services.facade.Milestone) getFacadeObject();
	}
}

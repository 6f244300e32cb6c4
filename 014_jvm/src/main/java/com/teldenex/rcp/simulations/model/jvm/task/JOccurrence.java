package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Occurrence;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;

/**
 * One occurrence of a recurrent task (facade occurrence).
 */
public class JOccurrence extends JObject implements Occurrence
{
	public JOccurrence(com.teldenex.services.facade.Occurrence occurrence) throws ModelException
	{
		super(occurrence);
	}

	@Override
	public String getId()
	{
		return getInnerObject().getId();
	}

	/**
	 * The position of the occurrence among those of its task, ordered by start date; -1 when the
	 * task no longer holds it.
	 */
	@Override
	public int getIndex()
	{
		com.teldenex.services.facade.RecurrentTask task = getInnerObject().getRecurrentTask();
		return task == null ? -1 : task.getOccurences().indexOf(getInnerObject());
	}

	@Override
	public org.joda.time.Interval getInterval()
	{
		return getInnerObject().getInterval();
	}

	@Override
	public RecurrentTask getRecurrentTask()
	{
		return JFactory.createRecurrentTask(getInnerObject().getRecurrentTask());
	}

	@Override
	public com.teldenex.services.facade.Occurrence getInnerObject()
	{
		return (com.teldenex.services.facade.Occurrence) getFacadeObject();
	}
}

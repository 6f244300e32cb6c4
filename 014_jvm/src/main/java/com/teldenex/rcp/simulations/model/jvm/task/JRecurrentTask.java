package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.GenericValidationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Occurrence;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;

import org.joda.time.Duration;

/**
 * This capacity represents a Recurrent task.<br>
 * 
 * 
 */
public class JRecurrentTask extends JSingleTask implements RecurrentTask
{

	/**
	 * Constructor
	 * 
	 * @param facadeRecurrentTask
	 *            the service facade object
	 * @throws ModelException
	 */
	public JRecurrentTask(com.teldenex.services.facade.RecurrentTask facadeRecurrentTask) throws ModelException
	{
		super(facadeRecurrentTask);
	}

	/**
	 * Time span of the occurrences.
	 * 
	 * @return a simple period
	 * 
	 */
	@Override
	public SimplePeriod getPeriod()
	{
		return getInnerObject().getPeriod();
	}

	/**
	 * Set time span of the occurrences.
	 * 
	 * @param period
	 *            a simple period
	 * @throws ModelException
	 */
	@Override
	public void setPeriod(SimplePeriod period) throws ModelException
	{
		try
		{
			// Storage and validation failures are both wrapped here, whereas setSpan, setLoadLimit
			// and setOccurrenceCountLimit let ValidationException reach the caller unchanged.
			getInnerObject().setPeriod(period);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
		catch (ValidationException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * Get the number of occurrences belonging to this `recurrent task' capacity.
	 * 
	 * @return the number of occurrences.
	 */
	@Override
	public int getOccurenceCount()
	{
		return getInnerObject().getOccurenceCount();
	}

	/**
	 * Get the occurrences belonging to this `recurrent task' capacity. These occurrences represent recurrent activities on the project period of this task, they do not represent the recurrent occurrences of the task itself.
	 * 
	 * @return the list of occurrences.
	 */
	@Override
	public List<Occurrence> getOccurrences()
	{
		// The facade occurrences are converted through JFactory on every call.
		return JFactory.createOccurrences(getInnerObject().getOccurences());
	}

	/**
	 * Get the time span of a recurrent occurrence.
	 * 
	 * @return the simple period.
	 */
	@Override
	public SimplePeriod getSpan()
	{
		return getInnerObject().getSpan();
	}

	/**
	 * Compute the load limit of a recurrent Task capacity.
	 * 
	 * @return the duration representing the load of this `recurrent task` capacity.
	 */
	@Override
	public Duration getLoadLimit()
	{
		return getInnerObject().getLoadLimit();
	}

	/**
	 * Get the occurrence limit
	 * 
	 * @return the occurrence limit
	 */
	@Override
	public int getOccurrenceCountLimit()
	{
		return getInnerObject().getOccurrenceCountLimit();
	}

	/**
	 * Set the time span of a recurrent occurrence.
	 * 
	 * @param newSpan
	 *            a simple period
	 * @throws ModelException
	 * @throws ValidationException
	 */
	@Override
	public void setSpan(SimplePeriod newSpan) throws ModelException, ValidationException
	{
		try
		{
			// Only storage failures are wrapped; a ValidationException from the facade reaches the
			// caller as declared.
			getInnerObject().setSpan(newSpan);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * Set the load limit of the recurrent Task capacity.
	 * 
	 * @param loadLimit
	 *            once validated, should become a new load limit for the task
	 * @throws ModelException
	 * @throws ValidationException
	 */
	@Override
	public void setLoadLimit(Duration loadLimit) throws ModelException, ValidationException
	{
		try
		{
			getInnerObject().setLoadLimit(loadLimit);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * Set the occurrence limit
	 * 
	 * @param occurrencesCountLimit
	 *            the new occurrence limit
	 * @throws ModelException
	 * @throws ValidationException
	 */
	@Override
	public void setOccurrenceCountLimit(int occurrencesCountLimit) throws ModelException, ValidationException
	{
		try
		{
			getInnerObject().setOccurrenceCountLimit(occurrencesCountLimit);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public Duration getRemainingDuration()
	{
		// This replaces the progress-session computation inherited from JSingleTask; the remaining
		// duration comes straight from the facade.
		return getInnerObject().getRemainingDuration();
	}

	@Override
	public Duration getEffectiveDuration()
	{
		// The effective duration of a recurrent task is the facade's total duration, not the
		// standard duration plus the progress delta used by JSingleTask.
		return getInnerObject().getTotalDuration();
	}

	/**
	 * @return The limit type of the activity.
	 */
	@Override
	public RecurrenceLimitType getLimitType()
	{
		return getInnerObject().getLimitType();
	}

	/**
	 * Set the limit type of the activity.
	 * 
	 * @param limitType
	 *            the new limit type to be set (LOAD, DURATION, INTERVAL)
	 * @throws ModelException
	 */
	@Override
	public void setLimitType(RecurrenceLimitType limitType) throws ModelException
	{
		try
		{
			getInnerObject().setLimitType(limitType);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.task.SingleTask#removeConstraintDate(DateConstraint)
	 */
	@Override
	public void removeConstraintDate(DateConstraint dateConstraint) throws ModelException, ValidationException
	{
		// Throws an exception if one tries to remove a 'start-no-before-date' while the recurrent task does not have a duration limit type
		RecurrenceLimitType limitType = getInnerObject().getLimitType();
		// dateConstraint must not be null, because equals is called on it. The start constraint
		// can be removed only under the DURATION limit type; LOAD, INTERVAL or no limit type at
		// all rejects it.
		if (dateConstraint.equals(DateConstraint.NOT_START_BEFORE) && (limitType == null || limitType != RecurrenceLimitType.DURATION))
		{
			/* If the limit type is null, throw an exception for consistency. Otherwise, the instruction of the other type would raise an exception. */
			throw new GenericValidationException(new String[] { Messages.JRecurrentTask_cannot_remove_start });
		}
		// Throws an exception if one tries to remove a 'end-no-after-date' while the recurrent task has an interval limit type
		if (dateConstraint.equals(DateConstraint.NOT_END_AFTER) && (limitType == null || limitType == RecurrenceLimitType.INTERVAL))
		{
			/* If the limit type is null, throw an exception for consistency. Otherwise, the instruction of the other type would raise an exception. */
			throw new GenericValidationException(new String[] { Messages.JRecurrentTask_cannot_remove_end });
		}

		// This point is reached only when both checks pass. For example, with LOAD the end
		// constraint can be removed but the start constraint cannot, and with DURATION both can.
		super.removeConstraintDate(dateConstraint);
	}

	/**
	 * @return the associated service object
	 */
	@Override
	public com.teldenex.services.facade.RecurrentTask getInnerObject()
	{
		// The cast relies on the constructor having received a facade RecurrentTask.
		return (com.teldenex.services.facade.RecurrentTask) super.getFacadeObject();
	}
}

/*
 * Adapts a facade single task to the model SingleTask interface. Most methods forward to
 * getInnerObject and wrap ServiceException or StorageException in ModelException. Durations and
 * loads are derived. The effective duration is the standard duration plus the delta of this task's
 * progress in the newest hidden progress session of the model context. Remaining durations come
 * from the accomplished time, or failing that from the progress rate. Each load multiplies a
 * duration by the summed maximum quantities of the task's requirements. Setting an effective
 * duration writes a progress delta when such a progress exists, and otherwise writes the standard
 * duration.
 */
package com.teldenex.rcp.simulations.model.jvm.task;

import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.RuntimeSynchronisationException;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskGlobalProgress;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.data.Progress;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.joda.time.Duration;

public class JSingleTask extends JLeafTask implements SingleTask
{

	/**
	 * Constructor
	 * 
	 * @param facadeSingleTask
	 *            the service facade object
	 * @throws ModelException
	 */
	public JSingleTask(com.teldenex.services.facade.SingleTask facadeSingleTask) throws ModelException
	{
		super(facadeSingleTask);
	}

	@Override
	public void addRequirement(Requirement requirement) throws ModelException
	{
		// A null requirement is silently ignored, as is a null calendar rule; a null calendar or
		// coefficient is an error.
		if (requirement == null)
		{
			return;
		}
		try
		{
			getInnerObject().addRequirement(JFacade.getFacadeRequirement(requirement));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public Duration getDuration()
	{
		Duration duration = getInnerObject().getDuration();
		if (duration != null)
		{
			return duration;
		}
		// A missing duration becomes zero, so the arithmetic in the effective, remaining and load
		// methods never meets null.
		return new Duration(0);
	}

	/**
	 * Takes the last session of the facade context whether hidden or not. It returns null when
	 * there is no context or no session, and turns SynchronizationException into the unchecked
	 * RuntimeSynchronisationException.
	 */
	private ProgressSession getLastProgressSession()
	{
		try
		{
			Context createdContext = getInnerObject().getContext();
			if (createdContext == null)
				return null;
			List<ProgressSession> sessions = createdContext.getProgressSessions();
			if ((sessions == null) || sessions.isEmpty())
				return null;
			else
			{
				return sessions.get(sessions.size() - 1); // return last session
			}
		}
		catch (SynchronizationException e)
		{
			throw new RuntimeSynchronisationException(e);
		}
	}

	/**
	 * Retrieves the latest hidden progress session of the context of the current task
	 * 
	 * @return the found progress session
	 */
	protected ProgressSession getCurrentProgressSession()
	{
		// Unlike getLastProgressSession, this uses the model-level context and skips visible
		// sessions.
		com.teldenex.rcp.simulations.model.services.context.Context createdContext = getContext();
		if (createdContext == null)
			return null;
		List<com.teldenex.rcp.simulations.model.services.progress.ProgressSession> sessions = createdContext.getProgressSessions();
		if ((sessions == null) || sessions.isEmpty())
			return null;
		// Walking backwards makes the newest hidden session win: for sessions [A hidden, B
		// visible, C hidden] it returns C, and for [A hidden, B visible] it returns A.
		ListIterator<com.teldenex.rcp.simulations.model.services.progress.ProgressSession> iterator = sessions.listIterator(sessions.size());
		while(iterator.hasPrevious())
		{
			com.teldenex.rcp.simulations.model.services.progress.ProgressSession eachSession = iterator.previous();
			if (eachSession.isHidden())
				return JFacade.getFacadeProgressSession(eachSession);
		}
		return null;
	}

	private SingleTaskProgress getLastTaskProgress()
	{
		ProgressSession lastSession = getLastProgressSession();
		if (lastSession != null)
		{
			// Looks up this task's entry in the session by passing the facade task.
			return lastSession.getTaskProgress(getInnerObject());
		}
		return null;
	}

	/**
	 * Retrieves the progress of the current task in the current progress session
	 * 
	 * @return the found task progress
	 */
	protected SingleTaskProgress getCurrentTaskProgress()
	{
		ProgressSession lastSession = getCurrentProgressSession();
		if (lastSession != null)
		{
			return lastSession.getTaskProgress(getInnerObject());
		}
		return null;
	}

	/**
	 * Retrieves the global progress of the current task in the current progress session
	 * 
	 * @return the found global progress
	 */
	protected Progress getCurrentGlobalProgress()
	{
		ProgressSession lastSession = getCurrentProgressSession();
		if (lastSession != null)
		{
			// Reads the global progress from the same hidden session that getCurrentTaskProgress
			// uses.
			return lastSession.getGlobalTaskProgress(getInnerObject());
		}
		return null;
	}

	@Override
	public Duration getEffectiveDuration()
	{
		SingleTaskProgress currentProgress = getCurrentTaskProgress();
		if (currentProgress != null)
		{
			Duration delta = currentProgress.getDelta();
			// For example, a standard duration of 10h with a delta of 2h gives 12h; without a
			// current progress the standard duration is returned.
			return getDuration().plus(delta);
		}
		return getDuration();
	}

	@Override
	public void setEffectiveDuration(Duration duration) throws ModelException, ValidationException
	{
		// A null target is rejected before any progress lookup.
		if (duration == null)
			throw new ModelException(new NullPointerException());

		SingleTaskProgress currentProgress = getCurrentTaskProgress();
		if (currentProgress != null)
		{
			Duration stdDuration = getDuration();
			Duration delta = duration.minus(stdDuration);
			// minDelta equals accomplished minus standard, so a target below the accomplished time
			// is refused. Take a standard of 10h and 4h accomplished. A 3h target gives a delta of
			// -7h, which is below -6h and is refused. A 4h target gives -6h, which passes because
			// isShorterThan is strict.
			Duration minDelta = new Duration(0).minus(stdDuration).plus(currentProgress.getAccomplished());
			if (delta.isShorterThan(minDelta))
			{
				throw new ModelException(new InvalidArgumentException("should be greater than Std Duration minus Accomplished Duration")); //$NON-NLS-1$
			}
			try
			{
				currentProgress.setDelta(delta);
			}
			catch (ServiceException e)
			{
				throw new ModelException(e);
			}
			catch (ValidationException e)
			{
				// Here only the validation message is kept in the new ModelException.
				throw new ModelException(e.getMessage());
			}
		}
		else
		{
			// With no progress in a hidden session, the value is stored as the standard duration
			// instead of as a delta.
			setStandardDuration(duration);
		}
	}

	/**
	 * @see com.teldenex.rcp.simulations.model.services.task.SingleTask#getRemainingDuration()
	 */
	@Override
	public Duration getRemainingDuration()
	{
		SingleTaskProgress currentProgress = getCurrentTaskProgress();
		if (currentProgress != null)
		{
			Duration effectiveDuration = getEffectiveDuration();
			Duration latestAccomplished = currentProgress.getAccomplished();
			// For example, an effective duration of 12h with 5h accomplished leaves 7h.
			return effectiveDuration.minus(latestAccomplished);
		}
		// Without a task progress, the remaining part is derived from the progress rate
		double progressRate = getProgressRate();
		if (progressRate != 0)
		{
			Duration effectiveDuration = getDuration();
			// The rate is taken as the completed fraction of the standard duration. With 10h and a
			// rate of 0.3 this gives 10h - 3h = 7h, and the cast truncates to whole milliseconds.
			return effectiveDuration.minus((long) (effectiveDuration.getMillis() * progressRate));
		}
		return getDuration();
	}

	public Duration getGlobalRemainingDuration()
	{
		Progress forcedGlobalProgress = getCurrentGlobalProgress();

		// The current global progress is null when there is no hidden session. The factory result
		// is cast to the single-task kind, and a null result falls through to the rate-based
		// estimate below.
		SingleTaskGlobalProgress globalSingleTaskProgress = (SingleTaskGlobalProgress) JFactory.createGlobalProgress(getInnerObject(), forcedGlobalProgress);
		if (globalSingleTaskProgress != null)
		{
			return globalSingleTaskProgress.getRemainingDuration();
		}

		// Without a global progress, the remaining part is derived from the progress rate
		double progressRate = getProgressRate();
		if (progressRate != 0)
		{
			Duration effectiveDuration = getDuration();
			return effectiveDuration.minus((long) (effectiveDuration.getMillis() * progressRate));
		}

		return getDuration();
	}

	@Override
	public Duration getGlobalRemainingLoad()
	{
		Duration duration = getGlobalRemainingDuration();
		double load = getRequirementsQuantity();
		// For example, 7h remaining with a total quantity of 1.5 gives 10.5h, truncated to
		// milliseconds.
		long durationInMillis = (long) (duration.getMillis() * load);
		return new Duration(durationInMillis);
	}

	@Override
	public void setStandardDuration(Duration duration) throws ModelException, ValidationException
	{
		try
		{
			getInnerObject().setDuration(duration);
		}
		catch (ValidationException e)
		{
			// Validation failures reach the caller unchanged rather than wrapped, matching the
			// declared ValidationException.
			throw e;
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public void addCalendar(Calendar scheduledObject) throws ModelException
	{
		StandardWeeklySchedule schedule = JFacade.getFacadeStandardWeeklySchedule(scheduledObject);
		// A calendar that converts to no facade schedule is reported as a ModelException wrapping
		// a NullPointerException.
		if (schedule == null)
			throw new ModelException(new NullPointerException());
		try
		{
			getInnerObject().addSchedule(schedule);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}

	}

	@Override
	public void addCoefficient(TaskCoefficient coefficient) throws ModelException
	{
		if (coefficient == null)
			throw new ModelException(new NullPointerException());
		try
		{
			getInnerObject().addCoefficient(JFacade.getFacadeTaskCoefficient(coefficient));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<Calendar> getCalendars()
	{
		return JFactory.createCalendarsFromSchedule(getInnerObject().getSchedules());
	}

	@Override
	public List<TaskCoefficient> getCoefficients()
	{
		return JFactory.createTaskCoefficients(getInnerObject().getCoefficients());
	}

	@Override
	public void removeCalendar(Calendar scheduledObject) throws ModelException
	{
		StandardWeeklySchedule schedule = JFacade.getFacadeStandardWeeklySchedule(scheduledObject);
		// Uses the same conversion and null rule as addCalendar.
		if (schedule == null)
			throw new ModelException(new NullPointerException());
		try
		{
			getInnerObject().removeSchedule(schedule);
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public void removeCoefficient(TaskCoefficient coef) throws ModelException
	{
		if (coef == null)
			throw new ModelException(new NullPointerException());
		try
		{
			getInnerObject().removeCoefficient(JFacade.getFacadeTaskCoefficient(coef));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public List<com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress> getTaskProgresses()
	{
		return JFactory.createSingleTaskProgresses(getInnerObject().getProgressions());
	}

	/**
	 * Sums the maximum resource quantities of all requirements of the task
	 * 
	 * @return the total quantity
	 */
	private double getRequirementsQuantity()
	{
		// Returns 0 when the task has no requirements, whether the set is null or empty. For
		// example, two requirements with maximum quantities 1 and 0.5 give 1.5.
		double load = 0;
		Set<com.teldenex.services.facade.Requirement> requs = getInnerObject().getRequirements();
		if (requs != null && !requs.isEmpty())
		{
			for(com.teldenex.services.facade.Requirement eachRequ : requs)
			{
				load += eachRequ.getResourceMaxQuantity();
			}
		}
		return load;
	}

	@Override
	public void setEffectiveLoad(Duration load) throws ModelException, ValidationException
	{
		double capacity = getRequirementsQuantity();
		if (capacity != 0)
		{
			// The load is divided by the total quantity: 15h of load with a quantity of 1.5
			// becomes a 10h effective duration. With a quantity of zero, the load is used as the
			// duration directly, avoiding a division by zero.
			Duration duration = new Duration((long) (load.getMillis() / capacity));
			setEffectiveDuration(duration);
		}
		else
		{
			setEffectiveDuration(load);
		}
	}

	@Override
	public Duration getLoad()
	{
		double load = getRequirementsQuantity();
		Duration stdDuration = getDuration();
		if (load == 0)
		{
			// Unlike getEffectiveLoad, a task without requirement quantity has a zero standard
			// load.
			return new Duration(0);
		}
		else
		{
			long durationInMillis = (long) (stdDuration.getMillis() * load);
			return new Duration(durationInMillis);
		}
	}

	@Override
	public Duration getEffectiveLoad()
	{
		double load = getRequirementsQuantity();
		Duration stdDuration = getEffectiveDuration();
		if (load == 0)
		{
			// With zero quantity the effective duration itself is the load. This matches
			// setEffectiveLoad, which stores the load as the duration in that case.
			return stdDuration;
		}
		else
		{
			long durationInMillis = (long) (stdDuration.getMillis() * load);
			return new Duration(durationInMillis);
		}
	}

	@Override
	public Duration getRemainingLoad()
	{
		// There is no zero-quantity case here, so a task without requirements has a zero remaining
		// load.
		Duration duration = getRemainingDuration();
		double load = getRequirementsQuantity();
		long durationInMillis = (long) (duration.getMillis() * load);
		return new Duration(durationInMillis);
	}

	@Override
	public void addCalendarRule(CalendarRule calendarRule) throws ModelException
	{
		if ( (calendarRule == null))
		{
			return;
		}
		try
		{
			getInnerObject().addScheduleRule(JFacade.getFacadeCalendarRule(calendarRule));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
		catch (ValidationException e)
		{
			// Here validation failures are wrapped in ModelException, unlike in
			// setStandardDuration.
			throw new ModelException(e);
		}
	}

	@Override
	public Set<CalendarRule> getCalendarRules()
	{
		return JFactory.createCalendarRules(getInnerObject().getScheduleRules());
	}

	@Override
	public void removeCalendarRule(CalendarRule calendarRule) throws ModelException
	{
		if ( (calendarRule == null))
			return;
		try
		{
			getInnerObject().removeScheduleRule(JFacade.getFacadeCalendarRule(calendarRule));
		}
		catch (ServiceException e)
		{
			throw new ModelException(e);
		}
	}

	@Override
	public QuantityCurve getScheduleCurve(ComponentCurveModel<TaskCapacityCurveElement> model)
	{
		return getInnerObject().getScheduleCurve(model);
	}

	@Override
	public void setProgressRate(double progressRate) throws ModelException, ValidationException
	{
		try
		{
			// Only storage failures are wrapped; ValidationException propagates as declared.
			getInnerObject().setProgressRate(progressRate);
		}
		catch (StorageException e)
		{
			throw new ModelException(e);
		}
	}

	/**
	 * @return the associated service object
	 */
	@Override
	public com.teldenex.services.facade.SingleTask getInnerObject()
	{
		// The cast matches the facade type accepted by the constructor.
		return (com.teldenex.services.facade.SingleTask) getFacadeObject();
	}

	@Override
	public void forceProgressRate(double newProgressRate)
	{
		// Unlike setProgressRate, this forwards without declaring or wrapping any checked
		// exception.
		getInnerObject().forceProgressRate(newProgressRate);
	}

	public long getMinAllocationQuantity()
	{
		return getInnerObject().getMinAllocationQuantity();
	}

	public void setMinAllocationQuantity(long minAllocationQuantity)
	{
		getInnerObject().setMinAllocationQuantity(minAllocationQuantity);
	}
}

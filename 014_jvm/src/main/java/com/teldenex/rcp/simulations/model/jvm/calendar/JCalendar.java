/*
 * Delegates each calendar operation to the wrapped facade StandardWeeklySchedule and turns the
 * facade's ServiceException, or its ValidationException when a rule is added, into ModelException.
 * The weekly capacities are read and written as a whole array, so setWorkingDay reads the week,
 * changes one slot and writes the whole week back. Calendar rules cross the boundary through
 * JFactory for reads and JFacade for writes. Whether the calendar serves tasks or resources comes
 * from the fixed folder it stands under.
 */
package com.teldenex.rcp.simulations.model.jvm.calendar;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.StandardWeeklySchedule;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Model calendar over a facade standard weekly schedule. The weekly capacities are fractions of a
 * day, one per day from Monday (index 0) to Sunday (index 6).
 */
public class JCalendar extends JAbstractCalendar implements Calendar {

	/**
	 * The superclass also copies the schedule's id into this entity.
	 */
	public JCalendar(StandardWeeklySchedule schedule) throws ModelException {
		super(schedule);
	}

	@Override
	public boolean isUsed() {
		// The in-use state is the facade schedule's own.
		return getInnerObject().isUsed();
	}

	@Override
	public QuantityCurve getQuantityCurve(DateTime fromDate, DateTime toDate, TimeUnit precision) {
		return getInnerObject().getQuantityCurve(fromDate, toDate, precision);
	}

	@SuppressWarnings("deprecation")
	@Override
	public AvailabilityCurve getAvailabilityCurve(DateTime fromDate, DateTime toDate, TimeUnit precision) {
		return getInnerObject().getAvailabilityCurve(fromDate, toDate, precision);
	}

	/**
	 * The callers give the working part of the day as a fraction of it: 0.5 for half a day.
	 */
	@Override
	public void setWorkingDay(DayOfWeek day, double hours) throws ModelException {
		// Working on a clone leaves the array returned by getCapacities untouched until
		// setCapacities stores the complete week; for example WEDNESDAY with 0.5 sets slot 2 to
		// 0.5 and keeps the other six values.
		double[] capacities = getWeeklyCapacities().clone();
		capacities[day.getIndex()] = hours;
		setWeeklyCapacities(capacities);
	}

	@Override
	public boolean isWorkingDays(DayOfWeek day) {
		// A day counts as working only when its capacity is above zero, so 0 or a negative value
		// makes it non-working.
		return getWeeklyCapacities()[day.getIndex()] > 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Map<Interval, String> getUnavailabilities() {
		return getInnerObject().getUnavailabilities();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setUnavailabilities(Map<Interval, String> unavailabilities) throws ModelException {
		try {
			// The map pairs each unavailable interval with a text and is handed to the facade as
			// given.
			getInnerObject().setUnavailabilities(unavailabilities);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public double[] getWeeklyCapacities() {
		return getInnerObject().getCapacities();
	}

	@Override
	public void setWeeklyCapacities(double[] weeklyCapacities) throws ModelException {
		try {
			getInnerObject().setCapacities(weeklyCapacities);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public Set<CalendarRule> getCalendarRules() {
		// The model rules are built by JFactory from the facade's schedule rules at each call.
		return JFactory.createCalendarRules(getInnerObject().getScheduleRules());
	}

	@Override
	public void addCalendarRule(CalendarRule calendarRule) throws ModelException {
		try {
			// The model rule is mapped back to its facade rule before adding, and a facade
			// validation failure is reported as a ModelException as well.
			getInnerObject().addScheduleRule(JFacade.getFacadeCalendarRule(calendarRule));
		} catch (ServiceException e) {
			throw new ModelException(e);
		} catch (ValidationException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public void removeCalendarRule(CalendarRule calendarRule) throws ModelException {
		try {
			getInnerObject().removeScheduleRule(JFacade.getFacadeCalendarRule(calendarRule));
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public DateMidnight getStartDate() {
		return getInnerObject().getStartDate();
	}

	@Override
	public void setStartDate(DateMidnight startDate) throws ModelException {
		try {
			getInnerObject().setStartDate(startDate);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public DateMidnight getEndDate() {
		return getInnerObject().getEndDate();
	}

	@Override
	public void setEndDate(DateMidnight endDate) throws ModelException {
		try {
			getInnerObject().setEndDate(endDate);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	/**
	 * Task calendars stand in the task folder; shared calendars serve tasks and resources.
	 */
	@Override
	public boolean isTaskCalendar() {
		// isUnder climbs through every parent, so a calendar in a subfolder of the task folder
		// counts too, and a calendar under the shared folder is both a task and a resource
		// calendar.
		return isUnder(TASK_FOLDER) || isUnder(SHARED_FOLDER);
	}

	@Override
	public boolean isResourceCalendar() {
		return isUnder(RESOURCE_FOLDER) || isUnder(SHARED_FOLDER);
	}

	@Override
	public StandardWeeklySchedule getInnerObject() {
		// The facade object is narrowed to the weekly schedule type that the constructor takes.
		return (StandardWeeklySchedule) getFacadeObject();
	}
}

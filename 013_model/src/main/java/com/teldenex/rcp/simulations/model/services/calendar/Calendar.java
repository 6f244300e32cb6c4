/*
 * Working-time calendar holding weekly working days and capacities, dated unavailabilities and
 * recurring rules between day-precision start and end dates, and producing a quantity curve for a
 * requested range.
 */
package com.teldenex.rcp.simulations.model.services.calendar;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface Calendar extends AbstractCalendar {
	
	/**
	 * The range runs between two DateTime values, and the TimeUnit sets the precision of the
	 * returned curve.
	 */
	public QuantityCurve getQuantityCurve(DateTime fromDate, DateTime toDate, TimeUnit precision);
	
	@Deprecated
	public AvailabilityCurve getAvailabilityCurve(DateTime fromDate, DateTime toDate, TimeUnit precision);
	
	/**
	 * Working time is given in hours as a double for one DayOfWeek, and the setter can refuse it
	 * with ModelException.
	 */
	public void setWorkingDay(DayOfWeek day, double hours) throws ModelException;
	
	public boolean isWorkingDays(DayOfWeek day);
	
	/**
	 * getUnavailabilities: Returns map of intervals and descriptions.
	 */
	public Map<Interval, String> getUnavailabilities();
	
	@Deprecated
	public void setUnavailabilities(Map<Interval, String> unavailabilities) throws ModelException;
	
	public double[] getWeeklyCapacities();
	
	public void setWeeklyCapacities(double[] weeklyCapacities) throws ModelException;
	
	/**
	 * getCalendarRules: Returns set of recurring rules.
	 */
	public Set<CalendarRule> getCalendarRules() ;
	
	public void addCalendarRule(CalendarRule calendarRule) throws ModelException;
	public void removeCalendarRule(CalendarRule calendarRule) throws ModelException;

	
	/**
	 * Start and end are DateMidnight, so the calendar is bounded in whole days, unlike
	 * CalendarRule, whose dates are full DateTime values.
	 */
	public DateMidnight getStartDate();

	public void setStartDate(DateMidnight startDate) throws ModelException;
	
	public DateMidnight getEndDate();

	public void setEndDate(DateMidnight endDate) throws ModelException;
	

	
	/**
	 * Task and resource calendars are told apart by these two flags rather than by a subtype.
	 */
	public boolean isTaskCalendar();

	public boolean isResourceCalendar();
	
}

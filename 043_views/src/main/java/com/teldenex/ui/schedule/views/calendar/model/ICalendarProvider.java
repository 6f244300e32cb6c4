/*
 * Common contract that lets CalendarBriefModel treat a task and a resource the same way: reading
 * and changing calendar rules, listing calendars, computing per-date capacities over an interval,
 * and naming the node for update events.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public interface ICalendarProvider {

	Set<CalendarRule> getCalendarRules();

	void addCalendarRule(CalendarRule rule);

	List<Calendar> getCalendars();

	List<IDatePercentage> getCapacities(DateTime startDate, DateTime endDate);

	void removeRule(CalendarRule calendarRule);

	INode getINode();

}

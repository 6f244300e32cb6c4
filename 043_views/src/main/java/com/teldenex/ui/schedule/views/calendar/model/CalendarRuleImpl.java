/*
 * Mutable calendar rule holding a description, start and end instants, a rule type and a capacity,
 * filled either through its setters or all at once by the full constructor.
 */
package com.teldenex.ui.schedule.views.calendar.model;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * <p>
 * Implementation class for calendar rules.
 * </p>
 * 
 */
public class CalendarRuleImpl implements CalendarRule {

	private String		desc;
	private DateTime	start, end;
	private ScheduleRuleType		type;
	/**
	 * Starts at 0.0 with the no-argument constructor, while description, dates and type stay null
	 * until set.
	 */
	private double		capacity;

	public CalendarRuleImpl() {
	}

	public String getDescription() {
		return desc;
	}

	public DateTime getEndDate() {
		return end;
	}

	public ScheduleRuleType getRuleType() {
		return type;
	}

	public DateTime getStartDate() {
		return start;
	}

	public void setDescription(String newVal) {
		this.desc = newVal;
	}

	public void setEndDate(DateTime newVal) {
		this.end = newVal;
	}

	/**
	 * Sets the type of the rule.
	 */
	public void setRuleType(ScheduleRuleType newVal) {
		this.type = newVal;
	}

	public void setStartDate(DateTime newVal) {
		this.start = newVal;
	}

	/**
	 * Fills all five fields in one call, for callers that don't use the setters one by one.
	 */
	public CalendarRuleImpl(String desc, DateTime start, DateTime end, ScheduleRuleType type, double capacity) {
		this.desc = desc;
		this.start = start;
		this.end = end;
		this.type = type;
		this.capacity = capacity;
	}

	@Override
	public double getCapacity() {
		return capacity;
	}

	/**
	 * Sets the capacity of the rule.
	 */
	public void setCapacity(double newCapacity) throws ModelException {
		// Stores the value as given, with no range check.
		capacity = newCapacity;
	}


}

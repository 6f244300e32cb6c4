/*
 * Wraps a facade ScheduleRule, passing each read and write through and turning StorageException
 * into ModelException. The facade stores dates as DateMidnight: getters widen them to a DateTime
 * at midnight, and setters cut the given DateTime to its midnight, with null passed through as
 * null both ways. For example, a start set at 14:30 on some day reads back as 00:00 of that same
 * day.
 */
package com.teldenex.rcp.simulations.model.jvm.calendar;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.rcp.simulations.model.jvm.entity.JEntity;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.services.facade.ScheduleRule;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * Model calendar rule over a facade schedule rule. The facade keeps whole days: the dates set are
 * cut to their midnight.
 */
public class JCalendarRule extends JEntity implements CalendarRule {

	public JCalendarRule(ScheduleRule rule) throws ModelException {
		super(rule);
		// The facade rule's id becomes the id of this entity.
		setId(rule.getId());
	}

	@Override
	public String getDescription() {
		return getInnerObject().getDescription();
	}

	@Override
	public void setDescription(String desc) throws ModelException {
		try {
			getInnerObject().setDescription(desc);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public DateTime getStartDate() {
		DateMidnight date = getInnerObject().getStartDate();
		// A rule with no start date gives null here rather than failing on the conversion.
		return date == null ? null : date.toDateTime();
	}

	@Override
	public void setStartDate(DateTime startDate) throws ModelException {
		try {
			// toDateMidnight drops the time of day, so only the day of startDate is kept.
			getInnerObject().setStartDate(startDate == null ? null : startDate.toDateMidnight());
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public DateTime getEndDate() {
		DateMidnight date = getInnerObject().getEndDate();
		return date == null ? null : date.toDateTime();
	}

	@Override
	public void setEndDate(DateTime endDate) throws ModelException {
		try {
			getInnerObject().setEndDate(endDate == null ? null : endDate.toDateMidnight());
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public ScheduleRuleType getRuleType() {
		return getInnerObject().getRuleType();
	}

	@Override
	public void setRuleType(ScheduleRuleType type) throws ModelException {
		try {
			getInnerObject().setRuleType(type);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public double getCapacity() {
		// The capacity comes straight from the facade rule, with no conversion.
		return getInnerObject().getCapacity();
	}

	@Override
	public void setCapacity(double capacity) throws ModelException {
		try {
			getInnerObject().setCapacity(capacity);
		} catch (StorageException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public ScheduleRule getInnerObject() {
		return (ScheduleRule) getFacadeObject();
	}
}

/*
 * A read-only schedule rule: its type, a start and end date at midnight precision, and a capacity
 * value.
 */
package com.teldenex.biz.model.schedule;

import com.teldenex.commons.enums.ScheduleRuleType;

import org.joda.time.DateMidnight;

public interface IScheduleRule {

	ScheduleRuleType getType();

	DateMidnight getStartDate();

	DateMidnight getEndDate();

	double getCapacity();

}

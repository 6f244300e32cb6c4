/*
 * Adds recurrence settings to a single task: a limit type with an occurrence count or load limit,
 * a period, a duration period and unit, and the resulting occurrence intervals.
 */
package com.teldenex.biz.task;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

public interface ModelRecurrentTask extends ModelSingleTask {

	RecurrenceLimitType getLimitType();

	int getOccurrenceCountLimit();

	TimeUnit getDurationUnit();

	Duration getLoadLimit();

	SimplePeriod getDurationPeriod();

	SimplePeriod getPeriod();

	List<Interval> getOccurrenceIntervals();
}

package com.teldenex.biz.task;

import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * A recurrent task repeats over a determined period based on a given frequency.
 * 
 */
public interface IRecurrentTask extends ISingleTask {

	RecurrenceLimitType getLimitType();

	int getOccurrenceCountLimit();

	TimeUnit getDurationUnit();

	Duration getLoadLimit();

	SimplePeriod getDurationPeriod();

	SimplePeriod getPeriod();

	List<Interval> getOccurrences();

}

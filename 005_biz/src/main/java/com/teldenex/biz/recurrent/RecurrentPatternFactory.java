/*
 * Picks how a recurrent task is bounded and builds the matching RecurrentPattern. An explicit
 * limit type always wins; otherwise the first limit that is set decides, in the order occurrence
 * count, load, duration unit, end date. The task overloads only unpack task fields into the
 * value-based overloads, so tasks of other models reuse the same rules. The validator relies on
 * the detection to choose which change checks apply.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

public abstract class RecurrentPatternFactory {

	/**
	 * Return the task limit type, calculated if absent
	 * 
	 * @see ModelRecurrentTask#getLimitType()
	 */
	public static RecurrenceLimitType detectRecurrentLimitType(ModelRecurrentTask t) {
		return detectRecurrentLimitType(t.getLimitType(), t.getOccurrenceCountLimit(), t.getLoadLimit(),
			t.getDurationUnit(), t.getLatestEndDate());
	}

	/**
	 * Same as {@link #detectRecurrentLimitType(ModelRecurrentTask)}, from the task's values, for
	 * tasks of other models.
	 */
	public static RecurrenceLimitType detectRecurrentLimitType(RecurrenceLimitType limitType, int occurrenceCountLimit,
			Duration loadLimit, TimeUnit durationUnit, BaseDateTime latestEndDate) {
		if (limitType != null)
			return limitType;
		// A count of zero or less counts as unset, and so does a null or zero-length load below;
		// for example, a count of 3 together with a 2h load gives OCCURRENCES.
		if (occurrenceCountLimit > 0)
			return RecurrenceLimitType.OCCURRENCES;
		if ((loadLimit != null) && (loadLimit.getMillis() > 0))
			return RecurrenceLimitType.LOAD;
		if (durationUnit != null)
			return RecurrenceLimitType.DURATION;
		if (latestEndDate != null)
			return RecurrenceLimitType.INTERVAL;
		// Null when nothing is set: no limit type, count, load, duration unit or end date.
		return null;
	}

	public static RecurrentPattern createRecurrentPattern(ModelRecurrentTask t) {
		return createRecurrentPattern(t, true);
	}

	/**
	 * When withConstraints is false, both the earliest start and the latest end are passed as
	 * null. With no other limit set, the INTERVAL fallback then cannot match and the result is
	 * null.
	 */
	public static RecurrentPattern createRecurrentPattern(ModelRecurrentTask t, boolean withConstraints) {
		return createRecurrentPattern(t.getLimitType(), t.getOccurrenceCountLimit(), t.getLoadLimit(), t.getDurationUnit(),
			t.getDuration(), t.getPeriod(), t.getDurationPeriod(), getEarliestStartDate(t, withConstraints),
			getLatestEndDate(t, withConstraints));
	}

	/**
	 * Same as {@link #createRecurrentPattern(ModelRecurrentTask, boolean)}, from the task's values,
	 * for tasks of other models. start and end are the task's date constraints, or null to ignore
	 * them.
	 */
	public static RecurrentPattern createRecurrentPattern(RecurrenceLimitType limitType, int occurrenceCountLimit,
			Duration loadLimit, TimeUnit durationUnit, Duration duration, SimplePeriod period, SimplePeriod durationPeriod,
			BaseDateTime start, BaseDateTime end) {
		// An explicit type builds its pattern even when that type's own limit is unset, such as
		// OCCURRENCES with a count of 0. A value matching no case falls through to the detection
		// below.
		if (limitType != null)
			switch (limitType) {
			case INTERVAL:
				return new IntervalPattern(start, end, duration, period);
			case LOAD:
				return new LoadPattern(duration, period, loadLimit, start, end);
			case DURATION:
				return new DurationPattern(duration, period, durationPeriod, start, end);
			case OCCURRENCES:
				return new OccurrencePattern(duration, period, occurrenceCountLimit, start, end);
			}
		if (occurrenceCountLimit > 0)
			return new OccurrencePattern(duration, period, occurrenceCountLimit, start, end);
		if ((loadLimit != null) && (loadLimit.getMillis() > 0))
			return new LoadPattern(duration, period, loadLimit, start, end);
		if (durationUnit != null)
			return new DurationPattern(duration, period, durationPeriod, start, end);
		// Unlike detectRecurrentLimitType, the interval fallback tests the end constraint rather
		// than the task's end date, so it only applies when constraints are passed.
		if (end != null)
			return new IntervalPattern(start, end, duration, period);

		return null;
	}

	/**
	 * Both helpers give null when constraints are off, matching the null-means-ignore contract of
	 * the value overload.
	 */
	private static BaseDateTime getEarliestStartDate(ModelRecurrentTask rt, boolean withConstraints) {
		if (!withConstraints)
			return null;
		return rt.getEarliestStartDate();
	}

	private static BaseDateTime getLatestEndDate(ModelRecurrentTask rt, boolean withConstraints) {
		if (!withConstraints)
			return null;
		return rt.getLatestEndDate();
	}
}

package com.teldenex.biz.recurrent;

import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.commons.enums.RecurrenceLimitType;

import org.joda.time.base.BaseDateTime;

public abstract class RecurrentPatternFactory {

	/**
	 * Return the task limit type, calculated if absent
	 * 
	 * @see ModelRecurrentTask#getLimitType()
	 */
	public static RecurrenceLimitType detectRecurrentLimitType(ModelRecurrentTask t) {
		// An explicit limit type wins. Otherwise the checks below set the priority when several
		// limits are filled: occurrences, then load, then duration, then interval.
		if (t.getLimitType() != null)
			return t.getLimitType();
		if (t.getOccurrenceCountLimit() > 0)
			return RecurrenceLimitType.OCCURRENCES;
		// A zero load counts as no load limit, so a task with a 0 load limit falls through to the
		// later checks.
		if ((t.getLoadLimit() != null) && (t.getLoadLimit().getMillis() > 0))
			return RecurrenceLimitType.LOAD;
		if (t.getDurationUnit() != null)
			return RecurrenceLimitType.DURATION;
		if (t.getLatestEndDate() != null)
			return RecurrenceLimitType.INTERVAL;
		return null;
	}

	public static RecurrentPattern createRecurrentPattern(ModelRecurrentTask t) {
		return createRecurrentPattern(t, true);
	}

	public static RecurrentPattern createRecurrentPattern(ModelRecurrentTask t, boolean withConstraints) {
		// A set limit type handled by the switch returns at once. Any other value falls through to
		// the same inference order as detectRecurrentLimitType.
		if (t.getLimitType() != null)
			switch (t.getLimitType()) {
			case INTERVAL:
				return new IntervalPattern(getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints),
					t.getDuration(), t.getPeriod());
			case LOAD:
				return new LoadPattern(t.getDuration(), t.getPeriod(), t.getLoadLimit(), getEarliestStartDate(t, withConstraints),
					getLatestEndDate(t, withConstraints));
			case DURATION:
				return new DurationPattern(t.getDuration(), t.getPeriod(), t.getDurationPeriod(),
					getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints));
			case OCCURRENCES:
				return new OccurrencePattern(t.getDuration(), t.getPeriod(), t.getOccurrenceCountLimit(),
					getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints));
			}
		if (t.getOccurrenceCountLimit() > 0)
			return new OccurrencePattern(t.getDuration(), t.getPeriod(), t.getOccurrenceCountLimit(),
				getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints));
		if ((t.getLoadLimit() != null) && (t.getLoadLimit().getMillis() > 0))
			return new LoadPattern(t.getDuration(), t.getPeriod(), t.getLoadLimit(), getEarliestStartDate(t, withConstraints),
				getLatestEndDate(t, withConstraints));
		if (t.getDurationUnit() != null)
			return new DurationPattern(t.getDuration(), t.getPeriod(), t.getDurationPeriod(),
				getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints));
		if (t.getLatestEndDate() != null)
			return new IntervalPattern(getEarliestStartDate(t, withConstraints), getLatestEndDate(t, withConstraints),
				t.getDuration(), t.getPeriod());

		// Null when no limit can be inferred, so callers must handle a missing pattern.
		return null;
	}

	/**
	 * When withConstraints is false, both bounds are null and the pattern ignores the task's own
	 * start and end dates.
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

package com.teldenex.biz.recurrent;

import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.commons.enums.RecurrenceLimitType;

import org.joda.time.base.BaseDateTime;

/**
 * Static helpers that map a recurrent task onto an interval, load, duration or occurrence pattern.
 */
public abstract class RecurrentPatternFactory {

	/**
	 * Returns the limit type of the task when it is set. Otherwise it is
	 * detected as following:
	 * <ul>
	 * <li>if the task has an occurrence limit,
	 * <li>if the task has a load limit,
	 * <li>if the task has a duration unit,
	 * <li>if the task has a latest end date.
	 * </ul>
	 * Returns null when none is detected.
	 * 
	 * @return the limit type or null
	 */
	public static RecurrenceLimitType detectRecurrentLimitType(IRecurrentTask rt) {

		// The explicit type is returned as is, even when the matching limit value is unset.
		if (rt.getLimitType() != null)
			return rt.getLimitType();

		// A count of zero or less means no occurrence limit.
		if (rt.getOccurrenceCountLimit() > 0)
			return RecurrenceLimitType.OCCURRENCES;

		// A zero or negative load limit counts as absent, just like null.
		if (rt.getLoadLimit() != null && rt.getLoadLimit().getMillis() > 0)
			return RecurrenceLimitType.LOAD;

		if (rt.getDurationUnit() != null)
			return RecurrenceLimitType.DURATION;

		if (rt.getLatestEndDate() != null)
			return RecurrenceLimitType.INTERVAL;

		// Restrictive detection produces no result.
		return null;
	}

	/**
	 * Uses the task's earliest start and latest end dates.
	 */
	public static RecurrentPattern createRecurrentPattern(IRecurrentTask rt) {
		return createRecurrentPattern(rt, true);
	}

	/**
	 * Creates the pattern matching the limit of the task.
	 * 
	 * @param rt
	 * @param constraints
	 *            whether the task dates are used
	 * @return the pattern or null
	 */
	public static RecurrentPattern createRecurrentPattern(IRecurrentTask rt,
			boolean constraints) {

		// An explicit limit type wins. A type outside the four cases falls through to the
		// detection below.
		if (rt.getLimitType() != null) {
			switch (rt.getLimitType()) {

			case INTERVAL:
				return new IntervalPattern(
						getEarliestStartDate(rt, constraints),
						getLatestEndDate(rt, constraints),
						rt.getDuration(),
						rt.getPeriod());

			case LOAD:
				return new LoadPattern(rt.getDuration(),
						rt.getPeriod(),
						rt.getLoadLimit(),
						getEarliestStartDate(rt, constraints),
						getLatestEndDate(rt, constraints));

			case DURATION:
				return new DurationPattern(rt.getDuration(),
						rt.getPeriod(),
						rt.getDurationPeriod(),
						getEarliestStartDate(rt, constraints),
						getLatestEndDate(rt, constraints));

			case OCCURRENCES:
				return new OccurrencePattern(rt.getDuration(),
						rt.getPeriod(),
						rt.getOccurrenceCountLimit(),
						getEarliestStartDate(rt, constraints),
						getLatestEndDate(rt, constraints));
			default:
				break;
			}
		}

		// Keep this detection order (occurrences, load, duration unit, latest end date) in step
		// with detectRecurrentLimitType, so that both methods pick the same kind for a task.
		if (rt.getOccurrenceCountLimit() > 0)
			return new OccurrencePattern(rt.getDuration(),
					rt.getPeriod(),
					rt.getOccurrenceCountLimit(),
					getEarliestStartDate(rt, constraints),
					getLatestEndDate(rt, constraints));

		if (rt.getLoadLimit() != null && rt.getLoadLimit().getMillis() > 0)
			return new LoadPattern(rt.getDuration(),
					rt.getPeriod(),
					rt.getLoadLimit(),
					getEarliestStartDate(rt, constraints),
					getLatestEndDate(rt, constraints));

		if (rt.getDurationUnit() != null)
			return new DurationPattern(rt.getDuration(),
					rt.getPeriod(),
					rt.getDurationPeriod(),
					getEarliestStartDate(rt, constraints),
					getLatestEndDate(rt, constraints));

		if (rt.getLatestEndDate() != null)
			return new IntervalPattern(
					getEarliestStartDate(rt, constraints),
					getLatestEndDate(rt, constraints),
					rt.getDuration(),
					rt.getPeriod());

		// Restrictive detection produces no result.
		return null;
	}

	/**
	 * Get the earliestDate if needed, otherwise return null
	 * 
	 * @param constraints
	 * @return the earliest start date or null
	 */
	private static BaseDateTime getEarliestStartDate(IRecurrentTask rt,
			boolean constraints) {
		// Without constraints, both task dates come out null, so every pattern kind receives null
		// for its start and end.
		if (!constraints)
			return null;

		return rt.getEarliestStartDate();

	}

	/**
	 * Get the latestEndDate if needed, otherwise return null
	 * 
	 * @param constraints
	 * @return the latest end date or null
	 */
	private static BaseDateTime getLatestEndDate(IRecurrentTask rt,
			boolean constraints) {
		if (!constraints)
			return null;

		return rt.getLatestEndDate();

	}

}

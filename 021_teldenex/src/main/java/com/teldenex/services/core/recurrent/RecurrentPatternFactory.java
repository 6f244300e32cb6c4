package com.teldenex.services.core.recurrent;

import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.services.core.bo.task.RecurrentTask;

/**
 * Builds the recurrence pattern of a recurrent task of this model; the patterns are those of
 * {@link com.teldenex.biz.recurrent.RecurrentPatternFactory}.
 */
public abstract class RecurrentPatternFactory {

	/**
	 * Return the task limit type, calculated if absent
	 */
	public static RecurrenceLimitType detectRecurrentLimitType(RecurrentTask t) {
		return com.teldenex.biz.recurrent.RecurrentPatternFactory.detectRecurrentLimitType(t.getLimitType(),
				t.getOccurrenceCountLimit(), t.getLoadLimit(), t.getDurationUnit(), t.getLastestEndDate());
	}

	public static RecurrentPattern createRecurrentPattern(RecurrentTask t) {
		return createRecurrentPattern(t, true);
	}

	/**
	 * Without constraints, the task's earliest start and latest end dates are ignored.
	 */
	public static RecurrentPattern createRecurrentPattern(RecurrentTask t, boolean withConstraints) {
		return com.teldenex.biz.recurrent.RecurrentPatternFactory.createRecurrentPattern(t.getLimitType(),
				t.getOccurrenceCountLimit(), t.getLoadLimit(), t.getDurationUnit(), t.getDuration(), t.getPeriod(),
				t.getDurationPeriod(), withConstraints ? t.getEarliestStartDate() : null,
				withConstraints ? t.getLastestEndDate() : null);
	}
}

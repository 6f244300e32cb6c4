/*
 * Immutable record of date-based progress for one interval, made of a done flag, an optional date
 * and the interval it applies to. Records for the same interval can be merged, and a copy can be
 * moved to another interval.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Represents a date based progress in a subinterval
 * 
 */
public class DateProgress {
	private final boolean done;
	private final DateMidnight date;
	private final Interval itv;

	public DateProgress(boolean done, DateMidnight date, Interval itv) {
		this.done = done;
		this.date = date;
		this.itv = itv;
	}

	/**
	 * Not done, with no date.
	 */
	public DateProgress(Interval itv) {
		this(false, null, itv);
	}

	/**
	 * Keeps the done flag and date; only the interval changes.
	 */
	public DateProgress clone(Interval newInterval) {
		return new DateProgress(done, date, newInterval);
	}

	boolean isDone() {
		return done;
	}

	DateMidnight getDate() {
		return date;
	}

	Interval getInterval() {
		return itv;
	}

	public DateProgress merge(DateProgress progress) {
		// Merging is only allowed between records on equal intervals; anything else throws
		// IllegalArgumentException.
		if (!Check.equals(progress.getInterval(), getInterval())) {
			throw new IllegalArgumentException("Uncompatible progress");
		}
		// The result is done if either record is done, and its date is the later of the two as
		// chosen by ToolKit.max.
		return new DateProgress(progress.isDone() | done,
				ToolKit.max(date, progress.getDate()), itv);
	}
}

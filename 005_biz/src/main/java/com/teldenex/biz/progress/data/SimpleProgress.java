/*
 * Immutable pair of an interval and the progress duration recorded for it, with value equality on
 * both fields and a readable string form.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.HumanTime;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class SimpleProgress {

	private final Interval interval;
	private final Duration duration;

	public SimpleProgress(Interval interval, Duration duration) {
		this.interval = interval;
		this.duration = duration;
	}

	public Interval getInterval() {
		return interval;
	}

	public Duration getProgress() {
		return duration;
	}

	@Override
	public String toString() {
		// Requires a non-null duration, since its milliseconds are passed to HumanTime.exactly.
		return interval + " : " + HumanTime.exactly(duration.getMillis());
	}

	/**
	 * True if the duration is positive
	 */
	public boolean isProgress() {
		// Zero and negative durations both count as no progress.
		if (duration.getMillis() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Equal objects share interval and duration, so the product hash stays consistent with
		// equals.
		return interval.hashCode() * duration.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SimpleProgress)) {
			return false;
		}
		SimpleProgress sp = (SimpleProgress) o;
		if (sp.duration.equals(duration) && sp.interval.equals(interval)) {
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Represents a task known only by a duration: its whole load counts as remaining, nothing is
 * validated or achieved, and the total and remaining loads are both built from that one duration,
 * so each percentage is a fixed 1.0 or 0.0.
 */
package com.teldenex.biz.load;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

class DurationLoadManager implements LoadManager {

	private final Duration duration;

	DurationLoadManager(Duration duration) {
		this.duration = duration;
	}

	/**
	 * These fixed answers hold because the constructor takes only a duration; no progress or
	 * validation data ever reaches this manager.
	 */
	@Override
	public boolean containsRemaining() {
		return true;
	}

	@Override
	public boolean isTotallyRemaining() {
		return true;
	}

	@Override
	public boolean isPartiallyRemaining() {
		return false;
	}

	@Override
	public double getRemainingLoadPercentage() {
		return 1.0;
	}

	@Override
	public Load getRemainingLoad() {
		// A new Load is built from the duration on each call, here and in getTotalLoad, so the
		// remaining and total loads always match.
		return new Load(this.duration);
	}

	@Override
	public Duration getRemainingDuration() {
		return this.duration;
	}

	@Override
	public boolean containsValidated() {
		return false;
	}

	@Override
	public boolean isTotallyValidated() {
		return false;
	}

	@Override
	public boolean isPartiallyValidated() {
		return false;
	}

	@Override
	public double getValidatedLoadPercentage() {
		return 0.0;
	}

	@Override
	public Load getValidatedLoad() {
		return Load.ZERO;
	}

	@Override
	public boolean containsAchieved() {
		return false;
	}

	@Override
	public boolean isTotallyAchieved() {
		return false;
	}

	@Override
	public boolean isPartiallyAchieved() {
		return false;
	}

	@Override
	public double getAchievedLoadPercentage() {
		return 0.0;
	}

	@Override
	public Load getAchievedLoad() {
		return Load.ZERO;
	}

	@Override
	public Load getTotalLoad() {
		return new Load(this.duration);
	}

	@Override
	public Duration getTotalDuration() {
		return this.duration;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Duration Load Manager : ");
		sb.append(HumanTime.exactly(this.duration));
		return sb.toString();
	}

	@Override
	public double getRemainingDurationPercentage() {
		return 1.0;
	}

	@Override
	public boolean isOnlyAchievedAndValidated() {
		return false;
	}

}

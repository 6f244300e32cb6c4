/*
 * Stands for a task with no measurable load and reduces its state to two flags, achieved and
 * validated, where achieved overrides validated. Every Load and Duration it reports is zero, and
 * each percentage is 1.0 or 0.0 taken from the flags, so callers see all-or-nothing progress.
 */
package com.teldenex.biz.load;

import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

class NullLoadManager implements LoadManager {

	private final boolean validated;
	private final boolean achieved;

	NullLoadManager(boolean validated, boolean achieved) {
		this.achieved = achieved;
		// Achieved wins: passing (true, true) stores validated as false, so the manager is never
		// both and its remaining, validated and achieved states never overlap.
		this.validated = achieved ? false : validated;
	}

	@Override
	public boolean containsRemaining() {
		// With neither flag set, the whole task counts as remaining even though its load is zero.
		if (this.validated || this.achieved) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isTotallyRemaining() {
		if (this.validated || this.achieved) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isPartiallyRemaining() {
		return false;
	}

	@Override
	public double getRemainingLoadPercentage() {
		return isTotallyRemaining() ? 1.0 : 0.0;
	}

	@Override
	public Load getRemainingLoad() {
		return Load.ZERO;
	}

	@Override
	public Duration getRemainingDuration() {
		return Duration.ZERO;
	}

	@Override
	public boolean containsValidated() {
		return this.validated;
	}

	@Override
	public boolean isTotallyValidated() {
		return this.validated;
	}

	@Override
	public boolean isPartiallyValidated() {
		return false;
	}

	@Override
	public double getValidatedLoadPercentage() {
		return this.validated ? 1.0 : 0.0;
	}

	@Override
	public Load getValidatedLoad() {
		return Load.ZERO;
	}

	@Override
	public boolean containsAchieved() {
		return this.achieved;
	}

	@Override
	public boolean isTotallyAchieved() {
		return this.achieved;
	}

	@Override
	public boolean isPartiallyAchieved() {
		return false;
	}

	@Override
	public double getAchievedLoadPercentage() {
		return this.achieved ? 1.0 : 0.0;
	}

	@Override
	public Load getAchievedLoad() {
		return Load.ZERO;
	}

	@Override
	public Load getTotalLoad() {
		return Load.ZERO;
	}

	@Override
	public Duration getTotalDuration() {
		return Duration.ZERO;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Null Load Manager");
		sb.append("\n\t Achieved ? ").append(this.achieved);
		sb.append("\n\t Validated ? ").append(this.validated);
		return sb.toString();
	}

	@Override
	public double getRemainingDurationPercentage() {
		// Unlike the remaining load percentage, a manager that is only validated still reports the
		// full duration as remaining; only achievement brings this to 0.0.
		return this.achieved ? 0.0 : 1.0;
	}

	@Override
	public boolean isOnlyAchievedAndValidated() {
		if (!this.achieved && !this.validated) {
			return false;
		}
		return true;
	}

}

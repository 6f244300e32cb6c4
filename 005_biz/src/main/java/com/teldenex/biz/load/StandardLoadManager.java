package com.teldenex.biz.load;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Holds a total load split into achieved, validated and remaining parts. The constructor requires
 * the three parts to add up exactly to the total before any correction.
 */
class StandardLoadManager implements LoadManager {

	private final Load totalLoad;
	private Load achievedLoad;
	private Load validatedLoad;

	private Load remainingLoad;
	private Duration remainingDuration;
	private final Duration totalDuration;

	/**
	 * The data must validate the system coherence.
	 *
	 * @param total
	 * @param achieved
	 * @param validated
	 * @param remaining
	 * @param remainDuration
	 * @param totDuration
	 */
	StandardLoadManager(final Load total, final Load achieved, final Load validated, final Load remaining,
			final Duration remainDuration, final Duration totDuration) {
		// The total should be not null
		if (total.isNull()) {
			throw new IllegalArgumentException();
		}
		// The sum should correspond to the total
		if (!total.equals(validated.plus(achieved).plus(remaining))) {
			// The match is checked with Load.equals on the raw inputs, before correctData merges
			// small parts.
			throw new IllegalArgumentException();
		}
		// And we can store the data
		this.remainingLoad = remaining;
		this.totalLoad = total;
		this.achievedLoad = achieved;
		this.validatedLoad = validated;
		this.remainingDuration = remainDuration;
		this.totalDuration = totDuration;

		// Must run after every field is set, since it reads and rewrites the stored loads.
		correctData();
	}

	/**
	 * Eliminate too small loads. Add the too small load to the achievedLoad or
	 * to validatedLoad.
	 */
	private void correctData() {
		final Load remaining = this.remainingLoad;
		// A remaining load under LIMIT goes to achieved first, else to validated. If neither can
		// take it, it is dropped, and remaining load and duration still become zero.
		if (isTooSmall(remaining)) {
			if (!this.achievedLoad.isNull() && !isTooSmall(this.achievedLoad)) {
				this.achievedLoad = this.achievedLoad.plus(remaining);
			} else if (!this.validatedLoad.isNull() && !isTooSmall(this.validatedLoad)) {
				this.validatedLoad = this.validatedLoad.plus(remaining);
			}
			this.remainingLoad = Load.ZERO;
			this.remainingDuration = Duration.ZERO;
		}
		// Reads the field again, so a remainder already merged into validated counts toward this
		// check.
		final Load validated = this.validatedLoad;
		if (isTooSmall(validated)) {
			// Unlike the remaining step, a null achieved load still takes the amount, because
			// isTooSmall returns false for null loads.
			if (!isTooSmall(this.achievedLoad)) {
				this.achievedLoad = this.achievedLoad.plus(validated);
			}
			this.validatedLoad = Load.ZERO;
		}
	}

	/**
	 * Null loads never count as too small. Others are judged by absolute volume, so negative
	 * volumes qualify by magnitude.
	 */
	private boolean isTooSmall(final Load load) {
		if (load.isNull()) {
			return false;
		}
		if (Math.abs(load.getVolume()) < LoadManager.LIMIT) {
			return true;
		}
		return false;
	}

	/**
	 * Check if something remaining.
	 */
	@Override
	public boolean containsRemaining() {
		return !this.remainingLoad.isNull();
	}

	/**
	 * Check if the activity is totally remaining.
	 */
	@Override
	public boolean isTotallyRemaining() {
		// Exact equality, so a remaining load zeroed by correctData never matches a non-null
		// total.
		return this.remainingLoad.equals(this.totalLoad);
	}

	/**
	 * Check if the activity is partially remaining.
	 */
	@Override
	public boolean isPartiallyRemaining() {
		if (containsRemaining() && !isTotallyRemaining()) {
			return true;
		}
		return false;
	}

	/**
	 * Get the ratio of the remaining load from the total load.
	 */
	@Override
	public double getRemainingLoadPercentage() {
		return getRatio(this.remainingLoad);
	}

	/**
	 * Get the ratio of a specific load from the total load.
	 *
	 * @param load
	 * @return ratio
	 */
	private double getRatio(final Load load) {
		// Returns a fraction, not a percent: 25 of 100 gives 0.25, and toString multiplies by 100.
		final double total = this.totalLoad.getVolume();
		return load.getVolume() / total;
	}

	/**
	 * Get the remaining load.
	 */
	@Override
	public Load getRemainingLoad() {
		return this.remainingLoad;
	}

	/**
	 * Get the remaining duration.
	 */
	@Override
	public Duration getRemainingDuration() {
		return this.remainingDuration;
	}

	/**
	 * Check if something validated.
	 */
	@Override
	public boolean containsValidated() {
		return !this.validatedLoad.isNull();
	}

	/**
	 * Check if the activity is totally validated.
	 */
	@Override
	public boolean isTotallyValidated() {
		return this.validatedLoad.equals(this.totalLoad);
	}

	/**
	 * Check if the activity is partially validated.
	 */
	@Override
	public boolean isPartiallyValidated() {
		if (containsValidated() && !isTotallyValidated()) {
			return true;
		}
		return false;
	}

	/**
	 * Get the ratio of the validated load from the total load.
	 */
	@Override
	public double getValidatedLoadPercentage() {
		return getRatio(this.validatedLoad);
	}

	/**
	 * Get the validated load.
	 */
	@Override
	public Load getValidatedLoad() {
		return this.validatedLoad;
	}

	/**
	 * Check if something achieved.
	 */
	@Override
	public boolean containsAchieved() {
		return !this.achievedLoad.isNull();
	}

	/**
	 * Check if the activity is totally achieved.
	 */
	@Override
	public boolean isTotallyAchieved() {
		return this.achievedLoad.equals(this.totalLoad);
	}

	/**
	 * Check if the activity is partially achieved.
	 */
	@Override
	public boolean isPartiallyAchieved() {
		if (containsAchieved() && !isTotallyAchieved()) {
			return true;
		}
		return false;
	}

	/**
	 * Get the ratio of the achieved load from the total load.
	 */
	@Override
	public double getAchievedLoadPercentage() {
		return getRatio(this.achievedLoad);
	}

	/**
	 * Get the achieved load.
	 */

	@Override
	public Load getAchievedLoad() {
		return this.achievedLoad;
	}

	/**
	 * Get the total load.
	 */

	@Override
	public Load getTotalLoad() {
		return this.totalLoad;
	}

	/**
	 * Get the total duration.
	 */

	@Override
	public Duration getTotalDuration() {
		return this.totalDuration;
	}

	/**
	 * For test and debug.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder("Load Manager");
		// Initial
		builder.append("\n\t Total : Load ")
				.append(HumanTime.exactly(this.totalLoad.getVolume()))
				.append(" / Duration ")
				.append(HumanTime.exactly(this.totalDuration.getMillis()));
		// Remaining
		builder.append("\n\t Remaining : Load ")
				.append(HumanTime.exactly(this.remainingLoad.getVolume()))
				.append(" / Duration ")
				.append(HumanTime.exactly(this.remainingDuration.getMillis()))
				.append(" / ")
				.append(getRemainingLoadPercentage() * 100)
				.append(" %");
		// Validated
		builder.append("\n\t Validated : ")
				.append(HumanTime.exactly(this.validatedLoad.getVolume()))
				.append(" / ")
				.append(getValidatedLoadPercentage() * 100)
				.append(" %");
		// Achieved
		builder.append("\n\t Achieved : ")
				.append(HumanTime.exactly(this.achievedLoad.getVolume()))
				.append(" / ")
				.append(getAchievedLoadPercentage() * 100)
				.append(" %");
		return builder.toString();
	}

	@Override
	public double getRemainingDurationPercentage() {
		// Double division, so a zero total duration gives NaN or Infinity instead of throwing.
		final double total = getTotalDuration().getMillis();
		return getRemainingDuration().getMillis() / total;
	}

	/**
	 * Check if nothing is remaining while something is validated.
	 */
	@Override
	public boolean isOnlyAchievedAndValidated() {
		// Achieved load is not checked, so this holds whether or not anything is achieved.
		if (this.remainingLoad.isNull() && !this.validatedLoad.isNull()) {
			return true;
		}
		return false;
	}

}

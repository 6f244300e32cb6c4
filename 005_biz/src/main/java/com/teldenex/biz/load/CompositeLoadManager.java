/*
 * Adds up the total, remaining, validated and achieved loads of several load managers once, in the
 * constructor, and answers every load query from those four sums. After summing, parts smaller
 * than the shared LIMIT are folded away: a tiny remaining load is taken off achieved (or else off
 * validated) and then zeroed, and a tiny validated load is then taken off achieved and zeroed. The
 * duration queries are not supported and throw.
 */
package com.teldenex.biz.load;

import com.teldenex.commons.unit.volume.Load;

import java.util.Collection;

import org.joda.time.Duration;

class CompositeLoadManager implements LoadManager {

	/**
	 * Each sum starts from an empty Load and is reassigned on every step, since plus hands back
	 * the combined value.
	 */
	private Load totalLoad = new Load();
	private Load remainingLoad = new Load();
	private Load validatedLoad = new Load();
	private Load achievedLoad = new Load();

	CompositeLoadManager(Collection<LoadManager> managers) {
		for (LoadManager lm : managers) {
			this.totalLoad = this.totalLoad.plus(lm.getTotalLoad());
			this.remainingLoad = this.remainingLoad.plus(lm.getRemainingLoad());
			this.validatedLoad = this.validatedLoad.plus(lm.getValidatedLoad());
			this.achievedLoad = this.achievedLoad.plus(lm.getAchievedLoad());
		}
		correctData();
	}

	/**
	 * Remaining is corrected first, so a validated load that was reduced by it is then checked
	 * against the limit with its new value in the second step.
	 */
	private void correctData() {

		if (isTooSmall(this.remainingLoad)) {
			// The remaining quantity is below minimum limit
			// Set it to null if this quantity has already been achieved
			// or deduct it from the validated quantity
			if (!isTooSmall(this.achievedLoad)) {
				this.achievedLoad = this.achievedLoad.minus(this.remainingLoad);
			} else if (!isTooSmall(this.validatedLoad)) {
				this.validatedLoad = this.validatedLoad
						.minus(this.remainingLoad);
			}
			this.remainingLoad = Load.ZERO;
		}

		if (isTooSmall(this.validatedLoad)) {
			// The validated quantity is below minimum limit
			// Set it to null if it has already been achieved
			if (!isTooSmall(this.achievedLoad)) {
				this.achievedLoad = this.achievedLoad.minus(this.validatedLoad);
			}
			this.validatedLoad = Load.ZERO;
		}
	}

	/**
	 * A null load never counts as too small, so only non-zero volumes whose absolute value is
	 * under LIMIT are treated as fragments; the absolute value also catches small negative sums.
	 */
	private boolean isTooSmall(Load load) {
		if (load.isNull()) {
			return false;
		}
		if (Math.abs(load.getVolume()) < LIMIT) {
			return true;
		}
		return false;
	}

	@Override
	public boolean containsRemaining() {
		return !this.remainingLoad.isNull();
	}

	@Override
	public boolean isTotallyRemaining() {
		return this.remainingLoad.equals(this.totalLoad);
	}

	@Override
	public boolean isPartiallyRemaining() {
		if (containsRemaining() && !isTotallyRemaining()) {
			return true;
		}
		return false;
	}

	@Override
	public double getRemainingLoadPercentage() {
		return getRatio(this.remainingLoad, this.totalLoad);
	}

	@Override
	public Load getRemainingLoad() {
		return this.remainingLoad;
	}

	/**
	 * Returns a fraction, not a percentage: a volume of 30 against a total of 120 gives 0.25, and
	 * a null total gives 0.0 instead of dividing by zero.
	 */
	private double getRatio(Load load, Load total) {
		if (total.isNull()) {
			return 0.0;
		}
		double tot = total.getVolume();
		return load.getVolume() / tot;
	}

	@Override
	public double getRemainingDurationPercentage() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getRemainingDuration() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsValidated() {
		return !this.validatedLoad.isNull();
	}

	@Override
	public boolean isTotallyValidated() {
		return this.validatedLoad.equals(this.totalLoad);
	}

	@Override
	public boolean isPartiallyValidated() {
		if (containsValidated() && !isTotallyValidated()) {
			return true;
		}
		return false;
	}

	@Override
	public double getValidatedLoadPercentage() {
		return getRatio(this.validatedLoad, this.totalLoad);
	}

	@Override
	public Load getValidatedLoad() {
		return this.validatedLoad;
	}

	@Override
	public boolean containsAchieved() {
		return !this.achievedLoad.isNull();
	}

	@Override
	public boolean isTotallyAchieved() {
		return this.achievedLoad.equals(this.totalLoad);
	}

	@Override
	public boolean isPartiallyAchieved() {
		if (containsAchieved() && !isTotallyAchieved()) {
			return true;
		}
		return false;
	}

	@Override
	public double getAchievedLoadPercentage() {
		return getRatio(this.achievedLoad, this.totalLoad);
	}

	@Override
	public Load getAchievedLoad() {
		return this.achievedLoad;
	}

	@Override
	public Load getTotalLoad() {
		return this.totalLoad;
	}

	@Override
	public Duration getTotalDuration() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isOnlyAchievedAndValidated() {
		// True when nothing remains and some validated load exists; the achieved load is not
		// checked.
		if (this.remainingLoad.isNull() && !this.validatedLoad.isNull()) {
			return true;
		}
		return false;
	}

}

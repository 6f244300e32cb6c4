/*
 * Holds the shared stability settings of one group: its percentage, its lag and its
 * estimated-assignment flag. Groups are created only within the package and are identified by an
 * index, which also yields the group's name.
 */
package com.teldenex.biz.planner.stability;

import org.joda.time.Duration;

public class StabilityGroup {

	private static final String PREFIX = "STABILITY_GROUP-";

	private final int index;
	private final int percentage;
	private final Duration lag;
	private final boolean estimatedAssignment;

	/**
	 * The constructor is package-private, so groups are made by StabilityGroups, which numbers
	 * them from 1.
	 */
	StabilityGroup(int index, int percentage, Duration lag, boolean estimatedAssignment) {
		super();
		this.index = index;
		this.percentage = percentage;
		this.lag = lag;
		this.estimatedAssignment = estimatedAssignment;
	}

	/**
	 * A negative index stands for no named group and returns null. Index 2 gives
	 * "STABILITY_GROUP-2".
	 */
	public String getName() {
		if (index < 0) {
			return null;
		} else {
			return PREFIX + index;
		}

	}

	public int getPercentage() {
		return percentage;
	}

	public Duration getLag() {
		return lag;
	}

	int getIndex() {
		return index;
	}

	public boolean isEstimatedAssignment() {
		return estimatedAssignment;
	}

	/**
	 * Equality and hash use only the index. Two groups with the same index are equal even when
	 * their percentage, lag or flag differ.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StabilityGroup other = (StabilityGroup) obj;
		if (index != other.index)
			return false;
		return true;
	}
}

package com.teldenex.commons.data;

import java.util.Date;

/**
 * What a resource achieved on a task in one period: the quantity, the quantity initially planned
 * and a status text. The no-argument data is the null value (both quantities zero).
 */
public class ResourceAchievementData {

	private final long quantity;

	private final long initialQuantity;

	private final String status;

	/**
	 * Null data.
	 */
	public ResourceAchievementData() {
		this(0, 0, null);
	}

	public ResourceAchievementData(long quantity, long initialQuantity, String status) {
		this.quantity = quantity;
		this.initialQuantity = initialQuantity;
		this.status = status;
	}

	/**
	 * The time stamp is not kept.
	 */
	public ResourceAchievementData(long quantity, long initialQuantity, String status, Date timeStamp) {
		this(quantity, initialQuantity, status);
	}

	public long getQuantity() {
		return quantity;
	}

	public long getInitialQuantity() {
		return initialQuantity;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * @return true when both quantities are zero
	 */
	public boolean isNull() {
		return quantity == 0 && initialQuantity == 0;
	}

	/**
	 * Sum of both quantities; the status is this one's, or the other's when this one has none.
	 */
	public ResourceAchievementData plus(ResourceAchievementData other) {
		return new ResourceAchievementData(quantity + other.quantity, initialQuantity + other.initialQuantity,
				status == null || status.isEmpty() ? other.status : status);
	}
}

package com.teldenex.biz.planner.result;

import org.joda.time.DateTime;

/**
 * Defines a block of capacity used by a task unit.
 */
class ResultBlockImpl implements ResultBlock {

	/**
	 * the quantity of the result block.
	 */
	private long quantity;
	
	/**
	 * Start date of the block.
	 */
	private DateTime startDate;
	
	/**
	 * End date of the block.
	 */
	private DateTime endDate;
	
	/**
	 * Constructor
	 */
	protected ResultBlockImpl() {
	
	}
	
	/**
	 * Returns the quantity associated to the result block
	 * @return the quantity associated to the result block
	 */
	long getQuantity() {
		// Accessors are package-private, so blocks are read and filled only within this package.
		// Until set, quantity is 0 and both dates are null.
		return this.quantity;
	}

	/**
	 * Sets the quantity associated to the result block
	 * @param quantity the quantity associated to the result block
	 */
	void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	/**
	 * Returns the start date
	 * @return the start date
	 */
	DateTime getStartDate() {
		return this.startDate;
	}

	/**
	 * Sets the start date
	 * @param startDate the start date
	 */
	void setStartDate(DateTime startDate) {
		// No ordering between start and end date is enforced here.
		this.startDate = startDate;
	}

	/**
	 * Returns the end date
	 * @return the end date
	 */
	DateTime getEndDate() {
		return this.endDate;
	}

	/**
	 * Sets the end date
	 * @param endDate the end date
	 */
	void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}
}

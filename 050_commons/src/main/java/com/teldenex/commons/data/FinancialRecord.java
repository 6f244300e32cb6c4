package com.teldenex.commons.data;

/**
 * Money amounts of a task for one progress session: the total expected, and the expected and real
 * amounts of the period. Any of them may be null (unknown).
 */
public class FinancialRecord {

	private final Long totalExpectedValue;

	private final Long periodExpectedValue;

	private final Long periodRealValue;

	/**
	 * Record with no amount.
	 */
	public FinancialRecord() {
		this(null, null, null);
	}

	public FinancialRecord(Long totalExpectedValue, Long periodExpectedValue, Long periodRealValue) {
		this.totalExpectedValue = totalExpectedValue;
		this.periodExpectedValue = periodExpectedValue;
		this.periodRealValue = periodRealValue;
	}

	public Long getTotalExpectedValue() {
		return totalExpectedValue;
	}

	public Long getPeriodExpectedValue() {
		return periodExpectedValue;
	}

	public Long getPeriodRealValue() {
		return periodRealValue;
	}

	/**
	 * @return true when every amount is null or zero
	 */
	public boolean isEmpty() {
		return isEmpty(totalExpectedValue) && isEmpty(periodExpectedValue) && isEmpty(periodRealValue);
	}

	private static boolean isEmpty(Long value) {
		return value == null || value.longValue() == 0;
	}
}

/*
 * Mutable holder of nine earned value figures, all boxed so that null can stand for an unknown
 * figure; each setter stores its value with no check or derivation.
 */
package com.teldenex.commons.data;

/**
 * Earned value figures of a task at a progress session, filled by the financial data factories.
 * A null figure is unknown.
 */
public class FinancialData {

	private Long cumulatedExpectedValue;

	private Long cumulatedRealValue;

	/**
	 * Percentages are Double and amounts Long; a field left unset stays null rather than zero,
	 * unlike a primitive field.
	 */
	private Double periodExpectedPercentage;

	private Long earnedValue;

	private Double cumulatedPeriodExpectedPercentage;

	/**
	 * Each difference is a Long amount paired with a Double divergence, once for the expected
	 * value and once for the real value.
	 */
	private Long expectedValueDifference;

	private Double expectedValueDivergence;

	private Long realValueDifference;

	private Double realValueDivergence;

	public Long getCumulatedExpectedValue() {
		return cumulatedExpectedValue;
	}

	public void setCumulatedExpectedValue(Long cumulatedExpectedValue) {
		this.cumulatedExpectedValue = cumulatedExpectedValue;
	}

	public Long getCumulatedRealValue() {
		return cumulatedRealValue;
	}

	public void setCumulatedRealValue(Long cumulatedRealValue) {
		this.cumulatedRealValue = cumulatedRealValue;
	}

	public Double getPeriodExpectedPercentage() {
		return periodExpectedPercentage;
	}

	public void setPeriodExpectedPercentage(Double periodExpectedPercentage) {
		this.periodExpectedPercentage = periodExpectedPercentage;
	}

	/**
	 * Returned as stored, so a null means the figure is unknown and callers must check it before
	 * unboxing to avoid a NullPointerException.
	 */
	public Long getEarnedValue() {
		return earnedValue;
	}

	public void setEarnedValue(Long earnedValue) {
		this.earnedValue = earnedValue;
	}

	public void setCumulatedPeriodExpectedPercentage(Double cumulatedPeriodExpectedPercentage) {
		this.cumulatedPeriodExpectedPercentage = cumulatedPeriodExpectedPercentage;
	}

	public void setExpectedValueDifference(Long expectedValueDifference) {
		this.expectedValueDifference = expectedValueDifference;
	}

	public void setExpectedValueDivergence(Double expectedValueDivergence) {
		this.expectedValueDivergence = expectedValueDivergence;
	}

	public void setRealValueDifference(Long realValueDifference) {
		this.realValueDifference = realValueDifference;
	}

	public void setRealValueDivergence(Double realValueDivergence) {
		this.realValueDivergence = realValueDivergence;
	}
}

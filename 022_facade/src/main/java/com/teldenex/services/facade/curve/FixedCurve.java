package com.teldenex.services.facade.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;

/* ---------------------------------------------------------------------------
 *
 * Interface FixedCurve
 *
 * Curve of E values split in certain period unit with fixed period count.
 * It has a start date & end date. The value unit is separate from the
 * period unit.
 *
 * --------------------------------------------------------------------------- */
public interface FixedCurve<E> extends Curve<E> {

	/**
	 * Returns the values of this curve.
	 */

	public E[] getValues();

	/**
	 * Returns the value unit of this curve.
	 */

	public TimeUnit getValueUnit();

	/**
	 * Returns the period count of this curve.
	 */

	public int getPeriodCount();

	/**
	 * Returns the period unit of this curve.
	 */
	public TimeUnit getPeriodUnit();

	/**
	 * Return the start of the value unit period.
	 *
	 */

	public DateTime getStartDate();

	/**
	 * Return the end of the value unit period.
	 *
	 */

	public DateTime getEndDate();

}

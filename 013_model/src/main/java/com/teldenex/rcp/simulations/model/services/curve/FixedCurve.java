package com.teldenex.rcp.simulations.model.services.curve;

import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;

/**
 * A curve of values over a number of periods between a start and an end date.
 * 
 * 
 * @param <E>
 */
public interface FixedCurve<E> extends Curve<E> {

	DateTime getEndDate();

	DateTime getStartDate();

	int getPeriodCount();

	TimeUnit getPeriodUnit();

	/**
	 * Returned as Object[], so E does not constrain the elements and callers must cast them.
	 */
	Object[] getValues();

	TimeUnit getValueUnit();

}

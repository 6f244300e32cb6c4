package com.teldenex.biz.planner.converter;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;

/**
 * UnitConverter implementation for YEAR or MONTH Unit (variable duration periods)
 * 
 */
class DynamicUnitConverter extends UnitConverter {

	/**
	 * Constructor.
	 */
	DynamicUnitConverter() {
		// YEAR and MONTH are both measured in DAY units with the default FACTOR.
		super(TimeUnit.DAY);
	}

	/**
	 * DynamicUnitConverter internal quantity is DAY based.<br>
	 * The entry value is converted as value * FACTOR / DAY.length()
	 * 
	 * @see UnitConverter#toProcessQuantity(StrictCurve.Entry)
	 */
	@Override
	public long toProcessQuantity(StrictCurve.Entry<Long> entry) {
		// The value is converted per DAY length. The entry's start and end are not used, unlike
		// the base class.
		return c2p(entry.getValue());
	}

	/**
	 * Variable length periods are assumed to be N*DAY. Therefore, the quantity is expressed in number of days, with a
	 * normalizationFactor to allow a better precision and avoid floating point numbers approximations.
	 * 
	 * @param qtt
	 *            long
	 * @return long
	 */
	@Override
	public long toCoreQuantity(DateTime start, DateTime end, double qtt) {
		// qtt is rounded to the nearest whole step, then read as days. For example, 1500000 with
		// factor 1000000 is 1.5 days of milliseconds. start and end are ignored, and there is no
		// rounding to 1000.
		double lqtt = (long) (qtt + 0.5);
		return (long) (lqtt / factor * TimeUnit.DAY.length());
	}

}

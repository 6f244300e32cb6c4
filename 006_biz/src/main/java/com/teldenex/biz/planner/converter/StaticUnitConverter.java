package com.teldenex.biz.planner.converter;

import com.teldenex.commons.unit.time.TimeUnit;

/**
 * UnitConverter implementation for DAY, WEEK (periods of constant duration).
 * 
 */
class StaticUnitConverter extends UnitConverter {

	/**
	 * Constructor.
	 * 
	 * @param unit
	 *            TimeUnit
	 */
	StaticUnitConverter(TimeUnit unit) {
		// The default FACTOR is used, so one unit spans FACTOR process steps.
		super(unit);
	}
}

package com.teldenex.biz.planner.converter;

import com.teldenex.commons.unit.time.TimeUnit;

/**
 * UnitConverter implementation for QUARTER_DAY (periods of constant duration) with a custom factor.
 * 
 */
class SubUnitConverter extends UnitConverter {

	SubUnitConverter(TimeUnit unit, long factor) {
		// The factory passes FACTOR / 4, so one QUARTER_DAY unit spans 250000 process steps.
		super(unit, factor);
	}
}

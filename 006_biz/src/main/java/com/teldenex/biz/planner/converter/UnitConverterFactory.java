package com.teldenex.biz.planner.converter;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.unit.time.TimeUnit;

import org.joda.time.DateTime;

/**
 * Factory for UnitConverters.<br>
 * 
 */
public class UnitConverterFactory {

	/** Static converter instance for variable length periods */
	private static final DynamicUnitConverter DYNAMIC = new DynamicUnitConverter();

	/**
	 * Retrieves an UnitConverter instance for given TimeUnit.
	 * 
	 * @param unit
	 *            The TimeUnit
	 * @return The UnitConverter instance
	 */
	public UnitConverter getUnitConverter(final TimeUnit unit) {
		switch (unit) {
		case YEAR:
		case MONTH:
			// YEAR and MONTH share one instance, which holds only final fields.
			return DYNAMIC;
		case WEEK:
			return new StaticUnitConverter(unit);
		case DAY:
			return new StaticUnitConverter(unit);
		case QUARTER_DAY:
			// A quarter day uses factor 250000 instead of FACTOR.
			return new SubUnitConverter(unit, UnitConverter.FACTOR / 4);
		}
		// Any other unit falls back to a DAY converter. A null unit throws NullPointerException in
		// the switch.
		return new StaticUnitConverter(TimeUnit.DAY);
	}

	/**
	 * Retrieves an UnitConverter instance for given Entry.<br>
	 * This implementation uses the entries start and end to help to determine linearity quantity.
	 * 
	 * @param unit
	 *            The TimeUnit.
	 * @param entry
	 *            the entry.
	 * @return The UnitConverter instance
	 */
	public UnitConverter getUnitConverter(final TimeUnit unit, final StrictCurve.Entry<?> entry) {
		return this.getUnitConverter(unit, entry.getStart(), entry.getEnd());
	}

	/**
	 * Retrieves an UnitConverter instance for the given period.<br>
	 * If the period spans exactly one unit, the unit's converter is used, otherwise the dynamic one.
	 * 
	 * @param unit
	 *            The TimeUnit.
	 * @param start
	 *            The period start.
	 * @param end
	 *            The period end.
	 * @return The UnitConverter instance
	 */
	public UnitConverter getUnitConverter(final TimeUnit unit, final DateTime start, final DateTime end) {
		// Only a span of exactly one unit uses that unit's converter. Longer or partial spans get
		// DYNAMIC and are measured in days.
		if (unit.increment(start).equals(end)) {
			return this.getUnitConverter(unit);
		}
		return DYNAMIC;
	}

}

package com.teldenex.services.core.dao.factory;

import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

/**
 * Fixed Curve Factory, for simple fixed curves that are used by specific objects.
 * 
 */
public abstract class FixedCurveFactory {

	/**
	 * Creates a fixed curve by specifying the values of each period, correctly ordered.
	 * The curve always uses monthly units over six periods; 'unit' and 'period'
	 * are currently ignored.
	 * 
	 * @param unit
	 *            Not used
	 * @param period
	 *            Not used
	 * @param values
	 *            An array of values
	 * @return The curve
	 * @throws CoreException
	 */
	public static FixedCurve createFixedCurve(TimeUnit unit, SimplePeriod period, Double... values) throws CoreException {
		// The values are stored exactly as given. Their count is not checked here against the six
		// monthly periods.
		FixedCurve curve = DomainFactory.createFixedCurve();
		curve.setValueUnit(TimeUnit.MONTH);
		curve.setPeriodUnit(TimeUnit.MONTH);
		curve.setPeriodCount(6);
		curve.setValues(values);
		return curve;
	}
}

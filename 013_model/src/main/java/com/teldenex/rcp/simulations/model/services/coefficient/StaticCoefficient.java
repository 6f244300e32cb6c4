package com.teldenex.rcp.simulations.model.services.coefficient;

import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * A simple coefficient whose values come from a CoefficientCurve of Double values.
 */
public interface StaticCoefficient extends SimpleCoefficient {

	/**
	 * getCurve
	 * @return curve as a CoefficientCurve
	 */
	public CoefficientCurve<Double> getCurve();

	/**
	 * setCurve
	 * @param curve
	 * @throws ModelException 
	 */
	public void setCurve(CoefficientCurve<Double> curve) throws ModelException;

}

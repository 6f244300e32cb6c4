/*
 * Base facade for coefficients described by a fixed curve. It converts between facade curves and
 * core curves through a new CurveFactory on each call. setCurve requires the converted curve to be
 * a core FixedCurve. validateCurve rejects anything that is not a facade FixedCurve before asking
 * the factory to check it. Subclasses must supply clone.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.StaticCoefficient;
import com.teldenex.services.facade.curve.Curve;
import com.teldenex.services.facade.exception.ServiceException;

public abstract class FacadeStaticCoefficient extends FacadeSimpleCoefficient implements StaticCoefficient {

	private com.teldenex.services.core.bo.coefficient.StaticCoefficient coefficient;
	
	FacadeStaticCoefficient(com.teldenex.services.core.bo.coefficient.StaticCoefficient coeff) {
		super(coeff);
		this.coefficient = coeff;
	}
	
	// Overriding
	
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		coefficient = null;
	}

    // Implementation of StaticCoefficient
	
	@Override
	public Curve<Double> getCurve() {
		return new CurveFactory().createFacadeCurve(coefficient.getCurve());
	}

	@Override
	public void setCurve(Curve<Double> curve) throws ServiceException {
		Assert.notNull(curve);
		try {
			// The cast throws ClassCastException if CurveFactory turns the given curve into
			// anything other than a core FixedCurve.
			coefficient.affectCurve((FixedCurve) new CurveFactory().createCurve(curve));
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	
	@Override
	public boolean validateCurve(Curve<Double> curve) {
		// A curve that is not a FixedCurve, or null, returns false without reaching the validity
		// check.
		if (curve instanceof com.teldenex.services.facade.curve.FixedCurve) {
			return new CurveFactory().checkValidity((com.teldenex.services.facade.curve.FixedCurve) curve);
		} else {
			return false;
		}
	}

	@Override
	public abstract StaticCoefficient clone();
	
}

package com.teldenex.biz.model.coefficient;

import com.teldenex.biz.model.curve.IFixedCurve;

/**
 * Simple coefficient.
 * 
 */
public interface ISimpleCoefficient {

	/**
	 * Get coefficient curve.
	 * 
	 * @return coefficient curve
	 */
	public IFixedCurve getCurve();
	
}

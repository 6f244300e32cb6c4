package com.teldenex.biz.model.coefficient;

import com.teldenex.biz.model.curve.IFixedCurve;

/**
 * Cyclic coefficient curve.
 * 
 */
public interface ICyclicCoefficient {

	/**
	 * Get coefficient curve.
	 * 
	 * @return coefficient curve
	 */
	public IFixedCurve getCurve();
	
	/**
	 * Check if coefficient is cyclic.
	 * 
	 * @return true if cyclic
	 */
	public boolean isCyclic();
	
}

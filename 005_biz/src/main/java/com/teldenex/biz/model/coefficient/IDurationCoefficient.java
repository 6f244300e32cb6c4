package com.teldenex.biz.model.coefficient;

import com.teldenex.biz.model.curve.IFixedCurve;

import org.joda.time.Duration;

/**
 * Duration coefficient.
 * 
 */
public interface IDurationCoefficient {

	/**
	 * Get total duration of coefficient.
	 * 
	 * @return total duration
	 */
	public Duration getTotalDuration();
	
	/**
	 * Get coefficient curve.
	 * 
	 * @return coefficient curve
	 */
	public IFixedCurve getCurve();
	
}

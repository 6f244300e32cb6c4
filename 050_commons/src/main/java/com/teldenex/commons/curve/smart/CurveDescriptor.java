package com.teldenex.commons.curve.smart;

/**
 * Read access to the values of a curve, period by period.
 */
public interface CurveDescriptor<T> {

	/**
	 * @return the value of the period of the given index
	 */
	T getValueAt(int index);
}

/*
 * Places values of type T on a scale with bounds, midpoint, range and percentage conversion.
 */
package com.teldenex.ui.coefficient.dialog.model;

public interface IScalarTransformer<T> {
	
	void setScalarScale(int scale);
	
	T getMaxValue();
	
	T getMinValue();
	
	T getRange();
	
	double toPercentage(T newValue);
	
	T getMidValue();
}

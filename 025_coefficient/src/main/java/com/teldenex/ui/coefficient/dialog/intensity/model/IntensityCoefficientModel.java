/*
 * Holds a coefficient's fixed parameters and its per-step values as fractions; getData returns the
 * stored array itself and setData replaces the reference, so callers share the array.
 */
package com.teldenex.ui.coefficient.dialog.intensity.model;

import com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParams;

public class IntensityCoefficientModel {

	private final IIntensityCoefficientParams parameters;
	private double[] data;
	
	public IIntensityCoefficientParams getParameters() {
		return parameters;
	}
	
	public double[] getData() {
		return data;
	}

	public IntensityCoefficientModel(IIntensityCoefficientParams parameters, double[] data) {
		this.parameters = parameters;
		this.data = data;
	}

	public void setData(double[] data) {
		
		this.data = data;
	}

}

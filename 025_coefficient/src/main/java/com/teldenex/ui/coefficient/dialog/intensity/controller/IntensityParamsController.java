/*
 * Fills the parameters view from a params object: it shows the params, offers step counts of 1, 2,
 * 4, 5, 8 or 10, and selects the params' current step.
 */
package com.teldenex.ui.coefficient.dialog.intensity.controller;

import com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParams;
import com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientParamsView;

public class IntensityParamsController {

	IIntensityCoefficientParamsView view;
	IIntensityCoefficientParams model;
	
	public IntensityParamsController(IIntensityCoefficientParamsView view, IIntensityCoefficientParams model) {
		this.view = view;
		setModel(model);
	}

	public void setModel(IIntensityCoefficientParams model){
		this.model = model;
		view.setParams(model);
		view.setSteps(new int[] {1, 2, 4, 5, 8, 10});
		view.setCurrentStep(model.getStep());
	}
}

/*
 * Contract for the panel that shows intensity parameters, lists the offered step counts and
 * selects the current one.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

public interface IIntensityCoefficientParamsView {
	void setParams(IIntensityCoefficientParams params);
	void setModel(IIntensityCoefficientParams model);
	IIntensityCoefficientParams getParams();
	void setSteps(int[] steps);
	void setListener(IIntensityParamsListener listener);
	void setCurrentStep(int step);
}

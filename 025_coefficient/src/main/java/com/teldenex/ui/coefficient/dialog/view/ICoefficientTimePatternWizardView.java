/*
 * The contract for the wizard view where a time pattern is chosen. The controller fills the period
 * and granularity unit lists and their selections, and supplies the model, a listener, and a tip
 * text and image. It checks the input with validateUserInput and reads back the period, the
 * interval and an integer unit.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.ui.coefficient.dialog.controller.ICoefficientTimePatternWizardListener;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;

import org.eclipse.swt.graphics.Image;

public interface ICoefficientTimePatternWizardView {
	
	public void setPeriodTimeUnits(String[] periodTimeUnits);
	
	public void setPeriodTimeUnit(String periodTimeUnit);

	public void setGranularityTimeUnit(String granularityTimeUnit);

	public void setGranularityTimeUnits(String[] granularityTimeUnits);

	public void setModel(ICoefficientEditorModel coefficientEditorModel);

	public void enableQuantity(boolean state, int quantity);

	public void setViewListener(ICoefficientTimePatternWizardListener listener);

	public void setTipDescription(String tipDescription);

	public void setTipImage(Image tipImage);

	public boolean validateUserInput();

	public TimeUnit getPeriod();

	public TimeUnit getInterval();

	public int getUnit();
	
}

/*
 * Contract for editing a static coefficient: it validates typed values and period/interval pairs
 * and lists time units, optionally narrowed by a period. It builds multi-point editor models from
 * a coefficient, from a coefficient with factory parameters, or from an existing model's samples.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;

import java.util.List;

public interface ICoefficientEditorModel {
	
	boolean validateValue(String text);
	
	boolean validateTimeUnits(TimeUnit period, TimeUnit interval);
	
	List<TimeUnit> getTimeUnits();
	
	List<TimeUnit> getTimeUnits(TimeUnit period);
	
	IMultiPointEditorModel getEditorModel(ICoefficientFactoryParams factoryParams, StaticCoefficient coefficient) throws Exception;
	
	IMultiPointEditorModel getEditorModel(StaticCoefficient coefficient);
	
	IMultiPointEditorModel getEditorModelFromSamples(IMultiPointEditorModel editorModel, ICoefficientFactoryParams factoryParams) throws Exception;
	
	StaticCoefficient getStaticCoefficient();
}

/*
 * Connects the intensity view to its model: setModel pushes render choices, parameters and stored
 * values into the view, then registers this controller as the view's listener. Stored fractions
 * appear in the editor as whole percents 0..100, one per step, each labeled with its percent band.
 * Parameter changes rebuild the steps at 100 %, renderer changes pick one of three renderers, and
 * a save converts the editor's values back into the model's fractions.
 */
package com.teldenex.ui.coefficient.dialog.intensity.controller;

import com.teldenex.rcp.simulations.commons.colors.ColorPaletteFactory;
import com.teldenex.ui.coefficient.dialog.intensity.model.IntensityCoefficientModel;
import com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityCoefficientView;
import com.teldenex.ui.coefficient.dialog.intensity.view.IIntensityParamsListener;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.model.INamedValue;
import com.teldenex.ui.coefficient.dialog.model.IScalarTransformer;
import com.teldenex.ui.coefficient.dialog.model.IntegerNamedValue;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointRender;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IntensityCoefficientController implements IIntensityParamsListener {

	public static final Logger logger = Logger.getLogger(IntensityCoefficientController.class);
	
	IIntensityCoefficientView view;
	IntensityCoefficientModel model;
	/**
	 * Order matches the option names in setModel, so a combo index picks the renderer directly: 0
	 * histogram, 1 Catmull-Rom curve, 2 line.
	 */
	IMultiPointRender[] renderers;
	
	// ------------ constructors ---------------
	
	public IntensityCoefficientController(IIntensityCoefficientView view, IntensityCoefficientModel model) {
		this.view = view;
		this.renderers = new IMultiPointRender[] {new MultiPointRenderImpl(MultiPointRenderImpl.RenderOption.Histogram, ColorPaletteFactory.Palette.CoefficientsI.getPalette()), new MultiPointRenderImpl(MultiPointRenderImpl.RenderOption.CatmullRom, ColorPaletteFactory.Palette.CoefficientsI.getPalette()), new MultiPointRenderImpl(MultiPointRenderImpl.RenderOption.Line, ColorPaletteFactory.Palette.CoefficientsI.getPalette())};
		setModel(model);
	}

	public void setModel(IntensityCoefficientModel model) {
		this.model = model;
		this.view.setRenderOptions(new String[] {"Histogram", "Curve", "Line"});
		view.showParameters(model.getParameters());
		view.setRender(renderers[0]);
		view.showData(createMPData(model));
		this.view.setListener(this); 
	}
	
	// data for a fresh set of steps, every step at 100 %
	private IMultiPointEditorModel createMPData(int steps) {
		// Integer division sets the band width: 4 steps give 25, labeled 1-25 %, 26-50 %, 51-75 %,
		// 76-100 %; steps must be positive, as zero throws ArithmeticException.
		int step = 100 / steps;
		int bStep = 0;
		List<INamedValue<?>> data = new ArrayList<INamedValue<?>>();
		for(int i =0; i < steps; i++) {
			data.add(new IntegerNamedValue((bStep+1) + "-" + (bStep+step) + " %", 100));
			bStep += step;
		}
		return createPointModel(data, createTransformer());
	}
	
	// data for normal model : conversion from internal fraction to percent
	private IMultiPointEditorModel createMPData(IntensityCoefficientModel  model) {
		// When assertions are off, an empty data array makes the next division throw
		// ArithmeticException.
		assert(model.getData().length > 0);
		int step = 100 / model.getData().length;
		int bStep = 0;
		List<INamedValue<?>> data = new ArrayList<INamedValue<?>>();
		for(double dv : model.getData()) {
			// Stored fractions become whole percents, rounded to the nearest: 0.29 shows as 29.
			data.add(new IntegerNamedValue((bStep+1) + "-" + (bStep+step) + " %", (int)Math.round(dv*100)));
			bStep += step;
		}
		return createPointModel(data, createTransformer());
	}
	
	// creates real model implementation
	private IMultiPointEditorModel createPointModel(final List<INamedValue<?>> data, final IScalarTransformer<INamedValue<?>>  transformer) {
		return new IMultiPointEditorModel()
		{

			public IScalarTransformer<INamedValue<?>> getTransformer() {
				return transformer;
			}

			// new value from a fractional delta, kept only within 0..100
			public INamedValue<?> getNewValue(INamedValue<?> previousValue, double delta) {
				IntegerNamedValue iv = (IntegerNamedValue)previousValue;
				try
				{
					// The delta is scaled and truncated, not rounded: 0.457 becomes 45, while -0.2
					// or 1.3 leave the value unchanged; an accepted value is written into the
					// passed object itself.
					Integer iValue = new Integer((int)(delta*100));
					if(iValue < 0 || iValue > 100) {
						return iv;
					}
					iv.setValue(iValue);
				} 
				catch (NumberFormatException e) 
				{
					logger.warn(e);			
				}
				return iv;
			}

			// new value from edited text, kept only within 0..100
			public INamedValue<?> getNewValue(INamedValue<?> previousValue, String textValue) {
				IntegerNamedValue iv = (IntegerNamedValue)previousValue;
				try
				{
					
					// Text must be a plain integer: "12.5" or "abc" throws NumberFormatException,
					// which is logged and leaves the value as it was.
					Integer iValue = new Integer(textValue);
					if(iValue < 0 || iValue > 100) {
						return iv;	
					}
					iv.setValue(iValue);
				} 
				catch (NumberFormatException e) 
				{
					logger.warn(e);	
				}
				return iv;
			}

			public List<INamedValue<?>> getData() {
				return data;
			}
		};
	}
	
	// simple transformer implementation
	public IScalarTransformer<INamedValue<?>> createTransformer() {
		return new IScalarTransformer<INamedValue<?>>() {

			// The scale is fixed at 0..100, so the given maximum is ignored.
			public void setScalarScale(int maxValue) {
			}
			
			public INamedValue<?> getRange() {
				return new IntegerNamedValue("range", 100);
			}

			public INamedValue<?> getMinValue() {
				return new IntegerNamedValue("min", 0);
			}

			public INamedValue<?> getMaxValue() {
				return new IntegerNamedValue("max", 100);
			}

			// Fraction of the 0..100 range: a value of 45 gives 0.45.
			public double toPercentage(INamedValue<?> value) {
				
				IntegerNamedValue currValue = (IntegerNamedValue)value;
				IntegerNamedValue maxValue = (IntegerNamedValue)getRange();
				return currValue.getValue().doubleValue()/maxValue.getValue().doubleValue();
			}

			public INamedValue<?> getMidValue() {
				return new IntegerNamedValue("mid", 50);
			}
		};
	}

	public void onParametersChanged() {
		// Rebuilds every step at 100 % from the view's chosen step count, dropping values edited
		// so far; the model's data changes only on save.
		view.showData(createMPData(view.getCoefficientParams().getStep()));
	}

	public void onRendererChanged(int index) {
		// The index must be 0..2 to match renderers; other values throw
		// ArrayIndexOutOfBoundsException.
		view.setRender(renderers[index]);
	}

	public void onSaveRequested() {
		// Writes the edited values into the model; before this call the model still holds the old
		// fractions.
		model.setData(convertData(view.getStepsValues()));
	}

	private double[] convertData(IMultiPointEditorModel stepsValues) {
		double[] data = new double[stepsValues.getData().size()];
		int i =0;
		for(INamedValue<?> iv : stepsValues.getData()) {
			// Inverse of the percent display: 29 becomes 0.29; each value must be an
			// IntegerNamedValue or the cast throws.
			data[i++] = ((IntegerNamedValue) iv).getValue()/100.0;
		}
		return data;
	}
}

/*
 * Backs the coefficient dialog: it offers time units, validates input, and creates
 * CoefficientDataModel instances capped at MAX_SAMPLES from parameters or a sample model, while
 * the curve path has no cap. Its static helpers classify a StaticCoefficient into a
 * CoefficientEditorType. CoefficientDataModel uses that type to pick label formats and to decide
 * on fixed-year date pinning.
 */
package com.teldenex.ui.coefficient.dialog.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoefficientEditorModel implements ICoefficientEditorModel
{
    
    private static final int MAX_SAMPLES = 4000;
	/**
	 * Used by CoefficientDataModel to choose between single-period and date-style label formats.
	 */
	public enum CoefficientEditorType {
		Unknown, Illness, Holiday, TaskQuality, ResourceEfficiency, TaskDisruption
	}
	
	/**
	 * Stays null after the no-argument constructor, in which case getStaticCoefficient returns
	 * null.
	 */
	private StaticCoefficient coefficient;
	
	/**
	 * A fixed list from YEAR down to DAY; HOUR is never offered here.
	 */
	@Override
	public List<TimeUnit> getTimeUnits() {
	
		ArrayList<TimeUnit> units = new ArrayList<TimeUnit>();
		
		units.add(TimeUnit.YEAR);
		units.add(TimeUnit.MONTH);
		units.add(TimeUnit.WEEK);
		units.add(TimeUnit.DAY);
		
		return units;
	}
	
	public CoefficientEditorModel() {
	}
	
	public CoefficientEditorModel(StaticCoefficient coefficient)
	{
		this.coefficient = coefficient;
	}

	/**
	 * True for every type except Unknown.
	 */
	public static boolean isSinglePeriodEditor(StaticCoefficient coefficient) {

		CoefficientEditorType coefficientType = getCoefficientType(coefficient);
		
		if (coefficientType == CoefficientEditorType.ResourceEfficiency ||
		    coefficientType == CoefficientEditorType.Illness ||
		    coefficientType == CoefficientEditorType.TaskQuality ||
		    coefficientType == CoefficientEditorType.TaskDisruption ||
		    coefficientType == CoefficientEditorType.Holiday)
		
			return true;
		
		return false;
	}

	/**
	 * The first matching flag wins, in the order illness, vacation, quality, efficiency,
	 * disruption; a coefficient flagged for both vacation and disruption is classed as Holiday.
	 */
	public static CoefficientEditorType getCoefficientType(StaticCoefficient coefficient) {
		
		if (coefficient.isResourceIllnessTargetter())
			return (CoefficientEditorType.Illness);
			
		if (coefficient.isResourceVacationTargetter())
			return (CoefficientEditorType.Holiday);
		
		if (coefficient.isTaskQualityTargetter())
			return (CoefficientEditorType.TaskQuality);
		
		if (coefficient.isResourceEfficiencyTargetter())
			return (CoefficientEditorType.ResourceEfficiency);
		
		if (coefficient.isTaskDisruptionTargetter())
			return (CoefficientEditorType.TaskDisruption);

		return (CoefficientEditorType.Unknown);
	}
	
	/**
	 * Accepts integers from 0 to 99. Null or non-numeric text makes parseInt throw, which is
	 * caught and reported as false.
	 */
	@Override
	public boolean validateValue(String value) {	        
		try {
			int intValue = Integer.parseInt(value);
			if (intValue >=0  && intValue < 100)
				return true;
			
			return false;
			
		} catch (Exception e) {
			return false;
		}
		
	}

	@Override
	public boolean validateTimeUnits(TimeUnit period, TimeUnit granularity) {
		
		// Enum compareTo follows declaration order, so the result depends on how the TimeUnit
		// constants are ordered.
		if (period.compareTo(granularity)>=0)
		    return true;
		
		return false;
	}

	@Override
	public List<TimeUnit> getTimeUnits(TimeUnit baseUnit) {
		
		// Copies into a mutable list so HOUR can be removed without changing the returned array.
		List<TimeUnit>ret = new ArrayList<TimeUnit>(Arrays.asList(baseUnit.getCompatibleUnits()));
		ret.remove(TimeUnit.HOUR);
		return ret;
	}

	@Override
	public IMultiPointEditorModel getEditorModel(ICoefficientFactoryParams params, StaticCoefficient coefficient)
                throws Exception {
		
            return new CoefficientDataModel(params, coefficient, MAX_SAMPLES);
	}

        @Override
        public IMultiPointEditorModel getEditorModelFromSamples(IMultiPointEditorModel sampleModel, ICoefficientFactoryParams params)
                throws Exception {
            return new CoefficientDataModel(sampleModel, params, MAX_SAMPLES);
        }
	
	@Override
	public StaticCoefficient getStaticCoefficient()
	{
		return coefficient;
	}

	@Override
	public IMultiPointEditorModel getEditorModel(StaticCoefficient coefficient) {
	
		return new CoefficientDataModel(coefficient.getCurve(), coefficient);
	}

}

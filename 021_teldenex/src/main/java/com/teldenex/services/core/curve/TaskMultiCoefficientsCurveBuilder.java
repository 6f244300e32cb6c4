package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;

/**
 * Builds a percentage curve as a composition of {@link TaskCoefficient}
 * 
 * 
 */
public class TaskMultiCoefficientsCurveBuilder extends CurveBuilder<PercentageCurve, TaskMultiCoefficientsCurveComponents> {

	private final TaskCoefficientCurveBuilder builder;

	/**
	 * Creates a this Builder with following parameters
	 * 
	 * @param profile
	 *            the profile
	 */
	public TaskMultiCoefficientsCurveBuilder(CurveProfile profile,boolean useCache) {
		// Creates and owns a coefficient builder with the same cache flag.
		this(profile,useCache, new TaskCoefficientCurveBuilder(profile,useCache));
	}
	
	/**
	 * Creates a this Builder with following parameters
	 * 
	 * @param profile
	 *            the profile
	 */
	public TaskMultiCoefficientsCurveBuilder(CurveProfile profile,boolean useCache, TaskCoefficientCurveBuilder build) {
		// A coefficient builder given here is shared, not copied.
		super(profile,useCache);
		this.builder = build;
	}
	
	/** @see CurveBuilder#buildCurve() */
	@Override
	protected PercentageCurve buildCurve(TaskMultiCoefficientsCurveComponents component) {
		// Starts from a flat 1.0 and multiplies in each coefficient curve. With no coefficients
		// the result is 1.0 everywhere; 0.8 and 0.5 give 0.4 where both apply.
		PercentageCurve pc = new PercentageCurveFactory().createPercentageCurve(profile, new Percentage(1.0));
		for(TaskCoefficient coefficient : component.getCoefficients()) {
			// Goes through getCurve, so coefficient curves can come from the nested builder's
			// cache.
			pc = pc.multiply(this.builder.getCurve(new TaskCoefficientCurveComponents(coefficient, component.getCoefficientApplicationDate(coefficient))));
		}
		return pc;
	}

}

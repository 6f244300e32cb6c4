/*
 * Builds one per-interval curve of task values by combining three curves computed for the same
 * task: capacity, quality and intensity. The components object supplies the inputs for each curve,
 * and the two helper builders turn them into curves. The loop then merges the three curves
 * interval by interval into a fresh data curve shaped by the builder's profile. Intensity is
 * rescaled by how much of each interval the capacity covers, while capacity and quality pass
 * through unchanged.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.DataCurveFactory;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.services.core.curve.CurveBuilder;
import com.teldenex.services.core.curve.TaskCapacityCurveBuilder;
import com.teldenex.services.core.curve.TaskCoefficientCurveBuilder;
import com.teldenex.services.core.curve.TaskMultiCoefficientsCurveBuilder;

import java.util.List;

import org.joda.time.Interval;

public class TaskCompleteCurveBuilder extends CurveBuilder<DataCurve<TaskIntervalValue>, TaskCompleteCurveComponents> {

	/**
	 * Builds both the quality and the intensity percentage curves, each from its own set of
	 * components.
	 */
	private final TaskMultiCoefficientsCurveBuilder tmccb;
	private final TaskCapacityCurveBuilder tcb;

	/**
	 * Creates a new capacity builder, and coefficient builders that share this builder's cache
	 * flag.
	 */
	TaskCompleteCurveBuilder(CurveProfile profile, boolean cache) {
		super(profile, cache);
		TaskCoefficientCurveBuilder tccb = new TaskCoefficientCurveBuilder(profile, cache);
		tmccb = new TaskMultiCoefficientsCurveBuilder(profile, cache, tccb);
		tcb = new TaskCapacityCurveBuilder(profile, cache);
	}

	/**
	 * Build a TaskCompleteCurveBuilder from a TaskCapacityCurveBuilder
	 * @param profile
	 * @param ccb
	 */
	TaskCompleteCurveBuilder(CurveProfile profile, TaskCapacityCurveBuilder ccb) {
		// Reuses the given capacity builder and takes its cache flag, so all three builders here
		// cache, or don't cache, alike.
		super(profile, ccb.isCache());
		TaskCoefficientCurveBuilder tccb = new TaskCoefficientCurveBuilder(profile, ccb.isCache());
		tmccb = new TaskMultiCoefficientsCurveBuilder(profile, ccb.isCache(), tccb);
		tcb = ccb;
	}
	
	
	/* (non-Javadoc)
	 * @see com.teldenex.services.core.curve.CurveBuilder#buildCurve(com.teldenex.services.core.curve.CurveComponents)
	 */
	@Override
	protected DataCurve<TaskIntervalValue> buildCurve(TaskCompleteCurveComponents components) {

		PercentageCurve qualityCurve;
		PercentageCurve intensityCurve;
		
		// first build capacity curve
		CapacityCurve capacityCurve = tcb.getCurve(components.getCapacityCurveComponents());
		
		// then build quality and intensity curve
		qualityCurve = tmccb.getCurve(components.getQualityCurveComponents());
		// The same multi-coefficient builder serves intensity too; only the components differ.
		intensityCurve = tmccb.getCurve(components.getIntensityCurveComponents());
		
		// then build TDV
		DataCurve<TaskIntervalValue> result =  new DataCurveFactory().createDataCurve(profile);
		// Index i is used for the result and all three input curves alike, so they are expected to
		// share the profile's intervals.
		List<Interval> intervals = result.getIntervals();
		for (int i = 0 ; i <result.size();i++){
			long capacity = capacityCurve.getValueAt(i).getVolume();
			double intensity = intensityCurve.getValueAt(i).getValue();
			//adjust intensity according capacity modulation
			double ratio = (double)capacity/(double)intervals.get(i).toDurationMillis();
			intensity = intensity*ratio;
			// The capacity stored is the raw volume; only intensity carries the ratio.
			TaskIntervalValue tiv = new TaskIntervalValue(capacityCurve.getValueAt(i).getVolume(), qualityCurve.getValueAt(i).getValue(), intensity);
			result.setValueAt(i, tiv);
		}
		
		return result;
	
	}

}

/*
 * Groups the three sets of inputs needed to build one task's complete curve. These are its
 * capacity inputs, and its quality and intensity coefficient inputs, both taken over the same
 * coefficient dates and interval. Equality and hashing cover all three, so two instances match
 * only when every part matches.
 */
package com.teldenex.services.core.planner;

import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.core.curve.CurveComponents;
import com.teldenex.services.core.curve.TaskCapacityCurveComponents;
import com.teldenex.services.core.curve.TaskMultiCoefficientsCurveComponents;

import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class TaskCompleteCurveComponents extends CurveComponents {

	private final TaskCapacityCurveComponents tccc;
	private final TaskMultiCoefficientsCurveComponents tmccc1;
	private final TaskMultiCoefficientsCurveComponents tmccc2;

	public TaskCompleteCurveComponents(UniqueTask t, Map<Coefficient,DateMidnight> coefficientDates, Interval interval) {
		tccc = new TaskCapacityCurveComponents(t);
		tmccc1 = new TaskMultiCoefficientsCurveComponents(t,TaskCoefficientTarget.QUALITY,coefficientDates,interval);
		tmccc2 = new TaskMultiCoefficientsCurveComponents(t,TaskCoefficientTarget.INTENSITY,coefficientDates,interval);
	}

	@Override
	public int hashCode() {
		// Multiplying keeps this consistent with equals. Since the product is commutative,
		// swapping the quality and intensity parts gives the same hash, but equals still tells
		// them apart.
		return tccc.hashCode() * tmccc1.hashCode() * tmccc2.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Also rejects null, since instanceof is false for null.
		if (!(o instanceof TaskCompleteCurveComponents)) {
			return false;
		}
		TaskCompleteCurveComponents tcc = (TaskCompleteCurveComponents) o;
		// Quality is compared with quality and intensity with intensity, never crosswise.
		if (tccc.equals(tcc.tccc) && tmccc1.equals(tcc.tmccc1) && tmccc2.equals(tcc.tmccc2)) {
			return true;
		}
		return false;
	}

	TaskCapacityCurveComponents getCapacityCurveComponents() {
		return tccc;
	}

	TaskMultiCoefficientsCurveComponents getQualityCurveComponents() {
		return tmccc1;
	}

	TaskMultiCoefficientsCurveComponents getIntensityCurveComponents() {
		return tmccc2;
	}

}

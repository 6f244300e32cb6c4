package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;

import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Defines curve components for a capacity curve that includes {@link TaskCoefficient}s.
 * 
 */
public class TaskMultiCoefficientsCurveComponents extends
		CapacityCurveComponents {

	/** The coefficients with their application dates */
	private final Map<TaskCoefficient, DateTime> coefficients;

	/**
	 * Builds this components while integrating coefficients (without interval)
	 * 
	 * @param task the task
	 * @param coefficientTarget
	 */
	public TaskMultiCoefficientsCurveComponents(Task task,
			TaskCoefficientTarget coefficientTarget) {
		// No coefficient dates and no interval are passed on.
		this(task, coefficientTarget, null, null);
	}
	
	/**
	 * Builds curve components for given task, where coefficients will be
	 * applied from given dates
	 * 
	 * @param task task to return capacity curve
	 * @param coefficientTarget target of coeffs
	 * @param coefficientDates dates for coefficient targets
	 * @param interval interval on which to build the curve, dates may be null
	 */
	public TaskMultiCoefficientsCurveComponents(Task task, TaskCoefficientTarget coefficientTarget,
			Map<Coefficient, DateMidnight> coefficientDates, Interval interval) {
		this.coefficients = createMap(task.getAllCoefficients(coefficientTarget), coefficientDates, interval);
	}

	Set<TaskCoefficient> getCoefficients() {
		return this.coefficients.keySet();
	}
	
	/**
	 * Returns null for a coefficient without a date. The coefficient builder then applies that
	 * coefficient from profile start.
	 */
	DateTime getCoefficientApplicationDate(TaskCoefficient coeff) {
		return this.coefficients.get(coeff);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TaskMultiCoefficientsCurveComponents)) {
			return false;
		}
		TaskMultiCoefficientsCurveComponents c = (TaskMultiCoefficientsCurveComponents) o;
		// Equality covers both the coefficients and their application dates. The same coefficients
		// with other dates make a different key.
		return c.coefficients.equals(this.coefficients);
	}

	@Override
	public int hashCode() {
		// Equal maps have equal size, so this stays consistent with equals. All components with
		// the same coefficient count collide.
		return this.coefficients.size();
	}

}

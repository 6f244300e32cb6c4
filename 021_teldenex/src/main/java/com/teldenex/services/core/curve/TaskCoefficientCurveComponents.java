package com.teldenex.services.core.curve;

import com.teldenex.services.core.bo.coefficient.TaskCoefficient;

import org.joda.time.DateTime;

/**
 * This class defines curve components for a {@link TaskCoefficient}, used to
 * construct percentage curve for coefficient.
 * 
 */
public class TaskCoefficientCurveComponents extends CurveComponents {

	/** The coefficient on which we builds its percentage curve */
	private final TaskCoefficient coefficient;

	/**
	 * Date from which coefficient is effective.
	 */
	private final DateTime applicationDate;

	/**
	 * Builds a curve components from a coefficient
	 * 
	 * @param coefficient
	 */
	public TaskCoefficientCurveComponents(TaskCoefficient coefficient) {
		// With a null date, the builder applies the coefficient over the whole profile.
		this(coefficient, null);
	}

	/**
	 * Builds a curve components from a coefficient with effective date
	 * 
	 * @param coefficient
	 */
	public TaskCoefficientCurveComponents(TaskCoefficient coefficient, DateTime date) {
		this.coefficient = coefficient;
		this.applicationDate = date;
	}

	TaskCoefficient getCoefficient() {
		return this.coefficient;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TaskCoefficientCurveComponents)) {
			return false;
		}
		TaskCoefficientCurveComponents c = (TaskCoefficientCurveComponents) o;
		return c.coefficient.equals(this.coefficient)
				&& (this.applicationDate == null ? c.applicationDate == null : this.applicationDate.equals(c.applicationDate));
	}

	@Override
	public int hashCode() {
		return this.coefficient.hashCode();
	}

	public DateTime getApplicationDate() {
		return this.applicationDate;
	}
}

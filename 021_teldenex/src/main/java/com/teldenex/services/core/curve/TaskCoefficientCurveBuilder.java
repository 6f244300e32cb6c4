/*
 * Turns a task coefficient into a percentage curve on the builder's profile. When the components
 * carry an application date, the span from the profile start to that date is overwritten with
 * Percentage(1D).
 */
package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.unit.number.Percentage;

import org.joda.time.Interval;

public class TaskCoefficientCurveBuilder extends CurveBuilder<PercentageCurve, TaskCoefficientCurveComponents> {

	public TaskCoefficientCurveBuilder(CurveProfile profile, boolean cacheEnabled) {
		super(profile, cacheEnabled);
	}

	@Override
	protected PercentageCurve buildCurve(TaskCoefficientCurveComponents component) {
		PercentageCurve pcurve = component.getCoefficient().getCurve(profile);
		if (component.getApplicationDate() != null) {
			// Joda's Interval constructor throws IllegalArgumentException if the application date
			// lies before the profile start date.
			Interval interval = new Interval(profile.getStartDate(), component.getApplicationDate());
			pcurve.override(interval, new Percentage(1D));
		}
		return pcurve;
	}

}

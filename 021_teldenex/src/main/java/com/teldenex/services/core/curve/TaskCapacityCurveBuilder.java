package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CapacityCurveFactory;

/**
 * Builds a capacity curve on a task, taking into account the task's
 * {@link Schedule}. If no schedules, a default capacity curve is created on
 * the profile.
 * 
 * @see CurveBuilder
 * @see CurveComponents
 * @see Schedule
 */
public class TaskCapacityCurveBuilder extends CurveBuilder<CapacityCurve, TaskCapacityCurveComponents> {

	/**
	 * Used to build the schedule part of the capacity curve.
	 */
	private final CompositeScheduleCurveBuilder scheduleBuilder;

	/**
	 * Creates a this Builder with following parameters
	 * 
	 * @param profile
	 *            the profile
	 */
	public TaskCapacityCurveBuilder(CurveProfile profile, boolean cacheEnabled) {
		super(profile, cacheEnabled);
		// The schedule builder is owned by this builder and gets the same profile and cache flag.
		this.scheduleBuilder = new CompositeScheduleCurveBuilder(profile, cacheEnabled);
	}

	/** @see CurveBuilder#buildCurve() */
	@Override
	protected CapacityCurve buildCurve(TaskCapacityCurveComponents component) {
		CapacityCurveFactory factory = new CapacityCurveFactory();
		CapacityCurve curve = null;
		// The schedule curve is cloned before wrapping, so the returned capacity curve never is
		// the instance handed out by the schedule builder. With no schedules and no rule
		// container, the default curve covers the whole profile.
		if (component.isSchedules() == true) {
			// Gets the schedules of this task
			curve = factory.createCapacityCurve(this.scheduleBuilder.getCurve(component.getScheduleCurveComponents()).clone());
		} else {
			// no schedule defined, create and use a default one taking
			// the bounds
			curve = factory.createDefaultCapacityCurve(profile);
		}
		return curve;
	}

}

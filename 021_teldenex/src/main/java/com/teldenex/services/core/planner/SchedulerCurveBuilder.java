package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.services.core.curve.CurveBuilder;
import com.teldenex.services.core.curve.CurveComponents;

/**
 * Curve builder working on the data of a scheduler: the curves are built from the scheduler's
 * results, on the given profile or, by default, on the scheduler's result profile.
 */
public abstract class SchedulerCurveBuilder<T extends CurveDescriptor<?>, C extends CurveComponents, S extends ITaskScheduler>
		extends CurveBuilder<T, C> {

	private final S scheduler;

	protected SchedulerCurveBuilder(final S scheduler, final CurveProfile profile, final boolean useCache) {
		super(profile, useCache);
		this.scheduler = scheduler;
	}

	protected SchedulerCurveBuilder(final S scheduler, final boolean useCache) {
		this(scheduler, scheduler.getResultCurveProfile(), useCache);
	}

	@Override
	protected T buildCurve(final C components) {
		return buildCurve(components, this.scheduler);
	}

	/**
	 * Builds the curve of the components from the scheduler's data.
	 */
	protected abstract T buildCurve(C components, S sched);
}

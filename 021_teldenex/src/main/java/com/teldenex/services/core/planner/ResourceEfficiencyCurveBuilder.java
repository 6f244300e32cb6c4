/*
 * Adapts a SkillEfficiencyCurveBuilder to the scheduler curve builder hierarchy: the delegate
 * builds the efficiency curve for the given components, and the result is converted to the
 * scheduler's result curve profile.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.services.core.curve.SkillEfficiencyCurveBuilder;
import com.teldenex.services.core.curve.SkillEfficiencyCurveComponents;

public class ResourceEfficiencyCurveBuilder
		extends
		SchedulerCurveBuilder<QuantityCurve, SkillEfficiencyCurveComponents, IResourceScheduler> {

	private final SkillEfficiencyCurveBuilder builder;

	protected ResourceEfficiencyCurveBuilder(final IResourceScheduler scheduler,
			final SkillEfficiencyCurveBuilder builder) {
		// The cache flag is taken from the delegate, so this builder follows the delegate's
		// caching setting.
		super(scheduler, builder.isCache());
		this.builder = builder;
	}

	@Override
	protected QuantityCurve buildCurve(final SkillEfficiencyCurveComponents component,
			final IResourceScheduler sched) {
		QuantityCurve qc = this.builder.getCurve(component);
		qc = qc.convert(sched.getResultCurveProfile());
		return qc;
	}
}

/*
 * Measures a milestone's progress as all or nothing. It reads only the milestone's last recorded
 * progress entry and reports it as done or not done, while the rate, the durations and the load
 * stay empty or zero, since a milestone carries none of these.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.progress.IMilestoneProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

public class MilestoneAchievedRate implements AchievedRateCalculator<ModelMilestone> {

	@Override
	public double getPercentage(PlanProgress pp, ModelMilestone t) {

		// Only the latest progress entry is consulted.
		IMilestoneProgress p = pp.getLastProgress(t);

		if (p == null) {
			return 0.0;
		}
		// A missing entry and an entry not yet done both give 0.0, so 1.0 means the last entry is
		// done.
		if (p.isDone()) {
			return 1.0;
		}
		return 0.0;
	}

	@Override
	public Rate getRate(PlanProgress pp, ModelMilestone t) {
		return new Rate();
	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, ModelMilestone t) {
		return Duration.ZERO;
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ModelMilestone t) {
		return Duration.ZERO;
	}

	@Override
	public Load getAchievedLoad(PlanProgress pp, ModelMilestone t) {
		return Load.ZERO;
	}
}

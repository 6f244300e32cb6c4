/*
 * Reports a milestone as 0 or 1 from its latest progress entry in PlanProgress. A milestone has no
 * rate, duration or load, so the remaining methods return an empty Rate, Duration.ZERO or
 * Load.ZERO.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.progress.IMilestoneProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.IMilestone;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Implementation for IMilestone.
 */
public class MilestoneAchievedRate implements AchievedRateCalculator<IMilestone> {

	@Override
	public double getPercentage(final PlanProgress pp, final IMilestone task) {
		IMilestoneProgress p = pp.getLastProgress(task);
		// With no recorded progress, the milestone counts as not done.
		if (p == null) {
			return 0;
		} 
		else {
			// 0% or 100% (done / not done)
			return p.isDone() ? 1 : 0;
		}
	}

	@Override
	public Rate getRate(PlanProgress pp, IMilestone task) {
		return new Rate();
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, IMilestone task) {
		return Duration.ZERO;
	}


	@Override
	public Duration getTotalDuration(PlanProgress pp, IMilestone task) {
		return Duration.ZERO;
	}	
	
	@Override
	public Load getAchievedLoad(PlanProgress pp, IMilestone task) {
		return Load.ZERO;
	}
	
}

/*
 * Treats a group-link task as fully achieved once its container shows any progress, reusing
 * TaskContainerAchievedRate. Its rate, durations and load are empty or zero.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.task.IGroupLinkTask;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Implementations for GroupLinkTasks
 */
public class GroupLinkAchievedRate implements AchievedRateCalculator<IGroupLinkTask> {

	@Override
	public double getPercentage(final PlanProgress pp, final IGroupLinkTask task) {
		double prc = new TaskContainerAchievedRate().getPercentage(pp, task.getContainer());
		// Any positive container percentage, such as 0.01, gives 1, and only 0 or less gives 0, so
		// a link is never reported as partly done.
		return prc > 0 ? 1 : 0;
	}

	@Override
	public Rate getRate(PlanProgress pp, IGroupLinkTask task) {
		return new Rate();
	}
	
	@Override
	public Duration getRemainingDuration(PlanProgress pp, IGroupLinkTask task) {
		return Duration.ZERO;
	}
	
	@Override
	public Duration getTotalDuration(PlanProgress pp, IGroupLinkTask task) {
		return Duration.ZERO;
	}	
	
	@Override
	public Load getAchievedLoad(PlanProgress pp, IGroupLinkTask task) {
		return Load.ZERO;
	}
	
}

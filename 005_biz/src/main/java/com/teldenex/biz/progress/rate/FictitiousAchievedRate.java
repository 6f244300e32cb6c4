/*
 * Maps a fictitious task onto the completion of its container as an all-or-nothing percentage. It
 * has no rate, duration or load of its own, so those methods return an empty Rate, Duration.ZERO
 * or Load.ZERO.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.task.IFictitiousTask;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Implementation for IFictitiousTask
 */
public class FictitiousAchievedRate implements AchievedRateCalculator<IFictitiousTask> {

	@Override
	public double getPercentage(final PlanProgress pp, final IFictitiousTask task) {
		// The container's percentage from TaskContainerAchievedRate drives both the START and END
		// cases.
		double prc = new TaskContainerAchievedRate().getPercentage(pp, task.getContainer());
		switch (task.getPosition()) {
			case START:
				// 0% or 100% (started / not started)
				return prc > 0 ? 1 : 0;
			case END:
				// 0% or 100% (finished / not finished)
				return prc == 1 ? 1 : 0;
		}
		// Any position other than START or END gives 0.
		return 0;
	}

	@Override
	public Rate getRate(PlanProgress pp, IFictitiousTask task) {
		return new Rate();
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, IFictitiousTask task) {
		return Duration.ZERO;
	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, IFictitiousTask task) {
		return Duration.ZERO;
	}

	@Override
	public Load getAchievedLoad(PlanProgress pp, IFictitiousTask task) {
		return Load.ZERO;
	}	
}

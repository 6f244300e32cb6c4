/*
 * Derives a single task's progress from its latest ISingleTaskProgress in PlanProgress. The rate
 * compares achieved duration with the adjusted total (recorded duration plus length delta), both
 * weighted by the recorded intensity, and the percentage is that rate's value. Without a progress
 * entry, every method falls back to the task's planned duration, a zero achieved value or
 * Load.ZERO.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Implementations for SingleTask.
 */
public class SingleTaskAchievedRate implements AchievedRateCalculator<ISingleTask> {

	@Override
	public double getPercentage(final PlanProgress pp, final ISingleTask task) {
		ISingleTaskProgress p = pp.getLastProgress(task);
		if (p == null) {
			return 0;
		}
		else {
			return getRate(pp, task).getValue();
		}
	}
	@Override
	public Rate getRate(PlanProgress pp, ISingleTask task) {
		ISingleTaskProgress p = pp.getLastProgress(task);
		if (p == null) {
			// Without progress, nothing is achieved against planned duration times intensity; for
			// example, 10 h at intensity 0.5 gives a total weight of 5 h in milliseconds.
			return new Rate(0.0, task.getDuration().getMillis() * task.getIntensity());
		}
		else {
			// The length delta stretches or shrinks the recorded duration before the intensity
			// weighs it.
			Load totalLoad = new Load(p.getTaskDuration().plus(p.getTaskLengthDelta()).getMillis(), p.getTaskIntensity());
			return new Rate(p.getProgress().getMillis() * p.getTaskIntensity(), totalLoad.getVolume());
		}
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ISingleTask task) {
		ISingleTaskProgress p = pp.getLastProgress(task);
		if (p == null) {
			return task.getDuration();
		}
		Duration total = p.getTaskDuration().plus(p.getTaskLengthDelta());
		Duration achieved = p.getProgress();
		// For example, a recorded 8 h plus a 2 h delta with 6 h achieved leaves 4 h.
		return total.minus(achieved);
	}	
	@Override
	public Duration getTotalDuration(PlanProgress pp, ISingleTask task) {
		ISingleTaskProgress p = pp.getLastProgress(task);
		if (p == null) {
			return task.getDuration();
		}
		// The delta is added to the task's own planned duration here, while getRemainingDuration
		// adds it to the duration stored in the progress entry.
		return task.getDuration().plus(p.getTaskLengthDelta());
	}	
	@Override
	public Load getAchievedLoad(PlanProgress pp, ISingleTask task) {
		ISingleTaskProgress p = pp.getLastProgress(task);
		if (p == null) {
			return Load.ZERO;
		}
		return new Load(p.getProgress().getMillis(), p.getTaskIntensity());
	}
	
}

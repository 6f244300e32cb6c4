/*
 * Measures a single task from its last recorded progress entry, which carries the task's stored
 * duration, a length delta and an intensity. The effective total is duration plus delta, achieved
 * time is the entry's progress, and load is time weighted by intensity. With no entry, the
 * duration measures fall back to the task's own planned duration, the rate takes its total from
 * that duration and the task's intensity, and nothing counts as achieved.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.model.progress.ISingleTaskProgress;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

public class SingleTaskAchievedRate implements
		AchievedRateCalculator<ModelSingleTask> {

	@Override
	public double getPercentage(PlanProgress pp, ModelSingleTask t) {

		ISingleTaskProgress p = pp.getLastProgress(t);

		if (p == null) {
			return 0.0;
		}
		// Gives the same value as the rate, which reads the last entry again.
		return getRate(pp, t).getValue();
	}

	@Override
	public Rate getRate(PlanProgress pp, ModelSingleTask t) {
		ISingleTaskProgress p = pp.getLastProgress(t);
		if (p == null) {
			// With no entry nothing is achieved, measured against the planned duration in
			// milliseconds times the task's intensity.
			return new Rate(0.0, t.getDuration().getMillis()
					* t.getIntensity());
		}
		Load totalLoad = new Load(p.getTaskDuration()
				.plus(p.getTaskLengthDelta()).getMillis(), p.getTaskIntensity());

		// Example: duration 8 h, delta +2 h, intensity 0.5 and progress 5 h give 5 h in
		// milliseconds times 0.5, over the volume of a 10 h load at 0.5. The intensity is taken
		// from the entry, not from the task.
		return new Rate(p.getProgress().getMillis() * p.getTaskIntensity(),
				totalLoad.getVolume());

	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, ModelSingleTask t) {

		ISingleTaskProgress p = pp.getLastProgress(t);
		if (p == null) {
			return t.getDuration();
		}
		// Stored duration stretched or shortened by the recorded length delta.
		return p.getTaskDuration().plus(p.getTaskLengthDelta());
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ModelSingleTask t) {
		ISingleTaskProgress p = pp.getLastProgress(t);
		if (p == null) {
			// With no entry nothing is done, so the whole planned duration remains.
			return t.getDuration();
		}
		// With the same example, 10 h minus 5 h leaves 5 h.
		Duration total = p.getTaskDuration().plus(p.getTaskLengthDelta());
		Duration achieved = p.getProgress();
		return total.minus(achieved);
	}

	@Override
	public Load getAchievedLoad(PlanProgress pp, ModelSingleTask t) {
		ISingleTaskProgress p = pp.getLastProgress(t);
		if (p == null) {
			return Load.ZERO;
		}
		// Achieved load is the progressed time at the entry's intensity.
		return new Load(p.getProgress().getMillis(), p.getTaskIntensity());
	}
}

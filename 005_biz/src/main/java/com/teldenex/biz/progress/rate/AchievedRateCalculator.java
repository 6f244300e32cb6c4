/*
 * Defines how progress is measured for one kind of task: given the plan progress and a task, each
 * implementation reports a completion fraction, an achieved-versus-total rate, total and remaining
 * durations and achieved load.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

@SuppressWarnings("rawtypes")
public interface AchievedRateCalculator<E extends ModelTask> {

	double getPercentage(PlanProgress pp, E t);

	Rate getRate(PlanProgress pp, E t);

	Duration getTotalDuration(PlanProgress pp, E t);

	Duration getRemainingDuration(PlanProgress pp, E t);

	Load getAchievedLoad(PlanProgress pp, E t);
}

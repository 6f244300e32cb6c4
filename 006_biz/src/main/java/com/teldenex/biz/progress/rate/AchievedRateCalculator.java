/*
 * Contract for per-task-type progress calculators: each method reads a task's state from the given
 * PlanProgress and reports its achieved percentage, rate, total and remaining duration, or
 * achieved load.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import org.joda.time.Duration;

/**
 * Interface for tasks progress assessment.
 */
public interface AchievedRateCalculator<E extends ITask> {

	double getPercentage(PlanProgress pp, E task);
	
	Rate getRate(PlanProgress pp, E task);
	
	Duration getTotalDuration(PlanProgress pp, E task);
	
	Duration getRemainingDuration(PlanProgress pp, E task);

	Load getAchievedLoad(PlanProgress pp, E task);
}

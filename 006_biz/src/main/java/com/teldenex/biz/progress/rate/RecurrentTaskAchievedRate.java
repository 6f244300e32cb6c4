/*
 * Computes a recurrent task's progress from the per-occurrence entries that PlanProgress keeps for
 * its source task and occurrences. A RecurrentPattern built from the task interprets those
 * entries. Percentage and remaining duration come from the pattern, total duration scales one
 * occurrence by the pattern's occurrence count, and the rate combines total and remaining.
 * Achieved load sums the occurrence entries.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

/**
 * Implementations for RecurrentTasks
 */
public class RecurrentTaskAchievedRate implements AchievedRateCalculator<IRecurrentTask> {

	@Override
	public double getPercentage(final PlanProgress pp, final IRecurrentTask task) {
		List<SimpleProgress> list = new ArrayList<>(pp.getRecurrentTaskOccurrenceProgressList(task.getSource(), task.getOccurrences()));
		RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task);
		// The pattern reports what is left, so the achieved share is its complement; for example,
		// 0.25 remaining gives 0.75.
		return 1 - pattern.getRemainingPercentage(list);
	}
	@Override
	public Rate getRate(PlanProgress pp, IRecurrentTask task) {
		Duration total = getTotalDuration(pp, task);
		Duration remaining = getRemainingDuration(pp, task);
		// The achieved part is total minus remaining, both in milliseconds; for example, 4
		// occurrences of 2 h with 3 h remaining give 5 h achieved out of 8 h.
		return new Rate(total.minus(remaining).getMillis(), total.getMillis());
	}
	@Override
	public Duration getRemainingDuration(PlanProgress pp, IRecurrentTask task) {
		List<SimpleProgress> list = new ArrayList<>(pp.getRecurrentTaskOccurrenceProgressList(task.getSource(), task.getOccurrences()));
		RecurrentPattern p = RecurrentPatternFactory.createRecurrentPattern(task);
		return p.getRemainingDuration(list);
	}	
	@Override
	public Duration getTotalDuration(PlanProgress pp, IRecurrentTask task) {
		RecurrentPattern p = RecurrentPatternFactory.createRecurrentPattern(task);
		// For example, a 30-minute occurrence repeated 4 times gives a total of 2 hours.
		return new Duration(task.getDuration().getMillis() * p.getOccurrenceCount());
	}	
	@Override
	public Load getAchievedLoad(PlanProgress pp, IRecurrentTask task) {
		List<SimpleProgress> list = new ArrayList<>(pp.getRecurrentTaskOccurrenceProgressList(task.getSource(), task.getOccurrences()));
		Load total = Load.ZERO;
		for (SimpleProgress sp : list) {
			// Each occurrence's progress becomes a Load and is added to the running sum, so an
			// empty list yields Load.ZERO.
			total = total.plus(new Load(sp.getProgress()));
		}		
		return total;
	}
	
}

/*
 * Measures a recurring task across its occurrences. It fetches the progress entries recorded for
 * the task's source and occurrence intervals, then builds a recurrent pattern from the task to
 * turn those entries into a completion fraction and a remaining duration. The total is the
 * per-occurrence duration times the occurrence count, and the rate is derived from total and
 * remaining, so it calls both duration methods. Every method rebuilds the pattern and the list on
 * each call, and nothing is cached.
 */
package com.teldenex.biz.progress.rate;

import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

public class RecurrentTaskAchievedRate implements
		AchievedRateCalculator<ModelRecurrentTask> {

	@Override
	public double getPercentage(PlanProgress pp, ModelRecurrentTask t) {
		// The entries are copied into a new list before they are handed to the pattern.
		List<SimpleProgress> list = new ArrayList<SimpleProgress>(
				pp.getRecurrentTaskOccurrenceProgressList(t.getSource(),
						t.getOccurrenceIntervals()));
		RecurrentPattern pattern = RecurrentPatternFactory
				.createRecurrentPattern(t);
		// The pattern reports what is left, so the achieved fraction is its complement: 0.25
		// remaining gives 0.75.
		return 1.0 - pattern.getRemainingPercentage(list);
	}

	@Override
	public Rate getRate(PlanProgress pp, ModelRecurrentTask t) {
		Duration total = getTotalDuration(pp, t);
		Duration remaining = getRemainingDuration(pp, t);
		// Achieved time is total minus remaining. Example: 2 h per occurrence and 3 occurrences
		// give a 6 h total, and with 2 h remaining the rate is 4 h over 6 h, both expressed in
		// milliseconds.
		return new Rate(total.minus(remaining).getMillis(), total.getMillis());
	}

	@Override
	public Duration getRemainingDuration(PlanProgress pp, ModelRecurrentTask t) {
		List<SimpleProgress> list = new ArrayList<SimpleProgress>(
				pp.getRecurrentTaskOccurrenceProgressList(t.getSource(),
						t.getOccurrenceIntervals()));
		RecurrentPattern pattern = RecurrentPatternFactory
				.createRecurrentPattern(t);
		return pattern.getRemainingDuration(list);
	}

	@Override
	public Duration getTotalDuration(PlanProgress pp, ModelRecurrentTask t) {
		RecurrentPattern pattern = RecurrentPatternFactory
				.createRecurrentPattern(t);
		// The multiplication is done on milliseconds as a long: per-occurrence duration times
		// occurrence count.
		return new Duration(t.getDuration().getMillis() * pattern.getOccurrenceCount());
	}

	@Override
	public Load getAchievedLoad(PlanProgress pp, ModelRecurrentTask t) {
		List<SimpleProgress> list = new ArrayList<SimpleProgress>(
				pp.getRecurrentTaskOccurrenceProgressList(t.getSource(),
						t.getOccurrenceIntervals()));
		Load load = Load.ZERO;
		for (SimpleProgress sp : list) {
			// Each occurrence's progress is wrapped as a load and summed, so an empty list yields
			// Load.ZERO.
			load = load.plus(new Load(sp.getProgress()));
		}
		return load;
	}
}

/*
 * Plans occurrences of a fixed duration until a maximum number has been used. getPattern removes
 * one from the limit for each occurrence already worked and builds PatternData, whose count is
 * capped at the number of intervals. addValidation then drops intervals that overlap validated
 * ones and lowers the count to match. Reporting counts progressed entries against the same
 * maximum.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Pattern base on a maximum number of occurrences.
 *
 */
class OccurrencePattern extends AbstractPattern {

    private final int maxOccurrences;

    OccurrencePattern(Duration duration, SimplePeriod frequency, int maxOccurrences,
            BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start, end);

        // A limit below 1 is rejected here, so getPattern always starts from a positive count.
        if (maxOccurrences < 1) {
            throw new IllegalArgumentException("Illegal occurrence limit : "
                    + maxOccurrences);
        }
        this.maxOccurrences = maxOccurrences;
    }

    @Override
    public PatternData getPattern(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals) {

        List<Interval> intervals = frequency.getIntervals(interval);
        int count = maxOccurrences;

        /*
         * Fast routine if no progress have to be computed
         */
        if (progressions.isEmpty()) {
            PatternData data = new PatternData(intervals, duration, count);
            data = addValidation(data, validatedIntervals);
            return data;
        }

        /*
         * We have some progress : the recurrent pattern is activated. We have
         * to calculate the limit for the occurrences, checking all the progress
         */
        for (PatternOccurrence progress : progressions) {
            if (progress == null) {
                continue;
            }

            // Only occurrences with a positive load use up an occurrence; null and zero-load
            // entries leave the count unchanged.
            if (progress.getLoad().getMillis() > 0) {
                count--;
            }
        }

        // With maxOccurrences 5 and five worked occurrences, count reaches 0 and nothing remains
        // to plan.
        if (count < 1) {
            return PatternData.VOID;
        }

        PatternData data = new PatternData(intervals, duration, count);
        data = addValidation(data, validatedIntervals);
        return data;
    }

    private PatternData addValidation(PatternData data, Set<Interval> validatedIntervals) {
        if (validatedIntervals.isEmpty()) {
            return data;
        }

        List<Interval> intervals = data.getIntervals();
        List<Duration> loads = data.getLoads();

        Set<Integer> trash = new TreeSet<Integer>();
        for (int i = 0; i < intervals.size(); i++) {
            Interval itv = intervals.get(i);

            for (Interval validatedInterval : validatedIntervals) {
                if (validatedInterval.overlaps(itv)) {
                    trash.add(i);
                }
            }
        }

        List<Integer> list = new ArrayList<Integer>(trash);
        Collections.reverse(list);
        // Indexes go from highest to lowest so that each removal leaves the lower indexes valid
        // and keeps intervals and loads aligned.
        for (int index : list) {
            intervals.remove(index);
            loads.remove(index);
        }

        // The count is already capped at the interval count, and each dropped interval uses one
        // occurrence: a count of 3 with two overlaps gives a newCount of 1, and three overlaps
        // give VOID.
        int newCount = data.getCount() - list.size();
        if (newCount < 1) {
            return PatternData.VOID;
        }
        return new PatternData(intervals, loads, newCount);
    }

    @Override
    public int getOccurrenceCount() {
        return maxOccurrences;
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {

        double ach = 0d;
        for (SimpleProgress sp : progressions) {
            if ((sp != null) && sp.isProgress()) {
                ach += 1d;
            }
        }

        // Each non-null progressed entry counts as one occurrence: three of them against a
        // maxOccurrences of 5 gives 0.6.
        return ach / maxOccurrences;
    }

}

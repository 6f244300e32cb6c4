package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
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
 * This class defines a IPattern where the boundaries of the pattern are set by
 * an interval.
 *
 */
class IntervalPattern extends AbstractPattern {

    /**
     * Null when either bound is missing. Both getOccurrenceCount and getAchievedPercentage read
     * it.
     */
    private final Interval theoreticalInterval;

    /* package */IntervalPattern(BaseDateTime start, BaseDateTime end,
            Duration duration, SimplePeriod sp) {
        super(duration, sp, start, end);

        Assert.notNull(sp);

        if ((start != null) && (end != null)) {
            this.theoreticalInterval = new Interval(start, end);
        } else {
            this.theoreticalInterval = null;
        }

    }

    @Override
    public PatternData getPattern(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals) {

        // One interval per frequency step inside the working interval. None leaves nothing to
        // plan.
        List<Interval> intervals = frequency.getIntervals(interval);
        if (intervals.isEmpty()) {
            return PatternData.VOID;
        }

        /*
         * No progress to be processed
         */
        if (progressions.isEmpty()) {
            PatternData data = new PatternData(intervals, duration);
            data = addValidation(data, validatedIntervals);
            return data;
        }

        /*
         * Do we have progress to be processed ?
         */
        PatternOccurrence lastOccurrence = Ensemble.getLast(progressions);

        // Progress only matters when the last occurrence covers the working start; an earlier one
        // lies behind this interval, and a null one carries no progress.
        if (lastOccurrence == null || !lastOccurrence.getInterval().contains(interval.getStart())) {
            // No progress in the current interval, treat the interval as a standard one
            PatternData pdata = new PatternData(intervals, duration);
            pdata = addValidation(pdata, validatedIntervals);
            return pdata;
        }

        /*
         * To simplify, the progress is only taken into account on the first
         * interval.
         */

        List<Duration> loads = new ArrayList<Duration>(Collections.nCopies(intervals.size(), duration));
        // Only the first interval's load is reduced. For example, 3h per occurrence with 1h done
        // leaves 2h on the first and 3h on the rest.
        Duration d = loads.get(0);
        d = d.minus(lastOccurrence.getLoad());

        // A fully used first occurrence is removed from both lists so that they keep the same size
        // and order.
        if (d.getMillis() > 0) {
            loads.set(0, d);
        } else {
            /*
             * No more duration on the occurrence -> remove is to keep
             * consistent data
             */
            loads.remove(0);
            intervals.remove(0);
        }

        PatternData pdata = new PatternData(intervals, loads);

        pdata = addValidation(pdata, validatedIntervals);
        return pdata;
    }

    /**
     * Drops every interval that overlaps a validated interval, together with its load. Intervals
     * that only touch at an end do not overlap.
     */
    private PatternData addValidation(PatternData data, Set<Interval> validatedIntervals) {
        if (validatedIntervals.isEmpty()) {
            return data;
        }

        List<Interval> intervals = data.getIntervals();
        List<Duration> loads = data.getLoads();

        // The TreeSet keeps each index once, even when several validated intervals hit it, and
        // sorts them in ascending order.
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
        // Removing from the highest index down keeps the lower indexes valid. The int variable
        // makes remove act by position, not by value.
        Collections.reverse(list);
        for (int index : list) {
            intervals.remove(index);
            loads.remove(index);
        }

        return new PatternData(intervals, loads);
    }

    @Override
    public int getOccurrenceCount() {
        return this.frequency.getIntervals(theoreticalInterval).size();
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {

        // Without a theoretical interval the occurrence count is unknown, so nothing counts as done.
        if (theoreticalInterval == null) {
            return 0d;
        }

        // Once the last progress ends after the theoretical end, the pattern counts as fully done.
        SimpleProgress last = Ensemble.getLast(progressions);
        if (last != null && last.getInterval().getEnd().isAfter(theoreticalInterval.getEnd())) {
            return 1d;
        }

        double ach = 0d;
        // Each non-null entry marked as progress counts as one occurrence. For example, 3 of 12
        // gives 0.25.
        for (SimpleProgress sp : progressions) {
            if ((sp != null) && sp.isProgress()) {
                ach += 1d;
            }
        }

        return ach / getOccurrenceCount();
    }
}

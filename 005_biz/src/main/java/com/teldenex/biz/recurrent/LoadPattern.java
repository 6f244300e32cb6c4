/*
 * Plans occurrences of a fixed duration until a total load is used up. getPattern subtracts the
 * loads already spent from maxLoad and passes the remainder to createPatternData as the
 * PatternData load limit. createPatternData drops intervals that overlap validated ones and
 * charges one duration for each dropped interval. Progress reporting compares the summed progress
 * against maxLoad.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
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
 * Pattern base on a max load to be completed. Ex : 160 hours for some config
 *
 */
class LoadPattern extends AbstractPattern {

    private final Duration maxLoad;

    LoadPattern(Duration duration, SimplePeriod frequency, Duration maxLoad,
            BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start, end);

        Assert.notNull(maxLoad);
        this.maxLoad = maxLoad;
    }

    @Override
    public PatternData getPattern(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals) {

        List<Interval> intervals = frequency.getIntervals(interval);

        /*
         * Fast routine if no progress have to be computed
         */
        if (progressions.isEmpty()) {
            return createPatternData(intervals, maxLoad, validatedIntervals);
        }

        /*
         * We have some progress : the recurrent pattern is activated. We have
         * to calculate the limit for the occurrences, checking all the progress
         */
        Duration limit = maxLoad;
        for (PatternOccurrence progress : progressions) {
            if (progress == null) {
                continue;
            }

            // Each non-null occurrence's load is charged in full, whatever its interval: maxLoad
            // 160h with progress of 40h and 30h leaves a limit of 90h.
            limit = limit.minus(progress.getLoad());
        }
        // Below one millisecond nothing remains to plan, so a load that is used up or overspent
        // gives no occurrence.
        if (limit.getMillis() < 1) {
            return PatternData.VOID;
        }
        return createPatternData(intervals, limit, validatedIntervals);
    }

    private PatternData createPatternData(List<Interval> intervals, Duration maxDuration,
            Set<Interval> validatedIntervals) {

        if (validatedIntervals.isEmpty()) {
            return new PatternData(intervals, duration, maxDuration);
        }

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
        // Removing from the highest index down keeps the lower indexes in place; the TreeSet has
        // already merged an interval overlapped by several validated intervals into a single
        // index.
        Collections.reverse(list);
        Duration loadLimit = maxDuration;
        for (int index : list) {
            intervals.remove(index);
            loadLimit = loadLimit.minus(duration);
        }

        // A limit of exactly zero is still returned; only a negative one is void. For example, 10h
        // left with a 4h duration and three dropped intervals gives -2h.
        if (loadLimit.getMillis() < 0) {
            return PatternData.VOID;
        }

        return new PatternData(intervals, duration, loadLimit);
    }

    @Override
    public int getOccurrenceCount() {
        // Rounds up so that a partial last occurrence counts: 160h with a 7h duration gives 22.86,
        // so 23.
        return (int) Math.ceil(maxLoad.getMillis() / (double) duration.getMillis());
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {

        Duration d = Duration.ZERO;
        for (SimpleProgress sp : progressions) {
            if (sp != null) {
                d = d.plus(sp.getProgress());
            }
        }

        double ach = (double) d.getMillis();
        double tot = (double) this.maxLoad.getMillis();

        // The ratio can exceed 1 once progress passes maxLoad; getRemainingPercentage in
        // AbstractPattern clamps the remainder at 0.
        return ach / tot;
    }
}

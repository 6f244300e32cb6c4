/*
 * Recurrent pattern bounded by a total load rather than by a number of occurrences. Progress
 * already recorded is subtracted from the maximum load, and the remaining load goes to PatternData
 * with the frequency intervals and the occurrence duration.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class LoadPattern extends AbstractPattern {

    private final Duration maxLoad;

    LoadPattern(Duration duration, SimplePeriod frequency, Duration maxLoad, BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start, end);
        Assert.notNull(maxLoad);
        this.maxLoad = maxLoad;
    }

    @Override
    public PatternData getPattern(Interval interval, List<SimpleProgress> progressions) {
        List<Interval> intervals = frequency.getIntervals(interval);
        if (progressions.isEmpty()) {
            return new PatternData(intervals, duration, maxLoad);
        }
        // Non-null progress is summed off the cap, so 10h with 3h and 2h recorded leaves 5h; under
        // one millisecond, nothing is planned.
        Duration limit = maxLoad;
        for (SimpleProgress progress : progressions) {
            if (progress != null) {
                limit = limit.minus(progress.getProgress());
            }
        }
        if (limit.getMillis() < 1) {
            return PatternData.VOID;
        }
        return new PatternData(intervals, duration, limit);
    }

    @Override
    public int getOccurrenceCount() {
        // Rounded up, so a 10h cap with 3h occurrences counts 4.
        return (int) Math.ceil((double) maxLoad.getMillis() / duration.getMillis());
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {
        Duration d = Duration.ZERO;
        for (SimpleProgress sp : progressions) {
            if (sp != null) {
                d = d.plus(sp.getProgress());
            }
        }
        // Can exceed 1 once progress passes the cap; getRemainingPercentage then clamps the
        // remainder at zero.
        double ach = d.getMillis();
        double tot = maxLoad.getMillis();
        return ach / tot;
    }

}

/*
 * Bounds a recurrence by a length of time rather than by a count or a load. While no occurrence
 * carries work, getPattern turns the period into an occurrence limit and hands off to
 * OccurrencePattern. Once an occurrence has a positive load, it fixes a window that starts at that
 * occurrence and hands the work to IntervalPattern. Both delegates clip the interval again through
 * AbstractPattern before computing.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class DurationPattern extends AbstractPattern {

    private final SimplePeriod period;

    DurationPattern(Duration duration, SimplePeriod frequency, SimplePeriod period,
            BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start, end);

        Assert.notNull(period);
        this.period = period;
    }

    @Override
    public PatternData getPattern(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals) {

        /*
         * Common between empty and non empty case
         */
        Range<Integer> range = period.getPeriodCount(frequency);
        // Only the upper bound of the range is used as the occurrence limit; a value below 1 makes
        // the OccurrencePattern constructor throw.
        int count = range.to();

        if (progressions.isEmpty()) {
            // The bounds are the already clipped working interval, so the delegate's own clip
            // leaves the interval unchanged.
            OccurrencePattern op = new OccurrencePattern(duration, frequency, count, interval.getStart(), interval.getEnd());
            return op.getPatternData(interval, progressions, validatedIntervals);
        }

        /*
         * Progress recovery
         */
        int firstGoodIndex = getIndex(progressions);
        if (firstGoodIndex == -1) {
            // All progressions are zeros
            OccurrencePattern op = new OccurrencePattern(duration, frequency, count, interval.getStart(), interval.getEnd());
            // An empty list makes zero-load progress count as no progress, so the delegate takes
            // its fast path with the full count.
            return op.getPatternData(interval, new ArrayList<PatternOccurrence>(0), validatedIntervals);
        }
        DateTime pstart = progressions.get(firstGoodIndex).getInterval().getStart();
        // The window end is derived from pstart through the period's unit and count, so the time
        // length runs from the first occurrence with positive load, not from the pattern start.
        DateTime pend = period.getUnit().increment(period.getCount(), pstart);

        IntervalPattern ip = new IntervalPattern(pstart, pend, duration, frequency);
        return ip.getPatternData(interval, progressions, validatedIntervals);
    }

    private int getIndex(List<PatternOccurrence> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }

            if (list.get(i).getLoad().getMillis() > 0) {
                return i;
            }
        }

        return -1;
    }

    private int getProgressIndex(List<SimpleProgress> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }

            if (list.get(i).getProgress().getMillis() > 0) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getOccurrenceCount() {
        Range<Integer> range = period.getPeriodCount(frequency);
        return range.to();
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {

        int index = getProgressIndex(progressions);
        if (index == -1) {

            return 0d;
        }

        // Every entry from the first positive one onward counts, including nulls and zero ones:
        // with five entries and the first positive at index 1, done is 4.
        double done = progressions.size() - index;

        return done / getOccurrenceCount();
    }

}

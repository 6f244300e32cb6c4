/*
 * Recurrent pattern limited to a fixed number of occurrences. Each progress entry with positive
 * time uses one up, and what remains goes to PatternData with the frequency intervals and the
 * duration.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class OccurrencePattern extends AbstractPattern {

    private final int maxOccurrences;

    OccurrencePattern(Duration duration, SimplePeriod frequency, int maxOccurrences, BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start, end);
        // A limit below 1 is rejected, so callers must not build the pattern when nothing is left.
        if (maxOccurrences < 1) {
            throw new IllegalArgumentException("Illegal occurrence limit : " + maxOccurrences);
        }
        this.maxOccurrences = maxOccurrences;
    }

    @Override
    public PatternData getPattern(Interval interval, List<SimpleProgress> progressions) {
        List<Interval> intervals = frequency.getIntervals(interval);
        int count = maxOccurrences;
        if (progressions.isEmpty()) {
            return new PatternData(intervals, duration, count);
        }
        // With a limit of 5 and two positive entries, 3 remain; once the count reaches zero,
        // nothing is planned.
        for (SimpleProgress progress : progressions) {
            if (progress != null && progress.getProgress().getMillis() > 0L) {
                count--;
            }
        }
        if(count<1){
            return PatternData.VOID;
        }
        return new PatternData(intervals, duration, count);
    }
    
    @Override
    public int getOccurrenceCount() {
        return maxOccurrences;
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {
        double ach=0;
        for(SimpleProgress sp: progressions){
            // Counts isProgress entries, which is a different test from the positive time used in
            // getPattern.
            if(sp!=null&&sp.isProgress()){
                ach++;
            }
        }
        return ach/maxOccurrences;
    }

}

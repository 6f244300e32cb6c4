/*
 * Recurrent pattern that plans one occurrence of the full duration in each frequency interval of
 * the working interval. A last progress that matches the first interval exactly is deducted from
 * that first load. The achieved share is measured against the occurrences that fit the theoretical
 * start-to-end interval.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class IntervalPattern extends AbstractPattern {

    /**
     * Null when either bound is null; getOccurrenceCount and getAchievedPercentage read it.
     */
    private final Interval theoreticalInterval;

    IntervalPattern(BaseDateTime start, BaseDateTime end, Duration duration, SimplePeriod sp) {
        super(duration, sp, start, end);
        Assert.notNull(sp);
        if(start==null || end==null){
            theoreticalInterval=null;//the built object is not consistent
        }else{
            theoreticalInterval = new Interval(start, end);
        }
    }

    @Override
    public PatternData getPattern(Interval interval, List<SimpleProgress> progressions) {
        List<Interval> intervals = frequency.getIntervals(interval);
        if (intervals.isEmpty()) {
            return PatternData.VOID;
        }
        if (progressions.isEmpty()) {
            return new PatternData(intervals, duration);
        }
        SimpleProgress p = getOverlapingProgress(progressions, intervals.get(0));
        if (p == null) {
            return new PatternData(intervals, duration);
        }
        // Each interval starts with one full duration, and only the first load is reduced. That
        // load is dropped along with its interval when progress covers it: two hours less 30
        // minutes leaves 1h30, while two hours less two hours leaves nothing.
        List<Duration> loads = new ArrayList<Duration>(Collections.nCopies(intervals.size(), duration));
        Duration d = loads.get(0);
        d = d.minus(p.getProgress());
        if (d.getMillis() > 0L) {
            loads.set(0, d);
        } else {
            loads.remove(0);
            intervals.remove(0);
        }
        return new PatternData(intervals, loads);
    }

    @Override
    public int getOccurrenceCount() {
        // Counts frequency intervals across the theoretical interval, not across the working one.
        return frequency.getIntervals(theoreticalInterval).size();
    }

    @Override
    protected double getAchievedPercentage(List<SimpleProgress> progressions) {
        // Progress ending after the theoretical end counts as fully achieved; a null last entry
        // carries none. getRemainingPercentage already ensures the list is non-empty.
        SimpleProgress last = Ensemble.getLast(progressions);
        if(last != null && last.getInterval().getEnd().isAfter(theoreticalInterval.getEnd())){
            return 1d;
        }
        // Counts entries flagged isProgress, so three such entries against six occurrences give
        // 0.5.
        double ach=0;
        for(SimpleProgress sp: progressions){
            if(sp!=null&&sp.isProgress()){
                ach++;
            }
        }
        return ach/getOccurrenceCount();
    }

}

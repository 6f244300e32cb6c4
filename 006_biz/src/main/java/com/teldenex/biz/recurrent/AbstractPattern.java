/*
 * Shared base for recurrent patterns that plan an occurrence duration at a frequency within start
 * and end bounds. getPatternData first clips the requested interval to those bounds, then hands
 * the clipped interval to the subclass's getPattern. It returns PatternData.VOID when nothing is
 * left after clipping. The remaining percentage and duration come from each subclass's
 * getAchievedPercentage and getOccurrenceCount.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

abstract class AbstractPattern implements RecurrentPattern {

    protected final Duration duration;

    protected final SimplePeriod frequency;

    private final BaseDateTime start;

    private final BaseDateTime end;

    /**
     * Only duration and frequency are asserted non-null; start and end are stored as given.
     */
    AbstractPattern(Duration duration, SimplePeriod frequency, BaseDateTime start, BaseDateTime end) {
        this.start = start;
        this.end = end;
        Assert.notNull(duration, frequency);
        this.frequency = frequency;
        this.duration = duration;
    }

    /**
     * Final, so subclasses are asked only for the clipped interval.
     */
    @Override
    public final PatternData getPatternData(Interval interval, List<SimpleProgress> progressions){
        Interval workingInterval = getWorkingInterval(interval);
        if(workingInterval==null)return PatternData.VOID;
        return getPattern(workingInterval, progressions);
    }

    /**
     * Build the recurrent pattern from a starting interval.
     * 
     * @param interval
     *        the interval from which the pattern should start
     * @param progressions
     *        the list of progressions to take into account
     * @return the recurrent pattern computed
     */
    public abstract PatternData getPattern(Interval interval, List<SimpleProgress> progressions);

    
    @Override
    public PatternData getPatternData(Interval interval){
        return getPatternData(interval, new ArrayList<SimpleProgress>(0));
    }
    
    /**
     * Only the last progress is checked; it counts when its interval equals the given one exactly
     * and it recorded non-zero progress.
     */
    protected SimpleProgress getOverlapingProgress(List<SimpleProgress> progressions, Interval first) {
        SimpleProgress p = Ensemble.getLast(progressions);
        if (p == null) {
            return null;
        }
        if (!p.getInterval().equals(first)) {
            return null;
        }
        if (p.getProgress().getMillis() == 0L) {
            return null;
        }
        return p;
    }

    @Override
    public int getOccurrenceCount() {
        return -1;
    }

    /**
     * An achieved share above one clamps the remainder to zero, so 1.25 achieved gives 0
     * remaining.
     */
    @Override
    public double getRemainingPercentage(List<SimpleProgress> progressions) {
        if (progressions.isEmpty()) {
            return 1;//all
        }
        return Math.max(0d, 1d - getAchievedPercentage(progressions));
    }
    
    protected abstract double getAchievedPercentage(List<SimpleProgress> progressions);

    /**
     * Multiplies the occurrence count, the remaining share and the occurrence duration, truncated
     * to milliseconds: 10 occurrences, 0.3 remaining and one hour give three hours.
     */
    @Override
    public Duration getRemainingDuration(List<SimpleProgress> progressions) {
        double nbocc = getOccurrenceCount();
        double prc = getRemainingPercentage(progressions);
        double occDone = nbocc * prc;
        long total = (long) (duration.getMillis() * occDone);
        return new Duration(total);
    }
    
    /**
     * Intersects the request with the pattern bounds and gives null when the result is empty or
     * zero-length; a request from 1 to 10 with bounds 3 to 8 gives 3 to 8.
     */
    private Interval getWorkingInterval(Interval interval){
        BaseDateTime wStart = ToolKit.max(interval.getStart(), start);
        BaseDateTime wEnd  = ToolKit.min(interval.getEnd(), end);
        if(wStart.isAfter(wEnd))return null;
        if(wStart.equals(wEnd))return null;
        return new Interval(wStart, wEnd);
    }
}

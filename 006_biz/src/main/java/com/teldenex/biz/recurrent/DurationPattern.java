/*
 * Recurrent pattern capped by how many frequency periods fit in a configured period, using the
 * upper bound of that count. It works out how many occurrences are still due and delegates the
 * planning to an OccurrencePattern bounded by the working interval.
 */
package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

class DurationPattern extends AbstractPattern {

    private final SimplePeriod period;

    DurationPattern(Duration duration, SimplePeriod frequency, SimplePeriod period, BaseDateTime start, BaseDateTime end) {
        super(duration, frequency, start,end);
        Assert.notNull(period);
        this.period = period;
    }

    @Override
    public PatternData getPattern(Interval interval, List<SimpleProgress> progressions) {
        // The cap is the upper end of the range, so a period holding four to five frequency
        // periods allows five.
        Range<Integer> range = period.getPeriodCount(frequency);
        int count = range.to();
        if(progressions.isEmpty()){
            OccurrencePattern op = new OccurrencePattern(duration, frequency, count, interval.getStart(), interval.getEnd());
            return op.getPatternData(interval, progressions);
        }
        // Past occurrences are counted as frequency intervals, from the start of the first entry
        // with positive progress up to the start of the working interval.
        int firstGoodIndex = getIndex(progressions);
        if(firstGoodIndex==-1){
            OccurrencePattern op = new OccurrencePattern(duration, frequency, count, interval.getStart(), interval.getEnd());
            return op.getPatternData(interval);
        }
        DateTime pstart = progressions.get(firstGoodIndex).getInterval().getStart();
        Interval itv = new Interval(pstart, interval.getStart());
        int pastOccurrences = frequency.getIntervals(itv).size();
        count -=pastOccurrences;
        // The last progress takes one more off when it matches the whole working interval exactly;
        // a cap of 5 with two past intervals and such a match leaves 2.
        SimpleProgress p = getOverlapingProgress(progressions, interval);
        if (p!=null) {
            count--;
        }
        // OccurrencePattern rejects a count below 1, so a fully used up count plans nothing.
        if (count < 1) {
            return PatternData.VOID;
        }
        OccurrencePattern op = new OccurrencePattern(duration, frequency, count, interval.getStart(), interval.getEnd());
        return op.getPatternData(interval);

    }

    private int getIndex(List<SimpleProgress> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getProgress().getMillis() > 0L) {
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
        int index = getIndex(progressions);
        if(index==-1){
            return 0d;
        }
        // Every entry from the first positive one to the end counts as done, nulls and zeros
        // included: six entries with the first at index 2, over 8 occurrences, give 0.5.
        double done=progressions.size()-index;
        return done/getOccurrenceCount();        
    }
}

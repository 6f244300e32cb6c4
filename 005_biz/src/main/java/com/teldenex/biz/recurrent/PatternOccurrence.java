package com.teldenex.biz.recurrent;

import com.teldenex.commons.HumanTime;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Pattern occurrence is an association between an interval and an amount of
 * work.
 *
 */
public class PatternOccurrence {

    private final Interval interval;

    /**
     * Not final, because setLoad replaces it after construction.
     */
    private Duration duration;

    /**
     * Every occurrence receives the same load.
     */
    static List<PatternOccurrence> create(List<Interval> intervals, Duration duration) {
        List<PatternOccurrence> list = new ArrayList<PatternOccurrence>(intervals.size());
        for (Interval itv : intervals) {
            list.add(new PatternOccurrence(itv, duration));
        }
        return list;
    }

    /**
     * Construction of a pattern occurrence
     */
    public PatternOccurrence(Interval interval, Duration load) {
        this.interval = interval;
        this.duration = load;
    }

    /**
     * Construction of a pattern occurrence with a default zero duration.
     */
    public PatternOccurrence(Interval interval) {
        // A zero load is skipped by the pattern progress counts, as if no work were done.
        this(interval, Duration.ZERO);
    }

    Interval getInterval() {
        return interval;
    }

    Duration getLoad() {
        return duration;
    }

    void setLoad(Duration newLoad) {
        duration = newLoad;
    }

    @Override
    public String toString() {
        return interval + " : " + HumanTime.exactly(duration);
    }

}

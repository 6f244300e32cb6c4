/*
 * Extends SimpleProgress with optional start and end dates and a delta duration for one interval.
 * Instances are immutable. plus and add sum durations and deltas while narrowing the dates to the
 * latest start and earliest end, whereas expand sums them while widening to the earliest start and
 * latest end. plus and expand require equal intervals, while add skips that check and keeps this
 * object's interval.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class Progress extends SimpleProgress {

    private final DateMidnight start;
    private final DateMidnight end;

    private final Duration delta; // delta done during this period

    public Progress(Interval interval, Duration duration, DateMidnight start,
            DateMidnight end, Duration delta) {
        super(interval, duration);
        this.start = start;
        this.end = end;
        this.delta = delta;
    }

    /**
     * 0 duration, no start, no end
     */
    public Progress(Interval itv) {
        this(itv, Duration.ZERO, null, null, Duration.ZERO);
    }

    public Progress clone(Interval newInterval) {
        // Keeps duration, dates and delta; only the interval changes.
        return new Progress(newInterval, getProgress(), start, end, delta);
    }

    @Override
    public int hashCode() {
        // Multiplies the component hashes, treating a null field as 1; equal objects share all
        // four parts, so their hashes match.
        return super.hashCode()
                * (start == null ? 1 : start.hashCode())
                * (end == null ? 1 : end.hashCode())
                * (delta == null ? 1 : delta.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        // The other object must be a Progress, so a plain SimpleProgress with the same interval
        // and duration is not equal to this.
        if (!(o instanceof Progress)) {
            return false;
        }
        Progress p = (Progress) o;
        // super.equals covers interval and duration; the remaining fields may be null, so they go
        // through Check.equals.
        if (super.equals(o) && Check.equals(start, p.getStart())
                && Check.equals(end, p.getEnd()) && Check.equals(delta, p.getDelta())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * May be null
     */
    public DateMidnight getStart() {
        return start;
    }

    /**
     * May be null
     */
    public DateMidnight getEnd() {
        return end;
    }

    public Duration getDelta() {
        return delta;
    }

    public Progress plus(Progress progress) {
        if (!Check.equals(progress.getInterval(), getInterval())) {
            throw new IllegalArgumentException("Uncompatible progress");
        }
        return add(progress);
    }

    public Progress add(Progress progress) {
        // Durations add up, for example 2h plus 3h gives 5h. ToolKit.max on starts and ToolKit.min
        // on ends keep the overlap of the two date ranges. This object's delta must be non-null
        // because plus is called on it.
        return new Progress(getInterval(),
                getProgress().plus(progress.getProgress()), ToolKit.max(start, progress.getStart()), ToolKit.min(end, progress.getEnd()), delta.plus(progress.getDelta()));
    }
    
    public Progress expand(Progress progress) {
        if (!Check.equals(progress.getInterval(), getInterval())) {
            throw new IllegalArgumentException("Uncompatible progress");
        }
        // Same sums as add, but ToolKit.min on starts and ToolKit.max on ends cover both date
        // ranges instead of their overlap.
        return new Progress(getInterval(),
                getProgress().plus(progress.getProgress()), ToolKit.min(start, progress.getStart()), ToolKit.max(end, progress.getEnd()), delta.plus(progress.getDelta()));
    }

}

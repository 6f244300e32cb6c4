package com.teldenex.biz.recurrent;

import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.unit.time.SimplePeriod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Abstract implementation for the Recurrent Patterns.<br>
 * It is responsible for the check of the working interval and
 * call the concrete subclass for the data computing.<br>
 * It also contains some common method implementations.
 *
 */
abstract class AbstractPattern implements RecurrentPattern {

    /**
     * Work assigned to each single occurrence; subclasses multiply or subtract it to reach totals.
     */
    protected final Duration duration;

    protected final SimplePeriod frequency;

    private final BaseDateTime start;
    private final BaseDateTime end;

    /* package */AbstractPattern(Duration duration, SimplePeriod frequency,
            BaseDateTime start, BaseDateTime end) {
        super();

        this.start = start;
        this.end = end;

        // Only duration and frequency are checked; start and end are stored as given and bound
        // every working interval.
        Assert.notNull(duration, frequency);
        this.frequency = frequency;
        this.duration = duration;
    }

    @Override
    public final PatternData getPatternData(Interval interval, List<PatternOccurrence> progressions) {
        // An empty overlap returns VOID, so getPattern never receives a zero-length interval.
        Interval workingInterval = getWorkingInterval(interval);
        if (workingInterval == null) {
            return PatternData.VOID;
        }
        // An empty set means no interval is excluded as already validated.
        return this.getPattern(workingInterval, progressions, new HashSet<Interval>(0));
    }

    @Override
    public final PatternData getPatternData(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals) {
        Interval workingInterval = getWorkingInterval(interval);
        if (workingInterval == null) {
            return PatternData.VOID;
        }
        return this.getPattern(workingInterval, progressions, validatedIntervals);
    }

    /**
     * Concrete subclass method. This method is called only with a non void interval.
     *
     * @param interval
     *            must be non null and not void
     * @param progressions
     *            must be non null
     * @param validatedIntervals
     *            must be non null
     * @return The pattern data
     */
    protected abstract PatternData getPattern(Interval interval, List<PatternOccurrence> progressions,
            Set<Interval> validatedIntervals);

    @Override
    public PatternData getPatternData(Interval interval) {
        return getPatternData(interval, new ArrayList<PatternOccurrence>(0));
    }

    /**
     * Only the last progression is examined. It is returned when it sits exactly on first and has
     * a non-zero load; otherwise the result is null.
     */
    protected PatternOccurrence getOverlapingProgress(List<PatternOccurrence> progressions, Interval first) {
        PatternOccurrence p = Ensemble.getLast(progressions);
        if (p == null) {
            return null;
        }
        if (!p.getInterval().equals(first)) {
            return null;
        }
        if (p.getLoad().getMillis() == 0) {
            return null;
        }
        return p;
    }

    @Override
    public int getOccurrenceCount() {
        // -1 means the count is undefined. Subclasses that know their count override this.
        return -1;
    }

    @Override
    public double getRemainingPercentage(List<SimpleProgress> progressions) {

        // No progress at all means the whole pattern remains.
        if (progressions.isEmpty()) {
            return 1d;
        }

        // Clamped at 0, so an achieved ratio above 1 (for example 1.2) reports 0 rather than a
        // negative value.
        return Math.max(0d, 1d - this.getAchievedPercentage(progressions));
    }

    protected abstract double getAchievedPercentage(List<SimpleProgress> progressions);

    @Override
    public Duration getRemainingDuration(List<SimpleProgress> progressions) {
        // occDone holds the occurrences still to do. For example, 10 occurrences with 0.4
        // remaining and 2h each give 4 x 2h = 8h.
        double nbocc = (double) getOccurrenceCount();
        double prc = getRemainingPercentage(progressions);

        double occDone = nbocc * prc;
        long total = (long) (duration.getMillis() * occDone);
        return new Duration(total);
    }

    /**
     * Both ends are clipped to [start, end]. A zero-length overlap counts as empty, so an interval
     * that ends exactly at start gives null.
     */
    private Interval getWorkingInterval(Interval interval) {

        /*
         * Working interval = interval // [start // end] (rule : 0 included in
         * the interval calculations)
         */
        BaseDateTime wStart = ToolKit.max(interval.getStart(), this.start);
        BaseDateTime wEnd = ToolKit.min(interval.getEnd(), this.end);

        if (wStart.isAfter(wEnd)) {
            return null;
        }

        if (wStart.equals(wEnd)) {
            return null;
        }

        return new Interval(wStart, wEnd);
    }

}

package com.teldenex.biz.recurrent;

import com.teldenex.commons.HumanTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Pattern data are set of interval and corresponding duration. The provided
 * lists are copied on object creation.
 *
 */
public class PatternData {

    /**
     * Represents a void pattern data (no occurrence)
     */
    static final PatternData VOID = new PatternData();

    private List<Interval> intervals;

    private int count = 0;

    private List<Duration> loads;

    /*
     * Only for the load recurrentPattern : indicates the maximum size in terms of time that the occurrences can
     * reach when adjusting them.
     */
    private Duration loadLimit = null;

    PatternData() {
        this(new LinkedList<Interval>(), new LinkedList<Duration>(), 0);
    }

    /**
     * Both lists are copied. dlist needs at least as many entries as ilist, because loads are read
     * by interval index.
     */
    PatternData(List<Interval> ilist, List<Duration> dlist, int count) {
        setIntervals(ilist);
        setLoads(dlist);

        // The count never exceeds the number of intervals. For example, a count of 10 with 4
        // intervals keeps 4.
        this.count = Math.min(count, intervals.size());
    }

    PatternData(List<Interval> ilist, List<Duration> dlist) {
        this(ilist, dlist, ilist.size());
    }

    PatternData(List<Interval> ilist, Duration duration, int count) {
        // The nCopies list cannot be modified, but setLoads copies it, so loads can still be
        // changed.
        this(ilist, Collections.nCopies(ilist.size(), duration), count);
    }

    PatternData(List<Interval> ilist, Duration duration) {
        this(ilist, duration, ilist.size());
    }

    PatternData(List<Interval> ilist, Duration duration, Duration limit) {
        this(ilist, duration);
        // Set after delegating. When present, it takes precedence over the summed loads in
        // getMaxDuration.
        this.loadLimit = limit;
    }

    public int getCount() {
        return count;
    }

    /*
     * Does a copy of the passed list
     */
    private void setIntervals(List<Interval> list) {
        this.intervals = new ArrayList<Interval>(list);
    }

    /**
     * Get intervals
     *
     * @return the list of the intervals
     */
    public List<Interval> getIntervals() {
        // Returns the internal list. Removing from it changes this object, as the addValidation
        // methods do.
        return intervals;
    }

    /*
     * Does a copy of the passed list
     */
    private void setLoads(List<Duration> list) {
        this.loads = new ArrayList<Duration>(list);
    }

    /**
     * get loads for this pattern
     *
     * @return A copy of the provided duration data
     */
    public List<Duration> getLoads() {
        // Returns the internal list itself, kept index-aligned with the intervals.
        return loads;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal objects share the count and the interval list size.
        return count * intervals.size();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PatternData)) {
            return false;
        }
        PatternData data = (PatternData) o;
        if ((count == data.count) && intervals.equals(data.intervals) && loads.equals(data.loads)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Pattern data [" + count + "]");
        for (int i = 0; i < intervals.size(); i++) {
            sb.append("\n\t").append(intervals.get(i)).append(" : ")
                    .append(HumanTime.exactly(loads.get(i).getMillis()));
        }
        return sb.toString();
    }

    /**
     * @return true if no intervals / loads are available
     */
    public boolean isEmpty() {
        return intervals.isEmpty();
    }

    /**
     * @return the number of intervals / loads
     */
    public int size() {
        return intervals.size();
    }

    /**
     * @return true if all durations for the current pattern are the same
     */
    public boolean isConstantLoads() {
        // An empty pattern counts as constant.
        if (this.isEmpty()) {
            return true;
        }

        final Duration p = loads.get(0);
        for (int i = 1; i < this.size(); i++) {
            if (!p.equals(loads.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * if any, the loadlimit for the occurrences.
     *
     * @return null unless the recurrentPattern sets one
     */
    public Duration getLoadLimit() {
        return loadLimit;
    }

    /**
     * Returns the maximum duration that these pattern can deliver. For instance, if a pattern has been
     * built with [1January, 2January], [2January, 3January], [3January, 4January] and a load of 1 hour, this  getMaxDuration
     * returns now 3 hours.<br>
     * If there is any defined load limit, then this limit divided by the intensity is returned immediately.
     *
     * @param intensity the required intensity
     * @return duration maximum available
     */
    public Duration getMaxDuration(double intensity) {
        // With a limit, the intervals are ignored. For example, a 90h limit at intensity 0.5 gives
        // 180h; intensity 0 gives Long.MAX_VALUE milliseconds.
        if (this.loadLimit != null) {
            long value = (long) (loadLimit.getMillis() / intensity);
            return new Duration(value);
        }

        Duration d = Duration.ZERO;
        for (int i = 0; i < intervals.size(); i++) {
            // Only the first count loads are summed. For example, three 1h intervals with a count
            // of 2 give 2h.
            if (i >= count) {
                break;
            }

            d = d.plus(loads.get(i));
        }

        return d;
    }

}

/*
 * Turns a list of allowed intervals into the ordered list of allocation periods for one placement
 * pass. When a granularity with a time unit is set, createListInterval cuts each interval into
 * pieces. It appends each piece at the end of the list in forward direction (1) and at the front
 * in any other direction, so the result is the input order reversed. Before the first build the
 * list holds one unbounded period, and after terminate it is null.
 */
package com.teldenex.processes.allocator.interval;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.timeSplitter.AbstractTimeSplitter;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ChronologicalInterval extends AbstractIntervalAllocation {

    /**
     * 
     * This list represents the allocation periods of the task. In forward direction (1) the intervals are kept in
     * chronological order, otherwise in reverse order.
     * 
     */
    private LinkedList<IntervalProcess> list = null;

    /**
     * Starts with a single period from Long.MIN_VALUE to Long.MAX_VALUE, so a caller that never
     * builds the list sees no time bound.
     */
    public ChronologicalInterval(FactoryPoolObject factoryPoolObject) {

        if (list == null) {
            list = new LinkedList<IntervalProcess>();
            list.add(new IntervalProcess(Long.MIN_VALUE, Long.MAX_VALUE));
        }

    }

    @Override
    public List<IntervalProcess> getListInterval() {
        return list;
    }

    @Override
    public void terminate() {

        if (list != null) {
            list.clear();
        }
        list = null;

    }

    /**
     * Splits one interval into pieces using the granularity's time unit. If no granularity or no
     * time unit is set, the whole interval comes back as one piece. Both direction branches keep
     * the pieces in the order the time unit returns them; the reversal happens in
     * createListInterval.
     */
    private List<Interval> getListIntervalGranularity(IntervalProcess interval, int currentDirection) {

        List<Interval> listIntervalGranularityTemp = null;
        LinkedList<Interval> listIntervalGranularity = new LinkedList<Interval>();

        TimeUnit timeUnit = null;

        if (granularity != null) {
            timeUnit = granularity.getTimeUnit();
        }

        if (timeUnit != null) {
            // The long bounds are wrapped as Joda DateTime values, which use the default time
            // zone, before the time unit cuts them.
            listIntervalGranularityTemp = timeUnit.getIntervals(new DateTime(interval.getBegin()), new DateTime(interval.getEnd()));
            if (currentDirection == 1) {
                listIntervalGranularity.addAll(listIntervalGranularityTemp);
            } else {

                // the caller reverses the order

                for (Interval intrvl : listIntervalGranularityTemp) {
                    listIntervalGranularity.addLast(intrvl);
                }

            }
        } else {
            // A Joda Interval rejects an end before its start, so an interval with begin greater
            // than end fails here.
            listIntervalGranularity.add(new Interval(interval.getBegin(), interval.getEnd()));
        }

        return listIntervalGranularity;
    }

    @Override
    public void setGranularity(AbstractTimeSplitter granularity) {
        this.granularity = granularity;
    }

    /**
     * Replaces the list with a fresh one on every call, so periods from an earlier build never mix
     * with new ones.
     */
    @Override
    public void createListInterval(List<IntervalProcess> listInterval, long startDateAllocation, long endDateAllocation,
            int currentDirection) {
        list = null;
        list = new LinkedList<IntervalProcess>();

        IntervalProcess newInterval = null;

        if (listInterval != null) {

            if (listInterval.size() > 0) {
                List<Interval> listIntervalGranularity = null;

                // Null entries are skipped; if every entry is null, the list stays empty rather
                // than falling back to the date range.
                for (IntervalProcess interval : listInterval) {

                    if (interval != null) {
                        listIntervalGranularity = getListIntervalGranularity(interval, currentDirection);

                        for (Interval intrvl : listIntervalGranularity) {
                            if (intrvl != null) {
                                newInterval = new IntervalProcess(intrvl.getStartMillis(), intrvl.getEndMillis());
                                // Example with no granularity and intervals [0,10] then [10,20]:
                                // forward gives [0,10],[10,20]; with direction -1, [0,10] is added
                                // first and [10,20] goes in front of it, giving [10,20],[0,10].
                                if (currentDirection == 1) {
                                    list.addLast(newInterval);
                                } else {
                                    list.addFirst(newInterval);
                                }
                            }
                        }
                    }

                }
            } else {
                // An empty or null input list yields one period from startDateAllocation to
                // endDateAllocation.
                list.add(new IntervalProcess(startDateAllocation, endDateAllocation));
            }

        } else {
            list.add(new IntervalProcess(startDateAllocation, endDateAllocation));
        }
    }
}

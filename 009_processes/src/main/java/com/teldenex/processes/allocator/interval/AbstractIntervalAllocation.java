/*
 * Defines how an allocator gets the time periods a task may be placed in: a subclass builds them
 * from intervals, a date range and a direction, optionally cut by a time splitter.
 */
package com.teldenex.processes.allocator.interval;

import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.timeSplitter.AbstractTimeSplitter;

import java.util.List;

public abstract class AbstractIntervalAllocation {

    protected AbstractTimeSplitter granularity = null;

    public abstract List<IntervalProcess> getListInterval();

    public abstract void terminate();

    public abstract void createListInterval(List<IntervalProcess> listIntervalAllocation, long startDateAllocation,
            long endDateAllocation, int currentDirection);

    public abstract void setGranularity(AbstractTimeSplitter granularity);

}

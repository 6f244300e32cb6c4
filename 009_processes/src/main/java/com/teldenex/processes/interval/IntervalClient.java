/*
 * A bare mutable begin/end interval implementing IInterval. Its capacity and position coefficient
 * are constant zeros, so it describes only a time window.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IInterval;

public class IntervalClient implements IInterval {

    private long begin = 0;

    private long end = 0;

    public IntervalClient(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public double getCapacity() {
        return 0;
    }

    public long getEnd() {
        return end;
    }

    public int getPositionCoefficient() {
        return 0;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}

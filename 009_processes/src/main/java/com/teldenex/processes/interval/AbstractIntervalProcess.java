/*
 * Mutable begin/end pair shared by the process interval classes. Either bound can be set on its
 * own, so no ordering is enforced when writing.
 */
package com.teldenex.processes.interval;

public abstract class AbstractIntervalProcess implements AbstractInterval {

    private long begin = 0;
    private long end = 0;

    protected AbstractIntervalProcess(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    @Override
    public long getBegin() {
        return begin;
    }

    @Override
    public long getEnd() {
        return end;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Clamps reversed intervals to zero: begin 50 and end 20 give 0 rather than -30.
     */
    @Override
    public long getLength() {
        long result = 0;
        if (begin <= end) {
            result = end - begin;
        }
        return result;
    }
}

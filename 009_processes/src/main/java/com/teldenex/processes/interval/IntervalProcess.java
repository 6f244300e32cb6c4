/*
 * Concrete base interval whose restoreValue does nothing and whose capacity is zero. Subclasses
 * override both.
 */
package com.teldenex.processes.interval;

public class IntervalProcess extends AbstractIntervalProcess {


    public IntervalProcess(long begin, long end) {
        super(begin, end);
    }

    public void restoreValue() {
    }

    public double getCapacity() {
        return 0;
    }
}

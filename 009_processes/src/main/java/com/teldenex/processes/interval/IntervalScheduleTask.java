/*
 * Copies the begin, end and position coefficient of a source IInterval and keeps a reference to
 * that source. Callers can then move the copied bounds without touching the source. isCorrect
 * tells whether the last source copied had a nonzero span.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IInterval;

public class IntervalScheduleTask implements AbstractInterval {
    private long begin = 0;
    private long end = 0;
    private int positionCoefficient = -1;
    private boolean isCorrect = false;
    private IInterval clientInterval = null;

    public IntervalScheduleTask() {
    }

    public IntervalScheduleTask(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public IntervalScheduleTask(IInterval clientInterval) {
        initValue(clientInterval);
    }

    /**
     * A null source resets the copy to an empty window with coefficient -1 and marks it incorrect.
     * A source whose begin equals its end is copied but also marked incorrect. Only this method
     * sets the flag, so the two-long constructor leaves it false.
     */
    private void initValue(IInterval intrvl) {
        this.clientInterval = intrvl;

        if (intrvl != null) {
            this.begin = intrvl.getBegin();
            this.end = intrvl.getEnd();
            this.positionCoefficient = intrvl.getPositionCoefficient();
            isCorrect = true;
            if (intrvl.getBegin() == intrvl.getEnd()) {
                isCorrect = false;
            }
        } else {
            this.begin = 0;
            this.end = 0;
            this.positionCoefficient = -1;
            isCorrect = false;
        }
    }

    public int getPositionCoefficient() {
        return positionCoefficient;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public long getLength() {
        return end - begin;
    }

    public void setClientInterval(IInterval intrvl) {
        initValue(intrvl);
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public IInterval getClientInterval() {
        return clientInterval;
    }

}

/*
 * Models available work capacity that other work intervals can cut into. It keeps its construction
 * quantity so it can be restored, and it can be broken down by an attached day-schedule profile.
 * The subtraction methods shrink it where another interval overlaps, and the two-sided variant can
 * return the right-hand leftover as a new pooled interval. The ratio of quantity to reserved
 * quantity is capped at 1.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
import com.teldenex.processes.schedule.ScheduleDayProfile;

public class IntervalWork extends IntervalCapacity implements IInterval {

    protected ScheduleDayProfile scheduleDay = null;
    protected double initialQuantity = 0;
    protected int positionCoefficient = -1;
    protected double qtyReserved = 0;


    public IntervalWork() {
        super(0, 0, 0);
        this.setInitialQuantity(0);
    }

    public IntervalWork(long begin, long end) {
        super(begin, end, 0);
        this.setInitialQuantity(0);
    }

    public IntervalWork(long begin, long end, double quantity) {
        super(begin, end, quantity);
        this.setInitialQuantity(quantity);
    }


    /**
     * Removes the overlap with i. If i starts at or after this interval's begin, this keeps the
     * left part and, when i ends at or before this end, the right part is returned. Otherwise this
     * keeps the part after i or collapses to zero length. For example, this 0..100 cut by i 30..60
     * becomes 0..30 and returns 60..100. The result is null when nothing overlaps.
     */
    public IntervalWork substractionIntrsctn(IntervalWork i, FactoryPoolObject factoryPoolObject) {
        IntervalWork remainderInterval = null;
        if (i.getEnd() > this.getBegin() && i.getBegin() < this.getEnd()) {

            long newBegin = this.getBegin();
            long newEnd = this.getEnd();

            if (this.getBegin() <= i.getBegin()) {
                newEnd = i.getBegin();
                if (this.getEnd() >= i.getEnd()) {
                    // Created with zero quantity, then given this interval's density so that its
                    // quantity becomes the density times its own length.
                    remainderInterval = PoolObject.getNewIntervalWork(factoryPoolObject, i.getEnd(), this.getEnd(), 0);
                    remainderInterval.setDensity(density);
                }

            } else {
                if (this.getEnd() >= i.getEnd()) {
                    newBegin = i.getEnd();
                } else {
                    newBegin = newEnd;
                }
            }
            if ((newEnd - newBegin) > 0) {
                this.setBegin(newBegin);
                this.setEnd(newEnd);
                this.updateQuantity();
            }
            else {
                this.setBegin(newBegin);
                this.setEnd(newBegin);
            }
        }
        return remainderInterval;
    }

    /**
     * Moves begin past i, capped at this end, and the quantity follows from the density. Always
     * returns null.
     */
    public IntervalWork substractionIntrsctnForward(IntervalWork i) {
        IntervalWork remainderInterval = null;
        long newBegin;
        if (i.getEnd() > this.getBegin() && i.getBegin() < this.getEnd()) {
            newBegin = i.getEnd();
            if (newBegin > this.getEnd()) {
                newBegin = this.getEnd();
            }
            this.setBegin(newBegin);
        }
        return remainderInterval;
    }

    /**
     * Mirror image: pulls end back to i's begin, but not below this begin. Always returns null.
     */
    public IntervalWork substractionIntrsctnBackward(IntervalWork i) {
        IntervalWork remainderInterval = null;
        long newEnd;
        if (i.getEnd() > this.getBegin() && i.getBegin() < this.getEnd()) {
            newEnd = i.getBegin();
            if (newEnd < this.getBegin()) {
                newEnd = this.getBegin();
            }
            this.setEnd(newEnd);
        }
        return remainderInterval;
    }

    public void resetQtyReserved() {
        qtyReserved = 0;
        if (scheduleDay != null) {
            scheduleDay.resetQtyReserved();
        }
    }

    public double getQuantityRemain() {
        return getQuantity();
    }

    public void addQtyReserved(double qty) {
        qtyReserved = qtyReserved + qty;
    }

    /**
     * With nothing reserved, reserved is set to the current quantity. Otherwise the ratio is
     * quantity over reserved, capped at 1: quantity 30 with 60 reserved gives 0.5.
     */
    public double getRatio() {
        if (qtyReserved <= 0) {
            qtyReserved = getQuantity();
        }
        return calculateRatioQtyQtyReserved(quantity, qtyReserved);
    }

    public double calculateRatioQtyQtyReserved(double qty, double qtyReserved) {
        return Math.min(1, qty / qtyReserved);
    }

    /**
     * The superclass zeroes quantity and density. Quantity is then reset to its initial value and
     * density recomputed from it, and the day profile is terminated and detached.
     */
    @Override
    public void restoreValue() {
        super.restoreValue();
        quantity = initialQuantity;
        this.updateDensity();
        this.qtyReserved = 0;

        if (scheduleDay != null) {
            scheduleDay.terminate();
        }
        scheduleDay = null;
    }

    public int getPositionCoefficient() {
        return positionCoefficient;
    }

    public void setPositionCoefficient(int pos) {
        this.positionCoefficient = pos;
    }

    public double getInitialQuantity() {
        return initialQuantity;
    }

    public void setInitialQuantity(double quantity) {
        this.initialQuantity = quantity;
    }

    public ScheduleDayProfile getScheduleDay() {
        return scheduleDay;
    }

    public void setScheduleDay(ScheduleDayProfile scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    /**
     * Sums the lengths of the day profile's schedule entries, which can be less than the whole
     * interval. Without a profile it falls back to this interval's own length.
     */
    public long getLengthScheduleDay() {
        long result = 0;
        if (this.scheduleDay != null) {
            for (IntervalDaySchedule interval : this.scheduleDay.getSchedule()) {
                if (interval != null) {
                    result += interval.getLength();
                }
            }
        } else {
            result = this.getLength();
        }
        return result;
    }

    /**
     * Limits the sum to time from startDate onward. An entry 8..12 with startDate 10 adds 2, and
     * entries ending before startDate add nothing. The fallback path ignores startDate.
     */
    public long getLengthScheduleDay(long startDate) {
        long result = 0;
        long length = 0;
        if (this.scheduleDay != null) {
            for (IntervalDaySchedule interval : this.scheduleDay.getSchedule()) {
                if (interval != null && interval.getEnd() >= startDate) {
                    length = interval.getEnd() - Math.max(startDate, interval.getBegin());
                    result += length;
                }
            }
        } else {
            result = this.getLength();
        }
        return result;
    }

}

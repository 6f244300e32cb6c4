/*
 * Pools the work-profile intervals that share one window and tracks their combined capacity in a
 * Quantity. Adding an interval raises both the total and its initial value. useCapacity lowers the
 * total and drains the intervals' real quantities in list order. restoreValue delegates to the
 * Quantity's own restore.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.data.Quantity;
import com.teldenex.processes.facade.interval.IIntervalCounter;

import java.util.LinkedList;
import java.util.List;

public class IntervalCounter implements IIntervalCounter {

    private List<IntervalWorkProfile> listIntervalProfile = null;

    private long begin = 0;

    private long end = 0;

    private Quantity totalCapacity = null;

    public IntervalCounter(long begin, long end) {
        this.begin = begin;
        this.end = end;
        this.totalCapacity = new Quantity(0);
        this.listIntervalProfile = new LinkedList<IntervalWorkProfile>();
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public boolean addIntervalProfile(IntervalWorkProfile intrvl) {
        boolean result = false;
        result = this.listIntervalProfile.add(intrvl);
        if (result) {
            this.totalCapacity.setValue(this.totalCapacity.getValue() + intrvl.getCapacity());
            this.totalCapacity.changeInitialValue(this.totalCapacity.getValue());
        }
        return result;
    }

    /**
     * qtyUsed and remainQty are applied separately: the first comes off the total, the second is
     * drained from the intervals in order. Null intervals and those whose periodical intensity
     * counter requires extra capacity are skipped. For example, remainQty 5 over real quantities 3
     * and 4 empties the first and takes 2 from the second.
     */
    public void useCapacity(double qtyUsed, double remainQty) {

        this.totalCapacity.setValue(this.totalCapacity.getValue() - qtyUsed);

        double quantity = 0;

        for (IntervalWorkProfile intrvl : listIntervalProfile) {
            if (intrvl == null || intrvl.getCounterPeriodicalIntensity().isRequiredExtraCapacity()) {
                continue;
            }
            quantity = intrvl.getRealQuantity();
            if (remainQty > quantity) {
                remainQty -= quantity;
                intrvl.substractRealQuantity(quantity);
            } else {
                intrvl.substractRealQuantity(remainQty);
                break;
            }
        }



    }


    public double getTotalCapacity() {
        return totalCapacity.getValue();
    }


    public void restoreValue() {
        totalCapacity.restoreValue();
    }

}

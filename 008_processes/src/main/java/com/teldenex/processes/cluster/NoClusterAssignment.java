/*
 * A cluster policy where every operation is a no-op. isUndoNeeded is always false, the constraint
 * start date is always 0, and isCheckConstraintClusterNeeded reports false, so callers can hold an
 * AbstractClusterAssignment without null checks.
 */
package com.teldenex.processes.cluster;

import com.teldenex.processes.interval.IntervalCapacity;

public class NoClusterAssignment extends AbstractClusterAssignment {

    @Override
    public void terminate() {
        // Do Nothing
    }

    @Override
    public void restoreValue() {
        // Do Nothing
    }

    @Override
    public void addInterval(IntervalCapacity newInterval) {
        // Do Nothing
    }

    @Override
    public boolean isUndoNeeded() {
        return false;
    }

    @Override
    public long getNewConstraintStartDate() {
        return 0;
    }

    @Override
    public void setLagMax(long lagMax) {
        // Do Nothing
    }

    @Override
    public void setPercentageLimit(double percentageLimit) {
        // Do Nothing
    }

    @Override
    public boolean isCheckConstraintClusterNeeded() {
        return false;
    }

}

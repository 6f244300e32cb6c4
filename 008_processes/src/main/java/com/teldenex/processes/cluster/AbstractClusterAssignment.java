package com.teldenex.processes.cluster;

import com.teldenex.processes.interval.IntervalCapacity;

/**
 * Cluster strategy for added intervals. NoClusterAssignment turns checking off; ClusterAssignment
 * checks gaps against a lag and cluster shares against a percentage limit.
 */
public abstract class AbstractClusterAssignment {

    public abstract boolean isCheckConstraintClusterNeeded();

    public abstract void terminate();

    public abstract void restoreValue();

    public abstract void addInterval(IntervalCapacity newInterval);

    /**
     * Undo the previous execution if the level of cluster is over LIMIT (quantity and/or percentage) or not yet
     */
    public abstract boolean isUndoNeeded();


    public abstract long getNewConstraintStartDate();

    public abstract void setLagMax(long lagMax);

    public abstract void setPercentageLimit(double percentageLimit);


}

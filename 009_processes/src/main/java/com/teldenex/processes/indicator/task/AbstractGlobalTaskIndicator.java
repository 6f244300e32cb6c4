/*
 * Declares the contract for a running tally of planning results. It covers a completed-task count,
 * total, remaining and dropped load, and allocated quantity split into simple,
 * effectiveness-profile, quality and lost shares. It also holds an allocation window widened by
 * earliest start dates and latest end dates. Callers feed the tally through the add and increase
 * methods and read it back through the getters.
 */
package com.teldenex.processes.indicator.task;

public abstract class AbstractGlobalTaskIndicator {


    public abstract double getLostQuantityAllocated();

    public abstract long getLengthAllocation();

    public abstract int getNumberOfCompletedTask();

    public abstract void increaseNumberOfCompletedTask();

    public abstract double getTotalLoad();

    public abstract void addTotalLoad(double qty);

    public abstract double getTotalRemainLoad();

    public abstract void addTotalRemainLoad(double qty);

    public abstract double getTotalDroppedQty();

    public abstract void addTotalDroppedQty(double qty);

    public abstract void addSimpleAllocated(double qty);

    public abstract void addEffectivenessProfileAllocated(double qty);

    public abstract void addQualityTaskAllocated(double qty);
    public abstract void addLostQuantityAllocated(double qty);

    public abstract double getSimpleAllocated();

    public abstract double getEffectivenessProfileAllocated();

    public abstract double getQualityTaskAllocated();

    public abstract void addEarliestStartDateAllocation(long date);

    public abstract void addLatestEndDateAllocation(long date);
}

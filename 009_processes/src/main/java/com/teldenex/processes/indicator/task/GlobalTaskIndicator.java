/*
 * Keeps every indicator in a plain field. Each add method sums its argument into one counter with
 * no checks, so negative or repeated values are summed exactly as given. The allocation window is
 * held as a running minimum of start dates and a running maximum of end dates.
 */
package com.teldenex.processes.indicator.task;

public class GlobalTaskIndicator extends AbstractGlobalTaskIndicator {


    /**
     * These sentinels make sure the first start date passed to addEarliestStartDateAllocation and
     * the first end date passed to addLatestEndDateAllocation always replace them.
     */
    private long startDatePlanning = Long.MAX_VALUE;
    private long endDatePlanning = Long.MIN_VALUE;


    private int numberOfCompletedTask = 0;

    private double totalLoad = 0;
    private double totalRemainLoad = 0;
    private double totalDroppedQty = 0;


    private double simpleAllocated = 0;
    private double effectivenessProfileAllocated = 0;
    private double qualityTaskAllocated = 0;
    private double lostQuantityAllocated = 0;

    public GlobalTaskIndicator() {
    }

    public double getTotalLoad() {
        return totalLoad;
    }

    public void addTotalLoad(double qty) {
        this.totalLoad += qty;
    }

    public double getTotalRemainLoad() {
        return totalRemainLoad;
    }

    public void addTotalRemainLoad(double qty) {
        this.totalRemainLoad += qty;
    }


    public double getTotalDroppedQty() {
        return totalDroppedQty;
    }

    public void addTotalDroppedQty(double qty) {
        this.totalDroppedQty += qty;
    }

    public double getSimpleAllocated() {
        return simpleAllocated;
    }

    public double getEffectivenessProfileAllocated() {
        return effectivenessProfileAllocated;
    }

    public double getQualityTaskAllocated() {
        return qualityTaskAllocated;
    }

    public void addSimpleAllocated(double qty) {
        this.simpleAllocated += qty;
    }

    public void addEffectivenessProfileAllocated(double qty) {
        this.effectivenessProfileAllocated += qty;
    }

    public void addQualityTaskAllocated(double qty) {
        this.qualityTaskAllocated += qty;
    }

    public void increaseNumberOfCompletedTask() {
        this.numberOfCompletedTask++;
    }

    public int getNumberOfCompletedTask() {
        return numberOfCompletedTask;
    }

    public void addEarliestStartDateAllocation(long date) {
        startDatePlanning = Math.min(startDatePlanning, date);
    }

    public void addLatestEndDateAllocation(long date) {
        endDatePlanning = Math.max(endDatePlanning, date);
    }

    /**
     * Spans from the earliest start to the latest end seen. For example, starts 100 and 40 with
     * ends 300 and 250 give 300 - 40 = 260. The result is meaningful only after at least one start
     * date and one end date have been added.
     */
    public long getLengthAllocation() {
        return endDatePlanning - startDatePlanning;
    }

    public void addLostQuantityAllocated(double qty) {
        lostQuantityAllocated += qty;
    }

    public double getLostQuantityAllocated() {
        return lostQuantityAllocated;
    }
}

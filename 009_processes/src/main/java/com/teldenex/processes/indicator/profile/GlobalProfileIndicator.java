package com.teldenex.processes.indicator.profile;

/**
 * <p>
 * Implementation of the interface AbstractGlobalProfileIndicator.
 * </p>
 */
public class GlobalProfileIndicator extends AbstractGlobalProfileIndicator {

    /**
     * Cumulated cost of planning process.
     */
    private long cost = 0L;

    /**
     * Cumulated quantity of workload used through all planning process.
     */
    private double totalUsedQty = 0.0;

    /**
     * Cumulated quantity of workload available during planning process.
     */
    private double totalInitialQty = 0.0;

    /**
     * Return the total quantity used during the planning process.
     * 
     * @return the total quantity used during the planning process
     */
    public double getTotalUsedQty() {
        return totalUsedQty;
    }

    /**
     * Add new quantity used to the total used quantity.
     * 
     * @param _value
     *            Quantity added to the total used quantity
     */
    public void addTotalUsedQty(final double _value) {
        // There is no sign check, so a negative value lowers the total.
        this.totalUsedQty += _value;
    }

    /**
     * Return the total initial quantity provided to the planning.
     * 
     * @return the total initial quantity provided to the planning
     */
    public double getTotalInitialQty() {
        return totalInitialQty;
    }

    /**
     * Add additional quantity to the total quantity.
     * 
     * @param _value
     *            quantity to add
     */
    public void addTotalInitialQty(final double _value) {
        this.totalInitialQty += _value;
    }

    /**
     * Add cost to the total cost.
     * 
     * @param _value
     *            cost value to add
     */
    public void addCost(final long _value) {
        // Long addition wraps silently on overflow.
        cost += _value;
    }

    /**
     * Return the total cost of the planning process.
     * 
     * @return the total cost of the planning process
     */
    public long getCost() {
        return cost;
    }

    /**
     * Restore all value to the initial value.
     */
    public void restoreValue() {
        // The initial quantity is cleared too, so it must be added again after a reset before
        // ratios against it mean anything.
        cost = 0;
        totalUsedQty = totalInitialQty = 0.0;
    }
}

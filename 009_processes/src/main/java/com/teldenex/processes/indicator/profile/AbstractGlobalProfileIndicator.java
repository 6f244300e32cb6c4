package com.teldenex.processes.indicator.profile;

/**
 * <p>
 * Indicator propagated to all resource over the planning process.
 * </p>
 */
public abstract class AbstractGlobalProfileIndicator {


    /**
     * Return total cost of all assignments on the resource over the period.
     * 
     * @return total cost of all assignments on the resource over the period.
     */
    public abstract long getCost();

    /**
     * Add cash flow to global cost.
     * 
     * @param _value
     *            cash flow to add
     */
    public abstract void addCost(final long _value);

    /**
     * Return initial quantity of all resources during the period.
     * 
     * @return initial quantity of all resources during the period.
     */
    public abstract double getTotalInitialQty();

    /**
     * Return the used quantity of all resources during the period.
     * 
     * @return the used quantity of all resources during the period. 
     */
    public abstract double getTotalUsedQty();

    /**
     * Add to the used quantity the new quantity used.
     * 
     * @param _value
     *            Value to add to the used quantity
     */
    public abstract void addTotalUsedQty(double _value);

    /**
     * Add quantity to the initial quantity of resource.
     * 
     * @param _value
     *            quantity to add
     */
    public abstract void addTotalInitialQty(double _value);

    /**
     * Set all the data to its initial value.
     */
    public abstract void restoreValue();
}

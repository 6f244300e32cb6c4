/*
 * Null-object variant of the global profile indicator: every add method discards its value and
 * every getter returns zero, so code can call it unconditionally when no global totals are wanted.
 */
package com.teldenex.processes.indicator.profile;

/**
 * <p>
 * Empty implementation of the interface AbstractGlobalProfileIndicator.
 * </p>
 */
public class NoGlobalProfileIndicator extends AbstractGlobalProfileIndicator {

    /**
     * {@inheritDoc}
     */
    public void addCost(final long _value) { }
    /**
     * {@inheritDoc}
     */
    public void addTotalInitialQty(final double _value) {
    }
    /**
     * {@inheritDoc}
     */
    public void addTotalUsedQty(final double _value) { }
    /**
     * {@inheritDoc}
     */
    public long getCost() {
        // Stays zero whatever addCost received.
        return 0L;
    }
    /**
     * {@inheritDoc}
     */
    public double getTotalInitialQty() {
        return 0.0;
    }
    /**
     * {@inheritDoc}
     */
    public double getTotalUsedQty() {
        return 0.0;
    }
    /**
     * {@inheritDoc}
     */
    public void restoreValue() { }
}

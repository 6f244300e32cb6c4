/*
 * A capacity interval that also tracks its quantity as a percentage of a fixed total, recomputed
 * whenever the quantity changes.
 */
package com.teldenex.processes.cluster;

import com.teldenex.processes.interval.IntervalCapacity;

public class IntervalCluster extends IntervalCapacity {


    public IntervalCluster(long begin, long end, double quantity, double totalQty) {
        super(begin, end, quantity);
        this.totalQty = totalQty;
        updatePercentage();
    }

    // Attribute

    private double totalQty = 0;
    private double percentage = 0;

    public double getPercentage() {
        return percentage;
    }

    private void updatePercentage() {
        if (totalQty > 0) {
            // For example, quantity 50 and totalQty 200 give 25; with totalQty zero or negative
            // the percentage stays at its previous value.
            this.percentage = (quantity * 100) / totalQty;
        }
    }

    @Override
    public void setQuantity(double quantity) {
        super.setQuantity(quantity);
        // setEnd is not overridden, because the percentage depends only on quantity.
        updatePercentage();
    }



}

/*
 * Spreads a quantity evenly over the interval and keeps a density equal to quantity divided by
 * length. Setting the quantity recomputes the density. Setting the density or moving either bound
 * recomputes the quantity from the density, so the two stay consistent as the window changes.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.toolkit.QuantityToolKit;

public class IntervalCapacity extends IntervalProcess {

    protected double quantity = 0;
    protected double density = 0;

    public IntervalCapacity(long begin, long end, double quantity) {
        super(begin, end);
        this.setQuantity(quantity);
        roundQuantity();
        updateDensity();
    }

    public IntervalCapacity(long begin, long end, double quantity, double density) {
        super(begin, end);
        this.density = density;
        this.setQuantity(quantity);
        roundQuantity();
    }

    public void checkInterval() {
        if (this.getBegin() > this.getEnd()) {
            this.setBegin(this.getEnd());
        }
    }

    public double getQuantity() {
        return quantity;
    }

    /**
     * Treats a positive quantity below the QuantityToolKit minimum as nothing and zeroes both
     * quantity and density. Negative values are left untouched.
     */
    private void roundQuantity() {
        if (quantity > 0 && quantity < QuantityToolKit.getMIN()) {
            quantity = 0;
            density = 0;
        }
    }

    /**
     * A zero density is recomputed from the quantity on each read. This covers the four-argument
     * constructor being given density 0.
     */
    public double getDensity() {

        if (density == 0) {
            updateDensity();
        }

        return density;
    }

    protected void updateQuantity() {

        if (density == 0) {
            setQuantity(0);
        } else {
            setQuantity(density * this.getLength());
        }
        roundQuantity();
    }

    /**
     * For example, quantity 60 over begin 0 and end 120 gives density 0.5.
     */
    protected void updateDensity() {

        if (quantity == 0) {
            density = 0;
        } else {
            density = quantity / this.getLength();
        }
    }

    public void setDensity(double density) {
        this.density = density;
        updateQuantity();
    }

    public void addQuantity(double q) {
        this.setQuantity(this.getQuantity() + q);
        updateDensity();

    }

    public double getCapacity() {
        return getQuantity();
    }

    public double getQuantityRemain() {
        return getQuantity();
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
        updateDensity();
    }

    /**
     * Never goes below zero: subtracting 15 from 10 leaves 0.
     */
    public void substractQuantity(double substractQty) {

        if (substractQty < quantity) {
            setQuantity(quantity - substractQty);
        } else {
            setQuantity(0);
        }
        roundQuantity();

    }

    /**
     * Keeps the density and recomputes the quantity: density 0.5 with begin moved from 0 to 40 and
     * end 120 gives quantity 40.
     */
    public void setBegin(long begin) {
        super.setBegin(begin);
        updateQuantity();
    }

    public void setEnd(long end) {
        super.setEnd(end);
        updateQuantity();
    }

    public void restoreValue() {
        super.restoreValue();
        this.quantity = 0;
        this.density = 0;
    }
}

/*
 * Holds the used, dropped and remaining amounts of one necessary profile as plain values, so
 * PreviousDataTask can keep them per profile and copy them back onto the profile's quantity.
 */
package com.teldenex.processes.allocator.checkconstraint;

public class PreviousQuantityNecessary {

	private double quantityUsed = 0d;

	private double qtyDropped = 0d;

	private double quantityRemaining = 0d;

	public PreviousQuantityNecessary() {

	}

	public double getQuantityUsed() {
		return quantityUsed;
	}

	public void setQuantityUsed(double quantityUsed) {
		this.quantityUsed = quantityUsed;
	}

	public double getQtyDropped() {
		return qtyDropped;
	}

	public void setQtyDropped(double qtyDropped) {
		this.qtyDropped = qtyDropped;
	}

	public double getQuantityRemaining() {
		return quantityRemaining;
	}

	public void setQuantityRemaining(double quantityRemaining) {
		this.quantityRemaining = quantityRemaining;
	}
}

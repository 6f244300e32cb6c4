package com.teldenex.biz.util;

import java.text.DecimalFormat;

/**
 * An item to represent rates with several possible values
 */
public class Rate {

	private double quantity;

	private double total;

	public Rate() {
		quantity = 0;
		total = 0;
	}

	/**
	 * @param qtt
	 * @param tot
	 */
	public Rate(final double qtt, final double tot) {
		quantity = qtt;
		total = tot;
	}

	// TODO test !!
	/**
	 * Adds the values of the rate with the current values
	 * 
	 * @param qtt
	 * @param tot
	 */
	public void add(final double qtt, final double tot) {
		quantity += qtt;
		total += tot;
	}

	/**
	 * Adds the values of the rate with the current values
	 * 
	 * @param rate
	 */
	public void add(final Rate rate) {
		// Both parts are summed, so merged ratios are weighted: (3,4) plus (1,6) gives (4,10),
		// value 0.4, not the mean of 0.75 and 0.167.
		add(rate.quantity, rate.total);
	}

	/**
	 * Calculates an actual value
	 */
	public double getValue() {
		// Return 100% if no total
		if (total == 0) {
			// With a zero total the value is 1 whatever the quantity, so Rate(0, 0) is null, NaN
			// and full at once.
			return 1;
		}
		// For example quantity 3 and total 4 give 0.75, which toString shows as 75.00%.
		return quantity / total;
	}

	/**
	 * Nullity test for this rate (sometimes equivalent to nhod : <code>rate.getValue() == 0</code>)
	 */
	public boolean isNull() {
		if (quantity == 0)
			return true;
		return false;
	}

	/**
	 * Test if the rate has not applicable value for its value
	 */
	public boolean isNaN() {
		if (total == 0)
			return true;
		return false;
	}

	/**
	 * Over nullity test for this rate (sometimes equivalent to nhod : <code>rate.getValue() == 1</code>)
	 */
	public boolean isFull() {
		if (quantity == total)
			return true;
		return false;
	}

	private static final DecimalFormat DF = new DecimalFormat("###,###,###,##0.0");
	private static final DecimalFormat DFP = new DecimalFormat("#0.00");

	/**
	 * {@inheritDoc}
	 * <p>
	 * Computes a representation of the value
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(DF.format(quantity));
		b.append(" / ").append(DF.format(total));
		b.append(" : ").append(DFP.format(getValue() * 100));
		b.append("%");
		return b.toString();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Returns the equality addressing the values
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Rate))
			return false;
		Rate r = (Rate) o;
		if (r.quantity == quantity && r.total == total)
			return true;
		return false;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Returns hashcode of the object computed from quantity and total
	 */
	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal rates share a hash code.
		return (int) (quantity * total);
	}

}

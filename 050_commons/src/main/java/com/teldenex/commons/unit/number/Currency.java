/*
 * Wraps an amount of money in one immutable double, which alone drives equality, hash code and
 * text.
 */
package com.teldenex.commons.unit.number;

/**
 * An amount of money.
 */
public class Currency {

	private final double value;

	public Currency(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		// Double.compare treats NaN as equal to itself and 0.0 as unlike -0.0, which keeps equals
		// in line with hashCode.
		return obj instanceof Currency && Double.compare(((Currency) obj).value, value) == 0;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(value);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}

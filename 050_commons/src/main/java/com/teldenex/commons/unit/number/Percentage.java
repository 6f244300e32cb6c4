/*
 * Holds a ratio as an immutable double; multiply returns a new instance, so scaling never changes
 * the original.
 */
package com.teldenex.commons.unit.number;

/**
 * A ratio, 1 standing for 100%.
 */
public class Percentage {

	private final double value;

	public Percentage(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public Percentage multiply(double factor) {
		// Scales the ratio: 0.5 times 2 gives a new Percentage of 1.0, that is 100%.
		return new Percentage(value * factor);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Percentage && Double.compare(((Percentage) obj).value, value) == 0;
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

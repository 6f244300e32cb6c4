package com.teldenex.commons.unit.number;

/**
 * A number of units (people, capacity factor) held over a period.
 */
public class Quantity {

	private final double value;

	public Quantity(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	/**
	 * @return true if the value is 0
	 */
	public boolean isNull() {
		return value == 0d;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Quantity && Double.compare(((Quantity) obj).value, value) == 0;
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

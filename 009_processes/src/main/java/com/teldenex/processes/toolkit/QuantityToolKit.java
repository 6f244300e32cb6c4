/*
 * Clamps quantities: values that are not positive, or positive up to 0.001, become 0, and larger
 * values pass unchanged.
 */
package com.teldenex.processes.toolkit;

public abstract class QuantityToolKit {
	private static final double MIN = 0.001;

	public static double correctRound(double value) {
		double result = 0;
		if (value > 0) {
			if (value > MIN) {
				result = value;
			} else {
				result = 0;
			}
		}
		return result;
	}

	public static double getMIN() {
		return MIN;
	}

}

package com.teldenex.commons;

public final class Maths {

	private Maths() {
	}

	/**
	 * Rounds value to the nearest multiple of step, halves going up: round(1499.6, 1000) gives
	 * 1000, round(1500, 1000) gives 2000.
	 */
	public static long round(double value, long step) {
		return Math.round(value / step) * step;
	}
}

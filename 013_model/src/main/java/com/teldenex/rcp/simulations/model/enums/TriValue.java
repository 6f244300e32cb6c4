/*
 * Three-state flag where only TRUE converts to true, so UNKNOWN reads as false; fromBoolean never
 * yields UNKNOWN.
 */
package com.teldenex.rcp.simulations.model.enums;

public enum TriValue {
	TRUE, FALSE, UNKNOWN;

	public boolean toBoolean() {
		switch (this) {
		case TRUE:
			return true;
		case FALSE:
			return false;
		case UNKNOWN:
			return false;
		default:
			return false;
		}
	}

	public static TriValue fromBoolean(Boolean b) {
		return b ? TRUE : FALSE;
	}
}

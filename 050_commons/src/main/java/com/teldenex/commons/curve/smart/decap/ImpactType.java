package com.teldenex.commons.curve.smart.decap;

/**
 * Cause of a capacity impact.
 */
public enum ImpactType {
	MANUAL_UNAVAILABILITY
}

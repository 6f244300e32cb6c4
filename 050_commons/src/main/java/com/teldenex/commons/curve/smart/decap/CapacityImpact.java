package com.teldenex.commons.curve.smart.decap;

/**
 * Part of the capacity of a period taken away by one cause: its type, the id of the object it
 * comes from and the impact (1 for the whole capacity).
 */
public class CapacityImpact {

	private final ImpactType type;

	private final String sourceId;

	private double impact;

	public CapacityImpact(ImpactType type, String sourceId) {
		this.type = type;
		this.sourceId = sourceId;
	}

	public void setImpact(double impact) {
		this.impact = impact;
	}

	@Override
	public String toString() {
		return type + "(" + sourceId + ") " + impact;
	}
}

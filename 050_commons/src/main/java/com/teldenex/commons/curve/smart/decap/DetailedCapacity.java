package com.teldenex.commons.curve.smart.decap;

import java.util.ArrayList;
import java.util.List;

/**
 * The capacity of a period decomposed into the impacts that reduce it.
 */
public class DetailedCapacity {

	private final List<CapacityImpact> impacts = new ArrayList<CapacityImpact>();

	public void addImpact(CapacityImpact impact) {
		impacts.add(impact);
	}

	@Override
	public String toString() {
		return impacts.toString();
	}
}

/*
 * Simple holder that pairs a long label with a raw value. Both are set in the constructor and read
 * through getters.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

public class RadarValueImpl implements IRadarValue {

	private String longName;
	private Double value;

	public RadarValueImpl(String longName, Double value) {
		this.longName = longName;
		this.value = value;
	}

	public String getLongName() {
		return longName;
	}

	public Double getValue() {
		return value;
	}
	
}

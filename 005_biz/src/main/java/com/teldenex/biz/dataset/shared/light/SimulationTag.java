/*
 * Simulation node; its name is compared with the hidden marker.
 */
package com.teldenex.biz.dataset.shared.light;

public class SimulationTag extends LightSimulationTag {
	private String name;

	public void setName(String value) {
		this.name = value;
	}

	String getName() {
		return name;
	}

}

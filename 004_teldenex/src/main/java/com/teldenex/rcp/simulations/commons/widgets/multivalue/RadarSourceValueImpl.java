/*
 * Holds one computed radar vertex: the long and short labels, the scaled value and the pixel
 * offset from the center. All are set in the constructor and only read afterwards through getters.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import org.eclipse.swt.graphics.Point;

public class RadarSourceValueImpl implements IRadarSourceValue {

	private String longName;
	private String shortName;
	private Double value;
	private Point point;

	public String getLongName() {
		return longName;
	}

	public Point getPoint() {
		return point;
	}

	public String getShortName() {
		return shortName;
	}

	public Double getValue() {
		return value;
	}

	public RadarSourceValueImpl(String longName, String shortName, Double value, Point point) {
		this.longName = longName;
		this.shortName = shortName;
		this.value = value;
		this.point = point;
	}
}

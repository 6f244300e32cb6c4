/*
 * Describes one plotted radar vertex: its value, its labels and its pixel offset.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import org.eclipse.swt.graphics.Point;

public interface IRadarSourceValue {
	public Double getValue();
	public String getShortName();
	public String getLongName();
	
	public Point getPoint();
}

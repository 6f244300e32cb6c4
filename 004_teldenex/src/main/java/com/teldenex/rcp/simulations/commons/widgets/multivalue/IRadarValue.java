/*
 * Holds one raw input value of a radar model and its long label.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

public interface IRadarValue {
	public Double getValue();
	public String getLongName();
}

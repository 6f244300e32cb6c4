/*
 * Supplies the named values a radar chart plots, together with their count.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import java.util.Map;

public interface IRadarModel {
	public String getName();
	public int getNumberOfVariables();
	
	public Map<String, IRadarValue> getValues();
}

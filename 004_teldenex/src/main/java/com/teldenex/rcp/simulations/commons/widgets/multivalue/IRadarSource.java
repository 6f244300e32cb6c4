/*
 * Exposes the plotted points of one radar polygon, one per vertex.
 */
package com.teldenex.rcp.simulations.commons.widgets.multivalue;

import java.util.List;

public interface IRadarSource {
	public List<IRadarSourceValue> getRadarValues();
}

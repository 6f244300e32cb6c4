/*
 * Typed contract: a chart receives its model and can be disposed.
 */
package com.teldenex.rcp.simulations.ui.chart;

import com.teldenex.rcp.simulations.ui.chart.model.ChartModel;

public interface Chart<E extends ChartModel> {
	public void setModel(E model);
	public void dispose();
}

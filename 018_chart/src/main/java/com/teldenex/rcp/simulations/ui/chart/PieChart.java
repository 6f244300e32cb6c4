/*
 * Pie chart contract that fixes the model type to PieChartModel.
 */
package com.teldenex.rcp.simulations.ui.chart;

import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;

public interface PieChart extends Chart<PieChartModel> {
	
}

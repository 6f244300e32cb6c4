/*
 * Contract for a performance-index chart exposing the cost and schedule performance indices as two
 * discontinuous line series.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;

/**
 * Performance index line chart
 */
public interface BaseIndexPerformanceModel extends ChartModel {

	public DiscontinuousLineSerie getCostPerformanceIndex();
	
	public DiscontinuousLineSerie getSchedulePerformanceIndex();
}

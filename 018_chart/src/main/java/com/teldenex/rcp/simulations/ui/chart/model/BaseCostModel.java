/*
 * Contract for a cost chart exposing three discontinuous line series: planned, earned and real
 * cost.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.rcp.simulations.ui.chart.serie.DiscontinuousLineSerie;

/**
 * Base line chart
 */
public interface BaseCostModel extends ChartModel {

	public DiscontinuousLineSerie getPlannedCost();

	public DiscontinuousLineSerie getEarnedCost();

	public DiscontinuousLineSerie getRealCost();
}

/*
 * Dashboard chart data giving task names and three duration lists: initial, current and completed.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardDurations Chart Model
 */
public interface DashboardDurationsModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getInitialDurationList();

	public List<Double> getCurrentDurationList();

	public List<Double> getCompletedDurationList();

}

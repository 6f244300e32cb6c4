/*
 * Dashboard chart data giving task names and a list of deviation values.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardDeviations Chart Model
 */
public interface DashboardDeviationsModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getDeviationsList();

}

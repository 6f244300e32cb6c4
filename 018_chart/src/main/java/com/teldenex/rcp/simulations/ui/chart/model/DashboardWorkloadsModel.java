/*
 * Dashboard chart data giving task names and three workload lists: initial, current and completed.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardWorkloads Chart Model
 */
public interface DashboardWorkloadsModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getInitialWorkloadList();

	public List<Double> getCurrentWorkloadList();

	public List<Double> getCompletedWorkloadList();

}

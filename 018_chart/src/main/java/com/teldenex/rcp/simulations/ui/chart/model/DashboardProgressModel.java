/*
 * Dashboard chart data giving task names, with the completed and planned progress values as lists
 * of doubles.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardProgress Chart Model
 */
public interface DashboardProgressModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getCompletedProgressList();

	public List<Double> getPlannedProgressList();

}

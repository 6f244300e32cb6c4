/*
 * Dashboard chart data giving task names and a list of days-to-finish values.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardDaysToFinish Chart Model
 */
public interface DashboardDaysToFinishModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getDaysToFinishList();

}

/*
 * Dashboard chart data giving task names plus separate lists of cost and income values.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardCosts Chart Model
 */
public interface DashboardCostsModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getCostList();

	public List<Double> getIncomeList();

}

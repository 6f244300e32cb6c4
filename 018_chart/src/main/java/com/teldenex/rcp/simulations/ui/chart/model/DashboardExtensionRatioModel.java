/*
 * Dashboard chart data giving task names, the initial and current extension ratios, and a separate
 * list of durations.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

/**
 * DashboardExtensionRatio Chart Model
 */
public interface DashboardExtensionRatioModel extends ChartModel {

	public List<String> getTaskNameList();

	public List<Double> getInitialExtensionRatioList();

	public List<Double> getCurrentExtensionRatioList();

	public List<Double> getDurationList();

}

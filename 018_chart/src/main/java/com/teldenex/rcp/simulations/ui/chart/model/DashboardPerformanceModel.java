package com.teldenex.rcp.simulations.ui.chart.model;

/**
 * DashboardPerformance Chart Model
 */
public interface DashboardPerformanceModel extends PieChartModel {
}

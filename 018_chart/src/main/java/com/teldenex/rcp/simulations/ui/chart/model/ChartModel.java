package com.teldenex.rcp.simulations.ui.chart.model;

/**
 * Model to use in charts.
 */
public interface ChartModel {

}

/*
 * Per-role histogram data: role names, with the total allocated and achieved values as lists of
 * doubles, a current date and a list of colors.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;

/**
 * Resource Histogram model for portfolio scheduling perspective.
 */
public interface PortfolioMultiRoleHistogramModel extends ChartModel {

	public List<String> getRoleNames();

	public List<Double> getRoleTotalAllocated();

	public List<Double> getResourceAchieved();

	public DateTime getCurrentDate();

	public List<Color> getColors();
}

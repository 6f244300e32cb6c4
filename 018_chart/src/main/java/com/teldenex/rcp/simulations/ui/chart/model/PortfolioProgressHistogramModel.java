/*
 * Per-project histogram data: project names, with the realized and planned values as lists of
 * doubles, a current date and a list of colors.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;

/**
 * Project progress histogram model for portfolio scheduling perspective.
 */
public interface PortfolioProgressHistogramModel extends ChartModel {

	public List<String> getProjectNames();

	public List<Double> getRealized();

	public List<Double> getPlanned();

	public DateTime getCurrentDate();

	public List<Color> getColors();
}

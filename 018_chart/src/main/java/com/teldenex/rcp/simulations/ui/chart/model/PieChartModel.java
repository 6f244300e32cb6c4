/*
 * Describes a pie chart through its title, legend visibility, pie series and background color. It
 * also gives an integer thickness and explosion, an ordering flag, and the Double returned by
 * groupWhenLowerThan.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.rcp.simulations.ui.chart.serie.PieSerie;

import java.util.Collection;

import org.eclipse.swt.graphics.Color;

public interface PieChartModel extends ChartModel {

	public String getTitle();

	public boolean isLegendVisible();

	public Collection<PieSerie> getPieSeries();

	public Color getBackgroundColor();

	public int getThickness();

	public int getExplosion();

	public Double groupWhenLowerThan();

	public boolean isOrdered();

}

/*
 * Supplies progress as a list of AllocationCurves, along with lists of completion dates, realized
 * dates, initial progress rates and colors. It also gives a single last realized date, an end date
 * and a total simulation load held as a Long.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.commons.curve.smart.AllocationCurve;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;

/**
 * Multiple line chart model for portfolio scheduling perspective.
 */
public interface PortfolioProgressMultiModel extends ChartModel {

	public List<AllocationCurve> getProgress();

	public DateTime getLastRealizedDate();

	public List<DateTime> getProjectCompletionDates();

	public List<DateTime> getRealizedDates();

	public List<Double> getInitialProgressRate();

	public Long getTotalSimulationLoad();

	public List<Color> getColors();

	public DateTime getEndDate();
}

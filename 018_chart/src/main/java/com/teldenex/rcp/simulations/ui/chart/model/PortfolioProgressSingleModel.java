/*
 * Progress data for one project. It gives the project name and three AllocationCurves for
 * realized, current and previously planned progress. It also supplies the previously planned load
 * as a long, the realized dates, the last realized, completion and end dates, a color and a
 * cumulated flag.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import com.teldenex.commons.curve.smart.AllocationCurve;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;

/**
 * Single line chart
 */
public interface PortfolioProgressSingleModel extends ChartModel {

	public String getProjectName();

	public AllocationCurve getRealized();

	public AllocationCurve getProgress();

	public AllocationCurve getPreviouslyPlanned();

	public DateTime getLastRealizedDate();

	public List<DateTime> getRealizedDates();

	public boolean isCumulated();

	public Color getColor();

	public DateTime getEndDate();

	public long getPreviouslyPlannedLoad();

	public DateTime getProjectCompletionDate();
}

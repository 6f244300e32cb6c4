/*
 * Contract for an indicator chart: a list of dates and two curves of doubles, IC and ID.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

import org.joda.time.DateTime;

public interface IEarnedValueIndicatorsModel extends ChartModel {
	public List<DateTime> getDateList();
	public List<Double> getICCurve();	
	public List<Double> getIDCurve();	
}

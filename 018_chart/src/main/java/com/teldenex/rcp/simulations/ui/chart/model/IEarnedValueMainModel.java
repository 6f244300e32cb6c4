/*
 * Supplies a full date list, a separate list of realized dates, and three curves of doubles: VP,
 * VA and CR.
 */
package com.teldenex.rcp.simulations.ui.chart.model;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Chart model for Earned value curves
 */
public interface IEarnedValueMainModel extends ChartModel {
	public List<DateTime> getDateList();
	public List<DateTime> getRealizedDateList();
	public List<Double> getVPCurve();	
	public List<Double> getVACurve();
	public List<Double> getCRCurve();	
}

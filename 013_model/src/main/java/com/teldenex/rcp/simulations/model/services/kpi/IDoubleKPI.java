package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import org.joda.time.Interval;

/***************************************************************************************************
 * Theme: KPI.<br>
 * Keyword: kpi<br>
 *
 * Interface for the KPIs which calculates numeric values.
 *
 */
public interface IDoubleKPI extends IKPIType
{
	/**
	 * Factor that turns a fraction into a percentage, as in GoalsKPI.getPercentValue.
	 */
	public final static int P100 = 100;

	/**
	 * Returns the KPI value for the planner.
	 * 
	 * @param planner
	 * @param calculate
	 *            - whether to calculate the value when none is stored
	 * @return KPI value
	 */
	public double getValue(ResourcePlanner planner, boolean calculate);

	/**
	 * Returns the KPI value for the planner within the given interval.
	 * 
	 * @param planner
	 * @param interval
	 *            - interval
	 * @param calculate
	 *            - whether to calculate the value when none is stored
	 * @return KPI value
	 */
	public double getValue(ResourcePlanner planner, Interval interval, boolean calculate);

	/**
	 * Returns this KPI's share of its group as a percentage from 0 to 100.
	 */
	public double getPercentValue(ResourcePlanner planner);

	/**
	 * Computes the value now, without reading stored results.
	 */
	public double calculateKPIValue(ResourcePlanner planner);

	public double calculateKPIValue(ResourcePlanner planner, Interval interval);

	public String getUnit();

	/**
	 * Tells whether getPercentValue is meaningful for display.
	 */
	public boolean isPercent();

}

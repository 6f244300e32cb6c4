/*
 * Moves and zooms the date-time window on the first x-axis of a BIRT chart, with all tuning held
 * in fields set through the setters. Each operation casts the chart to ChartWithAxes, rewrites the
 * first axis's scale min and max in place, reapplies groupingInterval, groupingUnit and scaleUnit,
 * and picks the axis step: 1 for windows under 50 whole days, otherwise the step field. reset
 * restores originInterval, which must be set first; toRight and toLeft give null.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.zoom.model;

import java.util.Calendar;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.GroupingUnitType;
import org.eclipse.birt.chart.model.attribute.ScaleUnitType;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Scale;
import org.eclipse.birt.chart.model.data.DateTimeDataElement;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.SeriesGrouping;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.joda.time.Interval;

/**
 * Manipulates with model chart providing zoom/move capabilities
 */
public class ZoomChart implements IZoomChart {

	/**
	 * How many units to increment time by on the chart
	 */
	protected int incrementFactor = 5;
	/**
	 * Type of time unit to increment
	 */
	protected int incrementType = Calendar.DATE;
	/**
	 * How much to zoom
	 */
	protected int zoomFactor = 2;
	/**
	 * Beginning time axis
	 */
	protected Interval originInterval;
	/**
	 * Time range group
	 */
	protected int groupingInterval = 1;
	/**
	 * Time measurement units in group
	 */
	protected GroupingUnitType groupingUnit = GroupingUnitType.DAYS_LITERAL;
	/**
	 * Time axis unit increment
	 */
	protected ScaleUnitType scaleUnit = ScaleUnitType.DAYS_LITERAL;
	/**
	 * Step factor for axis depending on the time scale 
	 */
	protected double step;
	/**
	 * Default step
	 */
	protected double defaultStep = 5d;
	
	/**
	 * Field initializers run before this body, so step starts at defaultStep's 5.
	 */
	public ZoomChart() {
		this.step = defaultStep;
	}
	
	/**
	 * Shifts time on the chart by the given increment
	 */
	private Chart move(Chart chart, int increment) {
		// Non-axis charts throw ClassCastException; the passed chart is changed in place and
		// returned as the same object.
		ChartWithAxes newChart = (ChartWithAxes) chart;
		Axis xAxis = newChart.getAxes().get(0);
		Scale xScale = xAxis.getScale(); 
		SeriesDefinition xSeriesDef = xAxis.getSeriesDefinitions().get(0);
		SeriesGrouping xGrouping = xSeriesDef.getGrouping();

		// Both ends shift by increment units of the Calendar field in incrementType; with the
		// defaults, moveRight shifts 5 days later and moveLeft 5 days earlier.
		DateTimeDataElement startDate = (DateTimeDataElement) xScale.getMin();
		DateTimeDataElement endDate = (DateTimeDataElement) xScale.getMax();
		CDateTime end = endDate.getValueAsCDateTime();		
		end.add(incrementType, increment);
		CDateTime start = startDate.getValueAsCDateTime();
		start.add(incrementType, increment);

		xScale.setMax(DateTimeDataElementImpl.create(end));
		xScale.setMin(DateTimeDataElementImpl.create(start));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);
		
		long horizon = end.getTimeInMillis() - start.getTimeInMillis();
		// Whole days by integer division of 86,400,000 ms: a window of 49 days and 23 hours counts
		// as 49 and gets step 1.
		long days = horizon / (1000*60*60*24);
		if (days < 50) {
			xScale.setStep(1);
		}
		else {
			xScale.setStep(step);
		}
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Change interval(period) on the chart to the passed one
	 */
	private Chart changeInterval(Chart chart, Interval interval) {
		ChartWithAxes newChart = (ChartWithAxes) chart;
		Axis xAxis = newChart.getAxes().get(0);
		Scale xScale = xAxis.getScale(); 
		SeriesDefinition xSeriesDef = xAxis.getSeriesDefinitions().get(0);
		SeriesGrouping xGrouping = xSeriesDef.getGrouping();

		// interval must not be null: reading its end here would throw NullPointerException.
		xScale.setMax(DateTimeDataElementImpl.create(interval.getEndMillis()));
		xScale.setMin(DateTimeDataElementImpl.create(interval.getStartMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		// Same step rule as in move, applied to the new interval's length.
		long horizon = interval.getEndMillis() - interval.getStartMillis();
		long days = horizon / (1000*60*60*24);
		if (days < 50) {
			xScale.setStep(1);
		}
		else {
			xScale.setStep(step);
		}
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Increments time and move to the right
	 */
	@Override
	public Chart moveRight(Chart chart) {
		return move(chart, incrementFactor);
	}

	/**
	 * Decrements time and move to the left
	 */
	@Override
	public Chart moveLeft(Chart chart) {
		return move(chart, -incrementFactor);
	}

	/**
	 * Reduces time by half
	 */
	@Override
	public Chart zoomIn(Chart chart) {
		ChartWithAxes newChart = (ChartWithAxes) chart;
		Axis xAxis = newChart.getAxes().get(0);
		Scale xScale = xAxis.getScale(); 
		SeriesDefinition xSeriesDef = xAxis.getSeriesDefinitions().get(0);
		SeriesGrouping xGrouping = xSeriesDef.getGrouping();

		DateTimeDataElement startDate = (DateTimeDataElement) xScale.getMin();
		DateTimeDataElement endDate = (DateTimeDataElement) xScale.getMax();
		CDateTime end = endDate.getValueAsCDateTime();		
		CDateTime start = startDate.getValueAsCDateTime();

		// Start stays fixed and the end moves in: 101 days with zoomFactor 2 gives 50.5 days, the
		// day count truncates to 50, so the step field applies rather than 1. zoomFactor 0 would
		// throw ArithmeticException.
		Long duration = end.getTimeInMillis() - start.getTimeInMillis();
		duration = duration / zoomFactor;

		xScale.setMax(DateTimeDataElementImpl.create(start.getTimeInMillis() + duration.longValue()));
		xScale.setMin(DateTimeDataElementImpl.create(start.getTimeInMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		long days = duration / (1000*60*60*24);
		if (days < 50) {
			xScale.setStep(1);
		}
		else {
			xScale.setStep(step);
		}
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Increases time by two
	 */
	@Override
	public Chart zoomOut(Chart chart) {
		ChartWithAxes newChart = (ChartWithAxes) chart;
		Axis xAxis = newChart.getAxes().get(0);
		Scale xScale = xAxis.getScale(); 
		SeriesDefinition xSeriesDef = xAxis.getSeriesDefinitions().get(0);
		SeriesGrouping xGrouping = xSeriesDef.getGrouping();

		DateTimeDataElement startDate = (DateTimeDataElement) xScale.getMin();
		DateTimeDataElement endDate = (DateTimeDataElement) xScale.getMax();
		CDateTime end = endDate.getValueAsCDateTime();		
		CDateTime start = startDate.getValueAsCDateTime();

		// Start stays fixed and the end moves out: 30 days times 2 gives 60, so the step becomes
		// the step field instead of 1. The new end is not compared with originInterval.
		Long duration = end.getTimeInMillis() - start.getTimeInMillis();
		duration = duration * zoomFactor;

		xScale.setMax(DateTimeDataElementImpl.create(start.getTimeInMillis() + duration.longValue()));
		xScale.setMin(DateTimeDataElementImpl.create(start.getTimeInMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		long days = duration / (1000*60*60*24);
		if (days < 50) {
			xScale.setStep(1);
		}
		else {
			xScale.setStep(step);
		}
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Resets time to initial period
	 */
	@Override
	public Chart reset(Chart chart) {
		// With originInterval null, changeInterval throws NullPointerException.
		return changeInterval(chart, originInterval);
	}

	/**
	 * No jump behavior here; the null result must not be treated as a chart. DateTimeZoomChart
	 * overrides both.
	 */
	@Override
	public Chart toRight(Chart chart) {
		return null;
	}

	@Override
	public Chart toLeft(Chart chart) {
		return null;
	}

	public int getIncrementFactor() {
		return incrementFactor;
	}

	/**
	 * Negative values swap the directions of moveRight and moveLeft; 0 makes both leave the window
	 * in place.
	 */
	public void setIncrementFactor(int incrementFactor) {
		this.incrementFactor = incrementFactor;
	}

	public int getIncrementType() {
		return incrementType;
	}

	/**
	 * Must be a java.util.Calendar field constant, since it is passed to CDateTime.add;
	 * Calendar.MONTH would shift by months.
	 */
	public void setIncrementType(int incrementType) {
		this.incrementType = incrementType;
	}

	public Interval getOriginInterval() {
		return originInterval;
	}

	public void setOriginInterval(Interval originInterval) {
		this.originInterval = originInterval;
	}

	public int getZoomFactor() {
		return zoomFactor;
	}

	/**
	 * 1 leaves zoomed windows the same length; 0 makes zoomIn divide by zero.
	 */
	public void setZoomFactor(int zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public int getGroupingInterval() {
		return groupingInterval;
	}
	
	/**
	 * Takes effect only on the next move, zoom or reset, which copies it into the chart's series
	 * grouping.
	 */
	public void setGroupingInterval(int groupingInterval) {
		this.groupingInterval = groupingInterval;
	}
	
	public GroupingUnitType getGroupingUnit() {
		return groupingUnit;
	}
	
	public void setGroupingUnit(GroupingUnitType groupingUnit) {
		this.groupingUnit = groupingUnit;
	}
	
	public ScaleUnitType getScaleUnit() {
		return scaleUnit;
	}
	
	public void setScaleUnit(ScaleUnitType scaleUnit) {
		this.scaleUnit = scaleUnit;
	}

	public double getStep() {
		return step;
	}

	/**
	 * Used only for windows of 50 days or more; DateTimeZoomChart overwrites it on each move, zoom
	 * or interval change through calculateStepFromDuration.
	 */
	public void setStep(double step) {
		this.step = step;
	}
}

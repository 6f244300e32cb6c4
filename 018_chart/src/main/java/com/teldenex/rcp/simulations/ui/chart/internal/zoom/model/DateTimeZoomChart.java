/*
 * Moves, zooms and resets the time window on the first x-axis of a BIRT chart, and jumps it to
 * either end of an origin interval. Each operation edits the passed chart's scale in place,
 * reapplies the inherited grouping and unit settings, and sets the axis step through
 * calculateStepFromDuration. curDuration carries the window length between calls, so toRight and
 * toLeft keep the length left by the last zoom. Until setOriginInterval supplies an origin, reset,
 * toRight and toLeft return the chart unchanged.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.zoom.model;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Scale;
import org.eclipse.birt.chart.model.data.DateTimeDataElement;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.SeriesGrouping;
import org.eclipse.birt.chart.model.data.impl.DateTimeDataElementImpl;
import org.eclipse.birt.chart.util.CDateTime;
import org.joda.time.Interval;

public class DateTimeZoomChart extends ZoomChart implements IZoomChart {

	/**
	 * Maximum time period that can be displayed on the chart.
	 */
	protected Interval originInterval = null;
	/**
	 * Duration currently shown, used to get to the start/end of the chart.
	 */
	protected Long curDuration;

	/**
	 * Initializes current duration from the origin interval if not set yet
	 */
	private void setCurrentDuration() {
		// Seeds curDuration only once, from the full origin length; for a 100-day origin it
		// becomes 8,640,000,000 ms.
		if (curDuration == null && originInterval != null)
			curDuration = originInterval.getEndMillis() - originInterval.getStartMillis();
	}

	/**
	 * Shifts time on the chart by the given increment
	 */
	private Chart move(Chart chart, int increment) {
		// A chart without axes makes this cast throw ClassCastException; the passed chart is
		// changed in place and returned.
		ChartWithAxes newChart = (ChartWithAxes) chart;
		Axis xAxis = newChart.getAxes().get(0);
		Scale xScale = xAxis.getScale(); 
		SeriesDefinition xSeriesDef = xAxis.getSeriesDefinitions().get(0);
		SeriesGrouping xGrouping = xSeriesDef.getGrouping();

		DateTimeDataElement startDate = (DateTimeDataElement) xScale.getMin();
		DateTimeDataElement endDate = (DateTimeDataElement) xScale.getMax();
		// Both ends shift by the same calendar amount; with incrementFactor 5 and Calendar.DATE,
		// moveRight slides the window 5 days later.
		CDateTime end = endDate.getValueAsCDateTime();		
		end.add(incrementType, increment);
		CDateTime start = startDate.getValueAsCDateTime();
		start.add(incrementType, increment);

		xScale.setMax(DateTimeDataElementImpl.create(end));
		xScale.setMin(DateTimeDataElementImpl.create(start));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);
		
		// The step comes from the shifted window's length; a move never updates curDuration.
		long horizon = end.getTimeInMillis() - start.getTimeInMillis();
		calculateStepFromDuration(horizon);		
		xScale.setStep(step);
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

		xScale.setMax(DateTimeDataElementImpl.create(interval.getEndMillis()));
		xScale.setMin(DateTimeDataElementImpl.create(interval.getStartMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		// Stored so that a later toRight or toLeft places a window of this same length.
		curDuration = interval.getEndMillis() - interval.getStartMillis(); 
		calculateStepFromDuration(curDuration);		
		xScale.setStep(step);
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Increments time and move to the right
	 */
	@Override
	public Chart moveRight(Chart chart) {
		setCurrentDuration();
		return move(chart, incrementFactor);
	}

	/**
	 * Decrements time and move to the left
	 */
	@Override
	public Chart moveLeft(Chart chart) {
		setCurrentDuration();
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

		// Length is measured from the chart's current scale, not taken from curDuration, then
		// divided: 100 days with zoomFactor 2 becomes 50, and integer division drops leftover
		// milliseconds.
		curDuration = end.getTimeInMillis() - start.getTimeInMillis();
		curDuration = curDuration / zoomFactor;		

		xScale.setMax(DateTimeDataElementImpl.create(start.getTimeInMillis() + curDuration.longValue()));
		xScale.setMin(DateTimeDataElementImpl.create(start.getTimeInMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		calculateStepFromDuration(curDuration);
		xScale.setStep(step);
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

		// Same as zoomIn but multiplied, anchored at the current start; the new end is never
		// compared with the origin.
		curDuration = end.getTimeInMillis() - start.getTimeInMillis();
		curDuration = curDuration * zoomFactor;

		xScale.setMax(DateTimeDataElementImpl.create(start.getTimeInMillis() + curDuration.longValue()));
		xScale.setMin(DateTimeDataElementImpl.create(start.getTimeInMillis()));
		xGrouping.setGroupingInterval(groupingInterval);
		xGrouping.setGroupingUnit(groupingUnit);
		xScale.setUnit(scaleUnit);

		calculateStepFromDuration(curDuration);		
		xScale.setStep(step);
		xScale.setShowOutside(false);

		return newChart;
	}

	/**
	 * Resets time to initial period
	 */
	@Override
	public Chart reset(Chart chart) {
		setCurrentDuration();
		if (originInterval != null)
			return changeInterval(chart, originInterval);
		else
			return chart;
	}

	/**
	 * Move to the end of the chart
	 */
	@Override
	public Chart toRight(Chart chart) {
		setCurrentDuration();
		if (originInterval != null) {
			// Right-aligns a window of curDuration on the origin end: with a 100-day origin and a
			// 20-day curDuration, it covers the origin's last 20 days.
			Interval newInterval = new Interval(originInterval.getEndMillis() - curDuration, originInterval.getEndMillis());
			return changeInterval(chart, newInterval);
		}
		else 
			return chart;
	}

	/**
	 * Move to the start of the chart
	 */
	@Override
	public Chart toLeft(Chart chart) {
		setCurrentDuration();
		if (originInterval != null) {
			// Mirror of toRight: the window starts at the origin start and runs curDuration long.
			Interval newInterval = new Interval(originInterval.getStartMillis(), originInterval.getStartMillis() + curDuration);
			return changeInterval(chart, newInterval);
		}
		else 
			return chart; 
	}

	/**
	 * Sets the shared step field from whole days (integer division by 86,400,000 ms): under 50
	 * gives 1, 50 to 200 defaultStep, 201 to 400 gives 10, 401 to 1000 gives 30, 1001 to 2000
	 * gives 50, above 2000 gives 60. A 365-day window gets 10.
	 */
	private void calculateStepFromDuration(Long duration) {
		Long days = duration / (1000*60*60*24);
		if (days < 50)
			step = 1;
		else if (days > 2000)
			step = 60;
		else if (days > 1000)
			step = 50;
		else if (days > 400)
			step = 30;
		else if (days > 200)
			step = 10;
		else
			step = defaultStep;  
	}

	/**
	 * Reads and writes this class's own originInterval field, the one reset, toRight and toLeft
	 * consult here, not the field declared in ZoomChart.
	 */
	@Override
	public Interval getOriginInterval() {
		return originInterval;
	}
	
	@Override
	public void setOriginInterval(Interval originInterval) {
		this.originInterval = originInterval;
	}
}

package com.teldenex.rcp.simulations.ui.chart.internal.zoom.model;

import org.eclipse.birt.chart.model.Chart;

/**
 * Abstract chart which is to be zoomed and moved
 *
 */
public interface IZoomChart {

	/**
	 * Move model data on the chart
	 * 
	 * @param chart model chart
	 * @return new model chart
	 */
	public Chart moveRight(Chart chart);
	/**
	 * Each method takes the chart being shown and returns the chart to redraw, which may be the
	 * same object changed in place.
	 */
	public Chart moveLeft(Chart chart);
	public Chart zoomIn(Chart chart);
	public Chart zoomOut(Chart chart);
	public Chart reset(Chart chart);
	public Chart toRight(Chart chart);
	public Chart toLeft(Chart chart);
}

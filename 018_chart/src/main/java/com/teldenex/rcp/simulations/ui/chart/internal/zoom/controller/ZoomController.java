package com.teldenex.rcp.simulations.ui.chart.internal.zoom.controller;

import com.teldenex.rcp.simulations.ui.chart.internal.view.ChartContainer;
import com.teldenex.rcp.simulations.ui.chart.internal.zoom.model.IZoomChart;

import org.eclipse.birt.chart.model.Chart;

/**
 * Delegates "Zoom" command to ZoomChart class.
 */
public class ZoomController {

	protected ChartContainer cc; 
	protected IZoomChart zoomChart;
	
	/**
	 * Every command reads the chart shown in the container, lets the zoom model change it, and
	 * redraws with the chart it returns.
	 */
	public ZoomController(ChartContainer cc, IZoomChart zoomChart) {
		this.cc = cc;
		this.zoomChart = zoomChart;
	}
	
	/**
	 * Reduces time by half
	 */
	public void zoomIn() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.zoomIn(chart);
		// The zoom model may change the given chart in place and return it, so redraw is still
		// needed to show the change.
		cc.redraw(newChart);
	}
	
	/**
	 * Increments time and move to the right
	 */
	public void moveRight() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.moveRight(chart);
		cc.redraw(newChart);
	}
	
	/**
	 * Decrements time and move to the left
	 */
	public void moveLeft() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.moveLeft(chart);
		cc.redraw(newChart);
	}
	
	/**
	 * Increases time by two
	 */
	public void zoomOut() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.zoomOut(chart);
		cc.redraw(newChart);
	}
	
	/**
	 * Resets time to initial period
	 */
	public void reset() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.reset(chart);
		cc.redraw(newChart);
	}
	
	public void toRight() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.toRight(chart);
		cc.redraw(newChart);
	}
	
	public void toLeft() {
		Chart chart = cc.getInnerChart();
		Chart newChart = zoomChart.toLeft(chart);
		cc.redraw(newChart);
	}
}

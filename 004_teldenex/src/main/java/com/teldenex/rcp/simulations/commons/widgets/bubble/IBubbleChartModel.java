/*
 * Supplies everything BubbleChart.setModel reads: three titles, three colors, the largest bubble
 * radius in pixels and the points.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import java.util.List;

import org.eclipse.swt.graphics.Color;

/**
 * 
 * Model interface for bubble chart
 *
 */
public interface IBubbleChartModel {
	
	String getYAxisTitle();
	
	String getXAxisTitle();
	
	String getMainTitle();
 
	Color getBackColor();
	
	Color getForeColor();
	
	Color getTickColor();

	int getMaxRadius();
	
	List<IBubbleData> getPoints();	
		
}

/*
 * One point in data units; BubbleChart scales x, y and ratio to pixels.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import org.eclipse.swt.graphics.Color;

/**
 * 
 * Data interface for bubble chart
 *
 */
public interface IBubbleData {

	String getToolTip();
	
	Color getColor();
		
	Double getX();
	
	Double getY();
	
	Double getRatio();
}

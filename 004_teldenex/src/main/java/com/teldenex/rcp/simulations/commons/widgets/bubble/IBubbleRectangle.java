/*
 * A bubble in pixel coordinates: the rectangle bounding its drawn oval, its color and its tooltip.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 
 * Internal interface for bubble chart
 *
 */
public interface IBubbleRectangle {
 
	Rectangle getRect();
	
	Color getColor();
	
	String getToolTip();
}

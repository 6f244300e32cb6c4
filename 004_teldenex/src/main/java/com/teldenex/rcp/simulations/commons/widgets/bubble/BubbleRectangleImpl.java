/*
 * Holds one bubble already converted to pixels: the square bounding its circle, its fill color and
 * its tooltip. BubbleChart builds these in setModel, fills each as an oval and hit-tests it.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 
 * holder - Bubble with tooltip 
 *
 */

public class BubbleRectangleImpl implements IBubbleRectangle {

	Color color;
	Rectangle rectangle;
	String toolTip;

	public BubbleRectangleImpl(Color color, Rectangle rectangle, String toolTip) {
		super();
		this.color = color;
		this.rectangle = rectangle;
		this.toolTip = toolTip;
	}

	public Color getColor() {
		return this.color;
	}

	public Rectangle getRect() {
		return this.rectangle;
	}

	public String getToolTip() {
		return toolTip;
	}
}

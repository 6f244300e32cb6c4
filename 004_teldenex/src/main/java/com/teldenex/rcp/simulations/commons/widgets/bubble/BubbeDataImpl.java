/*
 * Holds one chart point in data units: fill color, bubble ratio, x and y values and tooltip text.
 * The IBubbleData getters return them unchanged, and BubbleChart scales them to pixels.
 */
package com.teldenex.rcp.simulations.commons.widgets.bubble;

import org.eclipse.swt.graphics.Color;

public class BubbeDataImpl implements IBubbleData {
	Color color;
	Double ratio;
	Double x, y;
	String toolTip;
	
	public BubbeDataImpl(Color color, Double ratio, Double x, Double y,String toolTip) {
		super();
		this.color = color;
		this.ratio = ratio;
		this.x = x;
		this.y = y;
		this.toolTip = toolTip;
	}
	
	public Color getColor() {
		return this.color;
	}

	public Double getRatio() {
		return this.ratio;
	}
	
	public String getToolTip() {
		return toolTip;
	}
	
	public Double getX() {
		return this.x;
	}

	public Double getY() {
		return this.y;
	}

}

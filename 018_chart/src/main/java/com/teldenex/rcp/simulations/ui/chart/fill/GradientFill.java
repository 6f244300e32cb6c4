/*
 * Fill defined by start and end colors plus a numeric gradient direction.
 */
package com.teldenex.rcp.simulations.ui.chart.fill;

import org.eclipse.swt.graphics.Color;

public interface GradientFill extends FillType {
	
	public Color getStartColor();

	public Color getEndColor();

	/** Direction of the gradient. */
	public double getDirection();
}

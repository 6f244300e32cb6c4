/*
 * Fill type carrying two colors, named for positive and negative values.
 */
package com.teldenex.rcp.simulations.ui.chart.fill;

import org.eclipse.swt.graphics.Color;

public interface PositiveNegativeFill extends FillType {
	
	public Color getPositiveColor();
	public Color getNegativeColor();

}

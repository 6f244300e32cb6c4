package com.teldenex.rcp.simulations.ui.chart.fill;

import org.eclipse.swt.graphics.Color;

/**
 * Fill painted with a single solid colour.
 */
public interface ColorFill extends FillType {
	
	/** Color definition of the fill */
	public Color getColor();

}

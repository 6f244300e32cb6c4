package com.teldenex.rcp.simulations.ui.chart.serie;

import com.teldenex.commons.curve.StrictCurve;

import org.eclipse.swt.graphics.Color;

/**
 * Series for a line chart, a StrictCurve of Long values drawn in a single color.
 */
public interface LineSerie {
	/**
	 * Returns the curve representing the data serie inside the line chart.
	 * @return a StrictCurve
	 */
	StrictCurve<Long> getData();

	/**
	 * Returns the color of the line representing the curve
	 * @return the line color
	 */
	Color getColor();

}

/*
 * Line series supplying a LineCurve of Long values and its drawing color.
 */
package com.teldenex.rcp.simulations.ui.chart.serie;

import com.teldenex.commons.curve.LineCurve;

import org.eclipse.swt.graphics.Color;

public interface DiscontinuousLineSerie {

	LineCurve<Long> getData();

	Color getColor();

}

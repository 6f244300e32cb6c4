/*
 * Bar series whose plotted data is a volume curve, plus shared styling.
 */
package com.teldenex.rcp.simulations.ui.chart.serie;

import com.teldenex.commons.curve.VolumeCurve;

public interface BarSerie extends StyledBarSerie {

	VolumeCurve getLoadCurve();

}

/*
 * Bar series whose plotted data is a currency curve, plus shared styling.
 */
package com.teldenex.rcp.simulations.ui.chart.serie;

import com.teldenex.commons.curve.smart.CurrencyCurve;

public interface CurrencyBarSerie extends StyledBarSerie {

	CurrencyCurve getLoadCurve();
	
}

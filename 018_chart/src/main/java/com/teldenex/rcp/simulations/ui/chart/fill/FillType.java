package com.teldenex.rcp.simulations.ui.chart.fill;

/**
 * Marker with no methods. Each concrete fill kind extends it.
 */
public interface FillType {

	/* Possible fill type of an element such as a bar. */
}

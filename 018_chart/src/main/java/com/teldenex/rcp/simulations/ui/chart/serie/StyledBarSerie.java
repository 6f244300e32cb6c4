/*
 * Styling shared by both bar series types: color, fill type, translucency, outline flag and a
 * name.
 */
package com.teldenex.rcp.simulations.ui.chart.serie;

import com.teldenex.rcp.simulations.ui.chart.fill.FillType;

import org.eclipse.swt.graphics.Color;

public interface StyledBarSerie {

	Color getColor();

	FillType getFill();

	boolean isTranslucent();

	boolean isOutline();
	
	String getName();

}

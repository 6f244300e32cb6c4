/*
 * One pie slice, described by a value, text, color and unit string.
 */
package com.teldenex.rcp.simulations.ui.chart.serie;

import org.eclipse.swt.graphics.Color;

public interface PieSerie {
    
    double getValue();
    
    String getText();
    
    Color getColor();

    String getUnit();
}

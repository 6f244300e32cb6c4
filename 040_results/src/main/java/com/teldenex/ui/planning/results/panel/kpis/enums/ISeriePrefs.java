package com.teldenex.ui.planning.results.panel.kpis.enums;

import org.eclipse.swt.graphics.Color;

/**
 * Interface for an enumeration describing the task KPIs preferences
 * 
 */
public interface ISeriePrefs {
    /**
     * @return the human-readable text describing the serie
     */
    public String getText();
    /**
     * Color used for the serie, and its variant for negative values.
     */
    public Color getColor(); 
    public Color getNegativeColor();
    /**
     * @return the unit
     */
    public String getUnit();
}

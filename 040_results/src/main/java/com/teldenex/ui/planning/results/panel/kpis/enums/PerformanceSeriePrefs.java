/*
 * Gives each schedule performance band a chart series style: the band's KPI name, the performance
 * unit, and a positive and a negative color. Colors run from a light green for AHEAD_SCHEDULE and
 * grey for ON_TIME to deepening oranges and red for the later bands. Each constructor stores the
 * default and a derived negative color in the JFace color registry, under keys built from the enum
 * class and constant name. The getters read the colors back by those keys, and fromKPIType maps a
 * PerformanceKPI to its band.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.PerformanceKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * An enumeration describing the performance KPIs preferences
 * 
 */
public enum PerformanceSeriePrefs implements ISeriePrefs {
    RANGE_NEG_0 (0, new RGB(150, 204, 150), PerformanceKPI.AHEAD_SCHEDULE),
    RANGE_0_1   (1, new RGB(204, 204, 204), PerformanceKPI.ON_TIME),
    RANGE_1_2   (2, new RGB(240, 203, 166), PerformanceKPI.ONE_WEEK_LATE),
    RANGE_2_4   (3, new RGB(226, 133, 92),  PerformanceKPI.FOUR_WEEKS_LATE),
    RANGE_4_INF (4, new RGB(194, 58, 58),   PerformanceKPI.MORE_THAN_FOUR_WEEKS_LATE);

    private final int       index;
    private final IKPIType type;

    /**
     * Maps each PerformanceKPI value to one band, from AHEAD_SCHEDULE to RANGE_NEG_0 through
     * MORE_THAN_FOUR_WEEKS_LATE to RANGE_4_INF; any other value returns null.
     */
    private static PerformanceSeriePrefs fromPerformanceKPI(PerformanceKPI type) {
        switch (type) {
        case AHEAD_SCHEDULE:
            return RANGE_NEG_0;
        case ON_TIME:
            return RANGE_0_1;
        case ONE_WEEK_LATE:
            return RANGE_1_2;
        case FOUR_WEEKS_LATE:
            return RANGE_2_4;
        case MORE_THAN_FOUR_WEEKS_LATE:
            return RANGE_4_INF;
        default:
        }
        return null;
    }

    private String toPositiveString(){
        return TColor.getPositiveString(getClass(), toString());
    }
    private String toNegativeString(){
        return TColor.getNegativeString(toPositiveString());
    }

    private PerformanceSeriePrefs(int index, RGB defColor, IKPIType type) {
        this.index = index;
        this.type = type;
        // Runs at enum initialisation, so every band's colors are in the registry before the
        // getters run.
        JFaceResources.getColorRegistry().put(toPositiveString(), defColor);
        JFaceResources.getColorRegistry().put(toNegativeString(), TColor.getNegativeRGB(defColor));
    }

    public static PerformanceSeriePrefs fromKPIType(IKPIType type) {
        // Types that are not a PerformanceKPI, and null, give null.
        if (type instanceof PerformanceKPI) {
            return fromPerformanceKPI((PerformanceKPI) type);
        }
        return null;
    }

    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getColor()
     */
    public Color getColor() {
        return JFaceResources.getColorRegistry().get(toPositiveString());
    }
    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getNegativeColor()
     */
    public Color getNegativeColor() {
        return JFaceResources.getColorRegistry().get(toNegativeString());
    }

    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getText()
     */
    public String getText() {
        return type.getName();
    }

    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getUnit()
     */
    public String getUnit() {
        // All bands return the same unit.
        return KpiResources.PERFORMANCE_UNIT;
    }
}

/*
 * Gives each goals KPI range a chart series style: its name, the goals unit, and a positive and a
 * negative color. The constants run from a deep red for the lowest range through orange and gold
 * to greens for the highest. Each constructor stores these defaults plus a derived negative color
 * in the JFace color registry, under keys built from the enum class and constant name. fromKPIType
 * picks the constant for a GoalsKPI, and the color getters read the registry back by the same
 * keys.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * An enumeration describing the goals KPIs preferences
 * 
 */
public enum GoalsSeriePrefs implements ISeriePrefs {
    RANGE_MINF_M10(0, new RGB(196, 2, 2),    GoalsKPI.RANGE_MINUS_INF_MINUS_10),
    RANGE_M10_M3  (1, new RGB(235, 102, 19), GoalsKPI.RANGE_MINUS_10_MINUS_3),
    RANGE_M3_P3   (2, new RGB(255, 215, 0),  GoalsKPI.RANGE_MINUS_3_PLUS_3),
    RANGE_P3_P10  (4, new RGB(152, 199, 25), GoalsKPI.RANGE_PLUS_3_PLUS_10),
    RANGE_P10_PINF(4, new RGB(117, 164, 0),  GoalsKPI.RANGE_PLUS_10_PLUS_INF);

    private final int       index;
    private final IKPIType type;

    /**
     * Each GoalsKPI range maps to the constant with the matching bounds; any other value returns
     * null.
     */
    private static GoalsSeriePrefs fromGoalsKPI(GoalsKPI type) {
        switch (type) {
        case RANGE_MINUS_INF_MINUS_10:
            return RANGE_MINF_M10;
        case RANGE_MINUS_10_MINUS_3:
            return RANGE_M10_M3;
        case RANGE_MINUS_3_PLUS_3:
            return RANGE_M3_P3;
        case RANGE_PLUS_3_PLUS_10:
            return RANGE_P3_P10;
        case RANGE_PLUS_10_PLUS_INF:
            return RANGE_P10_PINF;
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

    private GoalsSeriePrefs(int index, RGB defColor, IKPIType type) {
        this.index = index;
        this.type = type;
        // Because registration happens in the constructor, loading the enum fills the registry for
        // all five ranges before getColor can be called.
        JFaceResources.getColorRegistry().put(toPositiveString(), defColor);
        JFaceResources.getColorRegistry().put(toNegativeString(), TColor.getNegativeRGB(defColor));
    }

    public static GoalsSeriePrefs fromKPIType(IKPIType type) {
        // Anything that is not a GoalsKPI, including null, gives null.
        if (type instanceof GoalsKPI) {
            return fromGoalsKPI((GoalsKPI) type);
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
        // Shows the range's KPI name rather than the constant name.
        return type.getName();
    }

    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getUnit()
     */
    public String getUnit() {
        return KpiResources.GOALS_UNIT;
    }
}

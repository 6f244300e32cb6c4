/*
 * Maps each task-count KPI state to a chart series style: a display name, a unit and a pair of
 * colors. Each constant's constructor registers a default color and its derived negative color in
 * the shared JFace color registry, under keys built from the enum class and the constant name.
 * getColor and getNegativeColor rebuild the same keys to read the colors back, and fromKPIType
 * turns a KPI type into its constant.
 */
package com.teldenex.ui.planning.results.panel.kpis.enums;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.kpi.IKPIType;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * An enumeration describing the task KPIs preferences
 */
public enum CountSeriePrefs  implements ISeriePrefs {

    NOT_STARTED(0, TColor.KPIS_NOT_STARTED.rgb(), TaskCountKPI.NOT_STARTED),
    STARTED(1, TColor.KPIS_STARTED.rgb(), TaskCountKPI.STARTED),
    FINISHED(2, TColor.KPIS_FINISHED.rgb(), TaskCountKPI.FINISHED),
    ACHIEVED(2, TColor.KPIS_ACHIEVED.rgb(), TaskCountKPI.ACHIEVED);

    private final int    index;
    private final IKPIType type;

    /**
     * @return the prefs related to the specified type
     */
    public static CountSeriePrefs fromKPIType(IKPIType type) {
        // Any type that is not a TaskCountKPI, null included, gives null.
        if (type instanceof TaskCountKPI) {
            return fromTaskCountKPI((TaskCountKPI) type);
        }
        return null;
    }

    /**
     * @return the prefs related to the specified type
     */
    private static CountSeriePrefs fromTaskCountKPI(TaskCountKPI type) {
        switch (type) {
        case NOT_STARTED:
            return NOT_STARTED;
        case STARTED:
            return STARTED;
        case FINISHED:
            return FINISHED;
        case ACHIEVED:
            return ACHIEVED;
        // A TaskCountKPI value with no case here falls through to null.
        default:
        }
        return null;
    }

    private String toPositiveString(){
        return TColor.getPositiveString(getClass(), toString());
    }
    private String toNegativeString(){
        // The negative key is derived from the positive key, so both follow the same constant
        // name.
        return TColor.getNegativeString(toPositiveString());
    }

    private CountSeriePrefs(int index, RGB defColor, IKPIType type) {
        this.index = index;
        this.type = type;
        // Runs once per constant while the enum class initialises, so the registry entries exist
        // before any getter is called.
        JFaceResources.getColorRegistry().put(toPositiveString(), defColor);
        JFaceResources.getColorRegistry().put(toNegativeString(), TColor.getNegativeRGB(defColor));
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
        // The series label is the KPI type's own name, not the constant name.
        return type.getName();
    }

    /*
     *  (non-Javadoc)
     * @see com.teldenex.ui.planning.results.panel.kpis.enums.ISeriePrefs#getUnit()
     */
    public String getUnit() {
        // Every constant returns the same unit.
        return KpiResources.TASK_COUNT_UNIT;
    }
}

/*
 * Contract grouping a schedule curve manager and a resource capacity curve manager, with a clear
 * operation over the KPIs.
 */
package com.teldenex.services.manager.planner;

import com.teldenex.services.manager.curve.ResourceCapacityCurveManager;
import com.teldenex.services.manager.curve.ScheduleCurveManager;

public interface KPIsManager {
    
    ScheduleCurveManager getScheduleCurveManager();

    ResourceCapacityCurveManager getResourceCapacityCurveManager();
    
    /**
     * Clear KPIs (curves mainly)
     */
    void clear();
}

/*
 * Contract for building a resource capacity curve from a component curve model and an availability
 * impact percentage curve from curve data, each request naming its curve by an id string.
 */
package com.teldenex.services.manager.curve;

import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.PercentageCurve;

public interface ResourceCapacityCurveManager {
    
    CapacityCurve getSmartCapacityCurve(String idCurve, ComponentCurveModel<ResourceCapacityCurveElement> model);
    
    /**
     * The allocation ids are varargs, so callers may pass none and get an empty array.
     */
    PercentageCurve getAvailabilityImpactCurve(String idCurve, CurveData curveData, String... idsAlloc);
    
    void clear();
}

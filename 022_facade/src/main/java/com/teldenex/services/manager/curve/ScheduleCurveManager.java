/*
 * Contract for getting an availability curve from curve data under a given curve id, plus a clear
 * operation.
 */
package com.teldenex.services.manager.curve;

import com.teldenex.commons.curve.AvailabilityCurve;
import com.teldenex.commons.curve.smart.CurveData;

public interface ScheduleCurveManager {
    
    AvailabilityCurve getAvailabilityCurve(String idCurve, CurveData curveData);
    
    void clear();

}

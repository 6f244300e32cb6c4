/*
 * Supplies the capacity curve for a resource ID, used to bound allocations.
 */
package com.teldenex.biz.collider;

import com.teldenex.commons.curve.smart.CapacityCurve;

public interface ResourceCapacityCurveProvider {

    CapacityCurve getCapacityCurve(String resourceID);
}

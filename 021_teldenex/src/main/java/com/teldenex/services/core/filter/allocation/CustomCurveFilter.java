/*
 * Marker subtype of CurveFilter that adds no methods.
 */
package com.teldenex.services.core.filter.allocation;

public interface CustomCurveFilter extends CurveFilter {
}

package com.teldenex.services.facade.filter;

/**
 * <p>Filter to limit filtered results with only events of the period,
 * curve value change versus specified threshold or logic composition of
 * those.</p>
 */
public interface CurveFilter extends Filter
{
    // Marker interface
}

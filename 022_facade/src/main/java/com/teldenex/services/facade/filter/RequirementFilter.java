package com.teldenex.services.facade.filter;

/**
 * <p>Filter to limit filtered results with only requirements, having
 * specific skill, role, explicit resource allocation or logic composition of
 * those.</p>
 */
public interface RequirementFilter extends Filter
{
    // Marker interface
}

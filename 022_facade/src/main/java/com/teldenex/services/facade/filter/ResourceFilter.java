package com.teldenex.services.facade.filter;

/**
 * <p>Filter to limit filtered results with only resource, having
 * specific group, skills, names or logic composition of those.</p>
 */
public interface ResourceFilter extends Filter
{
    // Marker interface
}

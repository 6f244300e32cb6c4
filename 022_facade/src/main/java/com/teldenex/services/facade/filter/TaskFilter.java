package com.teldenex.services.facade.filter;

/**
 * <p>Filter to limit filtered results with only tasks, having specific duration,
 * name, priority or logic composition of those.</p>
 */
public interface TaskFilter extends Filter
{
    // Marker interface
}

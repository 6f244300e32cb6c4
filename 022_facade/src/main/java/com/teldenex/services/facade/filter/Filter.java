package com.teldenex.services.facade.filter;

/**
 * <p>Base interface for all objects that can be used to filter users in
 * managers that permit filtering.</p>
 */
public interface Filter
{
    // Marker interface
}

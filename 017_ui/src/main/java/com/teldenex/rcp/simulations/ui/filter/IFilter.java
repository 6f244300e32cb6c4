package com.teldenex.rcp.simulations.ui.filter;

/**
 * Marker interface for filter objects.
 */
public interface IFilter {
}

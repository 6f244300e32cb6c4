package com.teldenex.rcp.simulations.ui.editors;

/**
 * The interface for filter resource for categories.
 */
public interface ICategoriesFilterResourceRequest extends IFilterResourceRequest {
}

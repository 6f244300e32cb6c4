package com.teldenex.rcp.simulations.model.services.filter;

import com.teldenex.rcp.simulations.model.services.entity.IAdaptable;

/**
 * Interface inheritors of which should be used as filters for different collections, projections or trees.
 *
 */
public interface Filter extends IAdaptable
{
}

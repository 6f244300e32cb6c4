package com.teldenex.rcp.simulations.model.services.filter;

/**
 * Interface inheritors of which should be used as filters for the resource allocations.
 *
 */
public interface ResourceFilter extends Filter {

}

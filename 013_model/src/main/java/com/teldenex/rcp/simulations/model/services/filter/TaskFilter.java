package com.teldenex.rcp.simulations.model.services.filter;

/**
 * Objects which implements the interface could be used as filters for tasks.
 *
 */
public interface TaskFilter extends Filter {

}

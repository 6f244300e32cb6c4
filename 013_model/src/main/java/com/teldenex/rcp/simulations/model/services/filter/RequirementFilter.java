package com.teldenex.rcp.simulations.model.services.filter;

/**
 * Objects which implements interface could be used as filters for requirements.
 *
 */
public interface RequirementFilter extends Filter {

}

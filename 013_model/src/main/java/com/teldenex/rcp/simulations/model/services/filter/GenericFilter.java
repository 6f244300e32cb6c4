package com.teldenex.rcp.simulations.model.services.filter;

/**
 * getFilter returns Object so sub-interfaces can narrow its type, as TimeInterval does.
 */
public interface GenericFilter {

	/**
	 * @return filter - pair or time, range or property
	 */
	Object getFilter();

}

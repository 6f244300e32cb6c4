package com.teldenex.rcp.simulations.model.services.resource;

/**
 * A group of resources
 * 
 * 
 */
public interface ResourceGroup extends Resource {

	/**
	 * @return the number of resource sets for which this resource set is a contract
	 */
	public int getResourceSetCount();

}

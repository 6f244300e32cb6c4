package com.teldenex.services.core.bo;

/**
 * Interface for namable objects
 */
public interface Named {

	/**
	 * Gets the name of the object
	 * @return the name
	 */
	public String getName();
	
}

package com.teldenex.biz.model;

/**
 * Interface for objects identified by unique string identifier.
 * 
 */
public interface Identifiable {

	/**
	 * Get unique object id.
	 * 
	 * @return unique object id
	 */
	public String getId();
	
}

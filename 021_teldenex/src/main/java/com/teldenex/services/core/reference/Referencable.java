package com.teldenex.services.core.reference;

import com.teldenex.services.core.bo.Contextual;
import com.teldenex.services.core.exception.CoreException;

/**
 * An object that holds a Reference to an external system; getSource returns where it is
 * referenced, as a string.
 */
public interface Referencable extends Contextual {
	
	/**
	 * getter for the Reference object.
	 * This object contains information about an external system and a unique ID in that system
	 * @return the reference object
	 */
	Reference getReference();
	
	/**
	 * setter for the Reference object.
	 * @param subject : the Reference object;
	 * @throws CoreException
	 */
	void setReference(Reference subject) throws CoreException;
	
	/**
	 * Return the source where this object is referenced.
	 * @return external source as string
	 */
	String getSource();

	/**
	 * Version stamp kept with the reference; merges match objects on both.
	 */
	long getTimestamp();

	void setTimestamp(long timestamp) throws CoreException;

}

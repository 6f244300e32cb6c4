package com.teldenex.services.core.bo;

import com.teldenex.services.core.reference.Referencable;

/**
 * All implementations of this interface should be referencable. 
 */
public interface ReferencableComponent {

	/**
	 * Gets referencable
	 * @return referencable
	 */
	public Referencable getReferencable();	
	
}

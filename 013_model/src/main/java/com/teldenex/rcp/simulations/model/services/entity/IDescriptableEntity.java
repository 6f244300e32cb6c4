/*
 * Contract for reading and changing an entity's description; setting it may throw ModelException.
 */
package com.teldenex.rcp.simulations.model.services.entity;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

public interface IDescriptableEntity {
	
	public String getDescription();

	public void setDescription(String description) throws ModelException;

}

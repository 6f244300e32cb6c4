package com.teldenex.rcp.simulations.model.services.entity;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Interface depicting the contract for an named service entity.
 *
 *
 */
public interface INamedEntity extends IDeletableEntity {
	
	/**
	 * Sets the name for the entity 
	 * @param name 
	 *         a non null value for name entry	 
	 * @throws ModelException 
	 *         If the entity is not editable
	 */
	public void setName(String name) throws ModelException;

	/**
	 * Gets the entity name
	 * @return the entity name
	 */
	public String getName();
	
	/**
	 * Creates a clone of the entity instance
	 * 
	 * @return a new instance of the entity
	 * @throws ModelException
	 *          If the entity is not editable
	 */
	public INamedEntity createClone() throws ModelException;

}

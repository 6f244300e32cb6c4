package com.teldenex.rcp.simulations.model.services.naming;

import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;

/**
 * <b>Note:</b> Internal Use Only.
 * 
 * 
 */
public interface INamingStrategy {

	/**
	* Returns a default name for the given entity.
	* An index may be added to the name to distinguish it from the names of
	* the entity's brothers.
	* @param entity Entity for which a name should be created
	* @return Returns default name of the entity
	*/
	public String getName(INamedEntity entity);

}

package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.resource.DAOResource;

/**
 * A rule of a given MatchingRuleType bound to one resource. Subtypes add the owner, as
 * DAOTaskMatchingRule adds the task.
 */
public interface DAOMatchingRule extends DAOModelObject {

	/**
	 * Get the type
	 * @return the type
	 */
	public MatchingRuleType getType();

	
	/**
	 * Set the type
	 * @param type the type to set
	 */
	public void setType(MatchingRuleType type);

	
	/**
	 * Get the resource
	 * @return the resource
	 */
	public DAOResource getResource();

	
	/**
	 * Set the resource
	 * @param resource the resource to set
	 */
	public void setResource(DAOResource resource);

	
}

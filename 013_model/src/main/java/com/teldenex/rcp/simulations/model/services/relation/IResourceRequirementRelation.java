package com.teldenex.rcp.simulations.model.services.relation;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;

/**
 * 
 * A resource - requirement relation is a compatibility link between two
 * entities:
 * <ul>
 * <li>a resource (a resource or a contract)
 * <li>a requirement(a requirement or a contract)
 * </ul>
 * <p>
 * This means that tasks within the requirement can be affected with the
 * resource of this resource - requirement relation. They are interchangeable,
 * they are compatible.
 * 
 */
public interface IResourceRequirementRelation {

	/**
	 * 
	 * @return the resource of this relation
	 */
	public ResourceSet getCompatibleResource();

	/**
	 * @return the requirement of this relation
	 */
	public AbstractRequirement getRequirement();

}

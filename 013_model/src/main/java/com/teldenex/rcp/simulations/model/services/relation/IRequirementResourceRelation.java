package com.teldenex.rcp.simulations.model.services.relation;

import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.Requirement;

/**
 * 
 * A requirement - ResourceRoleRelation relation is a compatibility link between
 * two entities:
 * <ul>
 * <li>a requirement (a requirement or a contract)
 * <li>a resource - role relation (a relation between a resource and a role)
 * </ul>
 * <p>
 * This means that tasks within the requirement can be affected with the
 * resource of this resource - role relation. They are interchangeable, they are
 * compatible.
 * 
 */
public interface IRequirementResourceRelation {

	/**
	 * 
	 * @return the requirement of this relation
	 */
	public Requirement getCompatibleRequirement();

	/**
	 * 
	 * @return the resource role relation of this relation
	 */
	public ResourceRoleRelation getResourceRoleRelation();

}

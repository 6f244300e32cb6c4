/*
 * Links a resource set to a role, with a level and an efficiency given as a double.
 */
package com.teldenex.rcp.simulations.model.services.resource;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.Role;

public interface ResourceRoleRelation {

	ResourceSet getResourceSet();

	Role getRole();
	
	public Level getLevel();

	double getEfficiency();
}

/*
 * Pairs a resource set with a role, both fixed at construction. The display name is taken from the
 * role.
 */
package com.teldenex.ui.resource.panel.details.model;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;

public class Profile implements IProfile {
	
	private final ResourceSet resourceSet;
	private final Role role;
	
	public Profile(final ResourceSet resourceSet, final Role role) {
		super();
		this.resourceSet = resourceSet;
		this.role = role;
	}

	@Override
	public String getName() {
		Role role = getRole();
		// Stays null when no role was given, so a missing role yields a null name instead of an
		// exception.
		String strReturn = null;
		if(role != null) {
			strReturn = role.getName();
		}
		return strReturn;
	}

	@Override
	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	@Override
	public Role getRole() {
		return role;
	}
}

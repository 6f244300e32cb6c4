/*
 * Pairs a resource set with a role and a display name.
 */
package com.teldenex.ui.resource.panel.details.model;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;

public interface IProfile {
	
	ResourceSet getResourceSet();
	
	Role getRole();
	
	String getName();
}

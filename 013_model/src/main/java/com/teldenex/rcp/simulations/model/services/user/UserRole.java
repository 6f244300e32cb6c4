package com.teldenex.rcp.simulations.model.services.user;

import com.teldenex.commons.enums.user.Privilege;

public interface UserRole {

	String getName();
	
	/**
	 * Tells whether this role grants the given privilege.
	 */
	boolean hasPrivilege(Privilege pPrivilege);

	/**
	 * ADMIN for an administrator role, USER otherwise. Fully qualified because this interface
	 * holds the simple name.
	 */
	com.teldenex.commons.enums.UserRole getEnum();
}

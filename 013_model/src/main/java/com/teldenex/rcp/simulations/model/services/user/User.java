package com.teldenex.rcp.simulations.model.services.user;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.commons.enums.user.Privilege;

import java.util.Map;
import java.util.Set;

public interface User {
	
	String getLogin();
	
	String getFullName();

	UserRole getRole();
	
	Set<Context> getLockedContexts();

	/**
	 * Returns a set of restricted items per context, computed against the given current context.
	 */
	Map<Context,Set<Restricted>> getConflicts(Context current);
	

	/**
	 * Tells whether the role of this user grants the given privilege.
	 */
	boolean hasPrivilege(Privilege privilege);
}

package com.teldenex.rcp.simulations.model.jvm.user;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JUtilities;
import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;
import com.teldenex.services.facade.Moderated;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user connected to the services core. Each call reads the core's current user, so the
 * same instance follows a reconnection; with nobody connected it has no login, no role and no
 * locks.
 */
public class JUser implements User {

	/**
	 * @return the facade user connected to the core, or null
	 */
	private com.teldenex.services.facade.User getFacadeUser() {
		try {
			return JUtilities.getInstance().getFactory().getCore().getCurrentUser();
		} catch (ServiceException e) {
			return null;
		}
	}

	@Override
	public String getLogin() {
		com.teldenex.services.facade.User user = getFacadeUser();
		return user == null ? null : user.getLogin();
	}

	@Override
	public String getFullName() {
		com.teldenex.services.facade.User user = getFacadeUser();
		return user == null ? null : user.getFullName();
	}

	@Override
	public UserRole getRole() {
		com.teldenex.services.facade.User user = getFacadeUser();
		if (user == null || user.getRole() == null)
			return null;
		final com.teldenex.services.facade.UserRole role = user.getRole();
		return new UserRole() {
			@Override
			public String getName() {
				return role.getName();
			}

			@Override
			public boolean hasPrivilege(Privilege pPrivilege) {
				return role.hasPrivilege(pPrivilege);
			}

			/**
			 * An administrator manages the users without access to the data, as the role of the
			 * core's default user.
			 */
			@Override
			public com.teldenex.commons.enums.UserRole getEnum() {
				if (role.hasPrivilege(Privilege.USER_MANAGEMENT) && !role.hasPrivilege(Privilege.DATA_ACCESS))
					return com.teldenex.commons.enums.UserRole.ADMIN;
				return com.teldenex.commons.enums.UserRole.USER;
			}
		};
	}

	@Override
	public Set<Context> getLockedContexts() {
		com.teldenex.services.facade.User user = getFacadeUser();
		if (user == null)
			return new HashSet<Context>();
		return JFactory.createContexts(user.getLockedContexts());
	}

	/**
	 * The facade's moderated items are turned into the model's restricted ones: resource sets and
	 * project tasks; other kinds are left out.
	 */
	@Override
	public Map<Context, Set<Restricted>> getConflicts(Context current) {
		Map<Context, Set<Restricted>> conflicts = new HashMap<Context, Set<Restricted>>();
		com.teldenex.services.facade.User user = getFacadeUser();
		if (user == null)
			return conflicts;
		Map<com.teldenex.services.facade.Context, Set<Moderated>> facadeConflicts = user.getConflicts(JFacade.getFacadeContext(current));
		if (facadeConflicts == null)
			return conflicts;
		for (Map.Entry<com.teldenex.services.facade.Context, Set<Moderated>> entry : facadeConflicts.entrySet()) {
			Set<Restricted> items = new HashSet<Restricted>();
			for (Moderated moderated : entry.getValue()) {
				if (moderated instanceof ResourceSet)
					items.add(JFactory.createResourceSet((ResourceSet) moderated));
				else if (moderated instanceof ProjectTask)
					items.add(JFactory.createProjectTask((ProjectTask) moderated));
			}
			conflicts.put(JFactory.createContext(entry.getKey()), items);
		}
		return conflicts;
	}

	@Override
	public boolean hasPrivilege(Privilege privilege) {
		com.teldenex.services.facade.User user = getFacadeUser();
		return user != null && user.hasPrivilege(privilege);
	}
}

/*
 * User built in code for the sessions that CurrentUser runs without a login: the full variant acts
 * as root and the other as a user with no permission, each with a FakeRole of the same flag. It
 * accepts any password, always reports itself as connected and fake, holds no locks or
 * permissions, and ignores role, password and connection changes.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.Permission;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Fake user: the full one can be considered as the ROOT user,
 * the other one as a user without any permission.
 */
class FakeUser extends User {

	private final FakeRole role;

	private final boolean full;
	
	FakeUser(boolean full) {
		super(null);
		this.full = full;
		this.role = new FakeRole(full);
	}

	/**
	 * The full user accepts lock and permission changes without storing them; the empty user
	 * rejects them with IllegalStateException.
	 */
	@Override
	public void addLock(Lock lock) throws CoreException {
		if (!full) {
			throw new IllegalStateException();
		}
	}

	@Override
	public void addPermission(Permission permission) throws CoreException {
		if (!full) {
			throw new IllegalStateException();
		}
	}

	@Override
	public boolean authentify(String password) {
		return true;		
	}

	@Override
	public boolean equals(Object o) {
		// Any two FakeUser instances are equal regardless of the flag, which matches the constant
		// hashCode of 0.
		return o instanceof FakeUser;
	}

	@Override
	public String getFullName() {
		if (this.full) {
			return "ROOT";
		}
		return "JOHN DOE";
	}

	@Override
	public String getId() {
		// Gives "FkUsr-true" for the full user and "FkUsr-false" for the other.
		return new StringBuilder("FkUsr-").append(this.full).toString();
	}

	@Override
	public String getLabel() {
		return getFullName();
	}

	@Override
	public Set<Lock> getLocks() {
		return Collections.emptySet();
	}

	@Override
	public String getLogin() {
		return "";
	}
	
	@Override
	public Set<Permission> getPermissions() {
		return Collections.emptySet();
	}

	@Override
	public Role getRole() {
		return role;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public void removeLock(Lock lock) throws CoreException {
		if (!full) {
			throw new IllegalStateException();
		}
	}

	@Override
	public void removePermission(Permission permission) throws CoreException {
		if (!full) {
			throw new IllegalStateException();
		}
	}

	/**
	 * Name and login cannot be changed on either variant.
	 */
	@Override
	public void setFullName(String name) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void setLogin(String login) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void setRole(Role role) throws CoreException {
		// does nothing
	}

	boolean isFull() {
		return full;
	}

	@Override
	public boolean isFake() {
		return true;
	}

	@Override
	public void setPassword(String password) throws CoreException {
		// nothing to do
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void setConnected(boolean value) throws CoreException {
		// does nothing
	}

	/**
	 * For the full user, queries every AbstractContext and grants WRITE on each, so the map covers
	 * all contexts that exist at call time; the empty user gets an empty map. Each call builds a
	 * fresh map.
	 */
	@Override
	public Map<AbstractContext, Rights> getContextRights() {
		if (!full) {
			return new HashMap<AbstractContext, Rights>();
		}
		List<AbstractContext> list = QueryCaller.getInstance().getList(AbstractContext.class, true);
		Map<AbstractContext, Rights> map = new HashMap<AbstractContext, Rights>();
		for (AbstractContext ac: list) {
			map.put(ac, Rights.WRITE);
		}
		return map;
	}

	@Override
	public Map<Context, Set<Moderated>> getConflicts(Context context) {
		return new HashMap<Context, Set<Moderated>>();
	}

	/**
	 * Neither fake user can be deleted.
	 */
	@Override
	public boolean isDeletable() {
		return false;
	}
	
	
	
}

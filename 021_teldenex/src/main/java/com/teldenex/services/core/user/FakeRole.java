/*
 * Read-only role for fake users: the full variant reports every Privilege, the empty one reports
 * none, and every mutator throws IllegalStateException.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.exception.CoreException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*
 * This role cannot be altered at all !
 */
class FakeRole extends Role {

	private final boolean full;
	
	FakeRole(boolean full) {
		super(null);
		this.full	= full;
	}

	@Override
	public void addPrivilege(Privilege privilege) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void addUser(User user) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object o) {
		// Any two FakeRole instances are equal whatever their flag, and the constant hashCode of 0
		// keeps hashing consistent with that.
		return o instanceof FakeRole;
	}

	@Override
	public String getId() {
		return  "Rl";
	}

	@Override
	public String getLabel() {
		return getName();
	}

	@Override
	public String getName() {
		// Yields "Full Role" or "Empty Role", which getLabel also returns.
		return new StringBuilder(full ? "Full" : "Empty").append(" Role").toString();
	}

	@Override
	public Set<Privilege> getPrivileges() {
		if (!full) {
			return Collections.emptySet();
		}
		// Builds a new set on each call, so callers who change it do not affect the role.
		return new HashSet<Privilege>(Arrays.asList(Privilege.values()));
	}

	@Override
	public Set<User> getUsers() {
		return Collections.emptySet();
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean hasPrivilege(Privilege privilege) {
		// Ignores the argument: the full role has every privilege and the empty role has none.
		return full;
	}

	@Override
	public void removePrivilege(Privilege privilege) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void removeUser(User user) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void setName(String name) throws CoreException {
		throw new IllegalStateException();
	}

	@Override
	public void setPrivileges(Set<Privilege> privileges) throws CoreException {
		throw new IllegalStateException();
	}

}

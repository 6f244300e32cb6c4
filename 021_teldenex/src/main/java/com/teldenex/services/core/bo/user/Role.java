/*
 * Model object for a named role holding a collection of Privilege values and a set of users, all
 * kept on a DAORole. Reads go to the DAO, with privileges handed out as a new set and users as
 * wrapped objects. Each change runs inside a StoreTransaction passed to Store.process, and
 * persistence failures come back as CoreException. Equality and hashing depend only on the id.
 */
package com.teldenex.services.core.bo.user;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAORole;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

@MDClass(abbreviation = "Rl")
public class Role implements ModelObject {

	private final DAORole dao;

	public Role(DAORole dao) {
		this.dao = dao;
	}

	@Override
	public DAORole getDataObject() {
		return dao;
	}

	@Override
	public String getId() {
		return dao.getId();
	}
	
	@Override
	public String toString() {
		// String.valueOf keeps a null name printable: name null with id 7 gives "null [7]", and
		// name admin gives "admin [7]".
		return new StringBuilder(String.valueOf(getName()))
		.append(" [").append(getId()).append("]")
		.toString();
	}
	
	@Override
	public String getLabel() {
		return getName();
	}
	
	public String getName() {
		return dao.getName();
	}
	
	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting role's name") {
				@Override
				public void run() throws PersistenceException {
					dao.setName(name);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@Override
	public boolean equals(Object o) {
		// Two roles are equal when their ids match, whatever their names or privileges; hashCode
		// uses the same id, so the two stay consistent in hash sets.
		if(!(o instanceof Role))
			return false;
		return ((Role)o).getId().equals(getId());
	}
	
	@Override
	public int hashCode() {
		return getId().hashCode();
	}
	
	public Set<Privilege> getPrivileges() {
		// Returns a copy, so edits to the result do not reach the role; use addPrivilege,
		// removePrivilege or setPrivileges to change it.
		return new HashSet<Privilege>(dao.getPrivileges());
	}
	
	public void setPrivileges(final Set<Privilege> privileges) throws CoreException {
		// The set must not be null; it is copied inside the transaction, so later changes to the
		// caller's set are not stored.
		Assert.notNull(privileges);
		try {
			Store.process(new StoreTransaction("Setting role's privileges") {
				@Override
				public void run() throws PersistenceException {
					dao.setPrivileges(new HashSet<Privilege>(privileges));
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public void addPrivilege(final Privilege privilege) throws CoreException {
		try {
			Store.process(new StoreTransaction("Adding role's privilege") {
				@Override
				public void run() throws PersistenceException {
					// Unlike getPrivileges, this changes the DAO's own collection in place within
					// the transaction.
					dao.getPrivileges().add(privilege);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	public void removePrivilege(final Privilege privilege) throws CoreException {
		try {
			Store.process(new StoreTransaction("Removing role's privilege") {
				@Override
				public void run() throws PersistenceException {
					dao.getPrivileges().remove(privilege);
				}
			} , this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="users", operation=RelationOperation.GETTER)
	public Set<User> getUsers() {
		// Each DAOUser is wrapped into a User model object through PersistenceWrapper.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOUsers(), User.class);
	}
	
	public Set<DAOUser> getDAOUsers() {
		return getDataObject().getUsers();
	}
	
	@RelationModifier(relation="users", operation=RelationOperation.ADD)
	public void addUser(final User user) throws CoreException {
		try {
			Store.process(new StoreTransaction("Adding user to role") {
				@Override
				public void run() throws PersistenceException {
					// Both this role and the user are passed to Store.process, and any exception,
					// not only PersistenceException, is rethrown as CoreException.
					getDAOUsers().add(user.getDataObject());
				}
			} , this, user);
		} catch(Exception e) {
			throw new CoreException(e);
		}
	}
	
	@RelationModifier(relation="users", operation=RelationOperation.REMOVE)
	public void removeUser(final User user) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// Removes the user's DAO from the role's user set, with the same transaction
					// setup and exception handling as addUser.
					getDAOUsers().remove(user.getDataObject());
				}
			} , this, user);
		} catch(Exception e) {
			throw new CoreException(e);
		}
	}
	
	public boolean hasPrivilege(Privilege privilege) {
		// Builds a fresh copy of the privilege set on every call before testing membership.
		return getPrivileges().contains(privilege);
	}
}

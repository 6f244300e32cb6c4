package com.teldenex.services.core.bo.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOPermission;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * This object represent a permission of a {@link User} with its
 * {@link Rights}.<br>
 */
@MDClass(abbreviation = "Prmss")
public abstract class Permission implements ModelObject {

	/** field storing the dao representation of the permission */
	private final DAOPermission dao;

	/**
	 * Creates a new {@link Permission} encapsulating the given
	 * {@link DAOPermission}.
	 * 
	 * @param dao
	 *            the {@link DAOPermission}
	 */
	public Permission(final DAOPermission dao) {
		this.dao = dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DAOPermission getDataObject() {
		return dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getId() {
		return dao.getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLabel() {
		return toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Permission)) {
			return false;
		}
		return ((Permission) o).getId().equals(getId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	/**
	 * getter. Return the rights granted by this permission.
	 * 
	 * @return the rights of this permission
	 */
	public Rights getRights() {
		return dao.getRights();
	}

	/**
	 * setter. Set the rights granted by this permission.
	 * 
	 * @param rights
	 *            the rights of this permission
	 */
	public void setRights(final Rights rights) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting permission's rights") {
				@Override
				public void run() throws PersistenceException {
					dao.setRights(rights);
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	// *********************************************************************************************
	// Relations
	// *********************************************************************************************

	/**
	 * getter. Return the {@link User} owning the current permission.
	 * 
	 * @return the{@link User} owning the current permission.
	 */
	@RelationModifier(relation = "user", operation = RelationOperation.GETTER)
	public User getUser() {
		return (User) PersistenceWrapper.getWrapper().wrap(dao.getUser());
	}

	/**
	 * setter. Set the {@link User} owning the current permission.
	 * 
	 * @param user
	 *            the{@link User} owning the current permission.
	 */
	@RelationModifier(relation = "user", operation = RelationOperation.SETTER)
	public void setUser(final User user) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting permission's user") {
				@Override
				public void run() throws PersistenceException {
					dao.setUser(user == null ? null : user.getDataObject());
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	// *********************************************************************************************
	// Methods
	// *********************************************************************************************

	/**
	 * @return the reference of the permission object (the id of the object the
	 *         permission is attached to).
	 */
	public abstract String getReference();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
}

package com.teldenex.services.core.bo.user;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.user.DAOLock;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

/**
 * A lock owned by a {@link User} on an object referenced by its id.<br>
 */
@MDClass(abbreviation = "Lck")
public class Lock implements ModelObject {

	/** field storing the dao representation of the lock */
	private final DAOLock dao;

	/**
	 * Creates a new {@link Lock} encapsulating the given {@link DAOLock}.
	 * 
	 * @param dao
	 *            the {@link DAOLock}
	 */
	public Lock(final DAOLock dao) {
		this.dao = dao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DAOLock getDataObject() {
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
		if (!(o instanceof Lock)) {
			return false;
		}
		return ((Lock) o).getId().equals(getId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	/**
	 * getter. Return the reference of the object locked by this lock.
	 * 
	 * @return the reference of the object locked by this lock.
	 */
	public String getObjectID() {
		return dao.getObjectID();
	}

	/**
	 * setter. Set the reference of the object locked by this lock.
	 * 
	 * @param ref
	 *            the reference of the locked object.
	 */
	public void setObjectID(final String ref) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting lock's objectID") {
				@Override
				public void run() throws PersistenceException {
					dao.setObjectID(ref);
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	/**
	 * getter. Return the date of the lock.
	 * 
	 * @return the date of the lock.
	 */
	public DateTime getDate() {
		return dao.getDate();
	}

	/**
	 * setter. Set the date of the lock.
	 * 
	 * @param date
	 *            the date of the lock.
	 */
	public void setDate(final DateTime date) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting lock's date") {
				@Override
				public void run() throws PersistenceException {
					dao.setDate(date);
				}
			}, this);
		} catch (PersistenceException exception) {
			throw new CoreException(exception);
		}
	}

	/**
	 * getter. Return the {@link User} owning the current lock.
	 * 
	 * @return the{@link User} owning the current lock.
	 */
	@RelationModifier(relation = "user", operation = RelationOperation.GETTER)
	public User getUser() {
		return (User) PersistenceWrapper.getWrapper().wrap(dao.getUser());
	}

	/**
	 * setter. Set the {@link User} owning the current lock.
	 * 
	 * @param user
	 *            the{@link User} owning the current lock.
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return new StringBuilder("[").append(getId()).append("]").toString();
	}
}

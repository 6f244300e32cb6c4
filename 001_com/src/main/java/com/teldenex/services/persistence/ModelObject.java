package com.teldenex.services.persistence;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * TacticalObject implaments object that represent entities in the TSS. That
 * means that they have an id and are therefore persistent. They can be
 * modelfull, for example to check or transform their context. It is basically a
 * skeleton and ID (and event listeners).
 * 
 * 
 */
public abstract class ModelObject implements DAOModelObject {

	private String sessionId;

	public ModelObject() {

	}

	public void setSessionId(String session) {
		sessionId = session;
	}

	public String getSessionId() {

		return sessionId;
	}

	/**
	 * Returns the id that uniquely identifies this instance.
	 * 
	 * @return the id of the object
	 */
	public abstract String getId();

	/**
	 * Sets the id using the specified value.
	 * 
	 * @param value
	 *            the id of the object
	 */
	public abstract void setId(final String value) throws PersistenceException;

	/**
	 * Equality and hashing rest only on the id, so getId must be non-null before comparing or
	 * hashing, and the id must stay fixed while the object sits in a hash-based collection.
	 */
	@Override
	public boolean equals(final Object object) {
		if (object == null || !(object instanceof ModelObject)) {
			return false;
		}

		// Two ModelObject subclasses with the same id are equal, whatever their concrete class.
		return getId().equals(((ModelObject) object).getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public String toString() {
		return getId();
	}

}

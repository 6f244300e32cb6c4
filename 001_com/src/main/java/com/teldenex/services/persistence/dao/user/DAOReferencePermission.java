/*
 * Permission limited to one object named by a reference string.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOReferencePermission extends DAOPermission {

	String getReference();

	void setReference(final String reference) throws PersistenceException;
}

/*
 * Permission scoped to a DAOAbstractContext, adding that context to the rights and user held by
 * DAOPermission.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOContextPermission extends DAOPermission {

	DAOAbstractContext getAbstractContext();

	void setAbstractContext(final DAOAbstractContext abstractContext) throws PersistenceException;
}

/*
 * Base permission that pairs Rights with a DAOUser. DAOContextPermission narrows it to a context
 * and DAOReferencePermission to a reference string.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOPermission extends DAOModelObject {

	Rights getRights();

	void setRights(Rights rights) throws PersistenceException;

	DAOUser getUser();

	void setUser(DAOUser user) throws PersistenceException;
}

/*
 * Record of one user action, holding a DateTime, the acting DAOUser, a UserAction, a reference
 * string and a DAOContext. DAOUser.getRecordedActions lists these from the user's side.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

public interface DAORecordedAction extends DAOModelObject {

    DateTime getDate();

    void setDate(DateTime date) throws PersistenceException;

    DAOUser getUser();

    void setUser(DAOUser user) throws PersistenceException;

    UserAction getAction();

    void setAction(UserAction action) throws PersistenceException;

    /**
     * The target is held as a plain string, as in DAOReferencePermission, rather than as a typed
     * object.
     */
    String getReference();

    void setReference(String reference) throws PersistenceException;

    DAOContext getContext();

    void setContext(DAOContext context) throws PersistenceException;

}

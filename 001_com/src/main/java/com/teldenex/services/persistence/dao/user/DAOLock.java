/*
 * Lock record that names a locked object by a String ID and stores the holding DAOUser and a
 * DateTime; DAOUser.getLocks lists these for each user.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

/**
 * Persistent form of a Lock
 */
public interface DAOLock extends DAOModelObject {

    /**
     * The locked object is kept only as an ID string, not as a typed reference.
     */
    String getObjectID();

    void setObjectID(String objectID) throws PersistenceException;

    DAOUser getUser();

    void setUser(DAOUser user) throws PersistenceException;

    DateTime getDate();

    void setDate(DateTime date) throws PersistenceException;

}

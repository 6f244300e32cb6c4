package com.teldenex.services.persistence.dao.document;

import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'OuterDocument' concept
 */
public interface DAOOuterDocument extends DAODocument {

    /**
     * Only a path string is kept here; the document bytes are not part of this object.
     */
    public String getPath();

    public void setPath(String path) throws PersistenceException;

}

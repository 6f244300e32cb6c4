package com.teldenex.services.persistence.dao.document;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'Document' concept
 */
public interface DAODocument extends DAOModelObject {

    /**
     * Name is the only attribute shared by inner and outer documents. Each subtype adds its own
     * way of holding the contents.
     */
    public String getName();

    /**
     * Like every setter in these interfaces, this declares the checked PersistenceException, so
     * callers must catch or propagate it.
     */
    public void setName(String name) throws PersistenceException;

}

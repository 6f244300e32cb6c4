package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'ResourceDynField' concept
 */
public interface DAOResourceDynField extends DAODynField {

    /**
     * Ties the field to a resource. The task counterpart, DAOTaskDynField, shares the same name
     * and value accessors.
     */
    public DAOResource getResource();

    public void setResource(DAOResource resource) throws PersistenceException;

}

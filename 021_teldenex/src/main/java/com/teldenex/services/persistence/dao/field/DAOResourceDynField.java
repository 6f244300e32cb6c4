package com.teldenex.services.persistence.dao.field;

import com.teldenex.services.persistence.dao.resource.DAOResource;

/**
 * Extends DAODynField to associate the dynamic field with a resource
 */
public interface DAOResourceDynField extends DAODynField
{
    /**
     * Retrieves the resource linked to the field
     *
     * @return the resource linked to the field
     */
    DAOResource getResource();
    
    /**
     * Sets the resource linked to the field
     *
     * @param resource the resource linked to the field
     */
    void setResource(DAOResource resource);
}

/*
 * Options for one simple resource inside a scheduling configuration: an integer priority, a
 * selection flag and a reference back to the owning DAOSchedulingConfig. The link shows from both
 * sides, through getConfig here and through the config's getResources set. Every setter is
 * declared to throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'ResourceOptions' concept
 */
public interface DAOResourceOptions extends DAOModelObject {

    public DAOSimpleResource getResource();

    public void setResource(DAOSimpleResource resource) throws PersistenceException;

    public int getPriority();

    public void setPriority(int priority) throws PersistenceException;

    public boolean isSelected();

    public void setSelected(boolean selected) throws PersistenceException;

    public DAOSchedulingConfig getConfig();

    public void setConfig(DAOSchedulingConfig config) throws PersistenceException;

}

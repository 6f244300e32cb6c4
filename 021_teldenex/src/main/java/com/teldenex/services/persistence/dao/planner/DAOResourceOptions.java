/*
 * Persistent per-resource scheduling options that link one simple resource to a
 * DAOSchedulingConfig with an integer priority and a selected flag.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;

/**
 * Scheduling options of a resource within a scheduling configuration.
 */
public interface DAOResourceOptions extends DAOModelObject
{
    DAOSimpleResource getResource();

    void setResource(DAOSimpleResource resource);

    int getPriority();

    void setPriority(int priority);

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Link to the config, which in turn exposes a set of DAOResourceOptions through
     * getResources().
     */
    DAOSchedulingConfig getConfig();

    void setConfig(DAOSchedulingConfig config);
}

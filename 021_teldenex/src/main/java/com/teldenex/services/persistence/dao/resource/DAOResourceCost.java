/*
 * Holds a cost as a whole long, paired with a TimeUnit, for one DAOSimpleResource.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;

public interface DAOResourceCost extends DAOModelObject{

    public long getCost();
    public void setCost(long projectId);
    
    public TimeUnit getUnit();
    public void setUnit(TimeUnit unit);
    
    public DAOSimpleResource getResource();
    public void setResource(DAOSimpleResource resource);


}

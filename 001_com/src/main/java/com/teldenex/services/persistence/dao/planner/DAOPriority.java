/*
 * Persisted priority entry pairing a PriorityType with an ascending flag. DAOSchedulingConfig
 * holds these in a List, so their order is kept. The setters are declared to throw
 * PersistenceException.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.PriorityType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'Priority' concept
 */
public interface DAOPriority extends DAOModelObject {

    public PriorityType getPriorityType();

    public void setPriorityType(PriorityType priorityType) throws PersistenceException;

    public boolean isAscending();

    public void setAscending(boolean ascending) throws PersistenceException;

}

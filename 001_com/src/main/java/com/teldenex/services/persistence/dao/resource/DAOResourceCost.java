/*
 * A long cost per time unit for one simple resource; DAOSimpleResource holds the reverse link
 * through getCost and setCost.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOResourceCost extends DAOModelObject {

	public long getCost();

	public void setCost(long cost) throws PersistenceException;

	public TimeUnit getUnit();

	public void setUnit(TimeUnit unit) throws PersistenceException;

	public DAOSimpleResource getResource();

	public void setResource(DAOSimpleResource resource) throws PersistenceException;

}

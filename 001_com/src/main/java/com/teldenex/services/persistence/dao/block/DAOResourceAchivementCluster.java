/*
 * Block cluster tied to a DAOContext and placed in time by a time unit and a Joda reference date;
 * each setter may throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

public interface DAOResourceAchivementCluster extends DAOBlockCluster {

    public DAOContext getContext();

    public void setContext(DAOContext context) throws PersistenceException;

    /**
     * This is the project's own commons unit type, not java.util.concurrent.TimeUnit.
     */
    public TimeUnit getTimeUnit();

    public void setTimeUnit(TimeUnit timeUnit) throws PersistenceException;

    public DateTime getReferenceDate();

    public void setReferenceDate(DateTime referenceDate) throws PersistenceException;

}

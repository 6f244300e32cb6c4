/*
 * Block that ties a task validation, a simple resource and a requirement to a time span, with a
 * position status and two double-valued measures. Like the other DAO contracts here, every setter
 * declares PersistenceException, so callers must handle a failed write.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.enums.PositionStatus;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;

public interface  DAOAllocationBlock extends DAOBlock {

    DAOTaskValidation getTaskAllocation();

    void setTaskAllocation(DAOTaskValidation taskAllocation) throws PersistenceException;

    DAOSimpleResource getResource();

    void setResource(DAOSimpleResource resource) throws PersistenceException;

    DAOAbstractRequirement getRequirement();

    void setRequirement(DAOAbstractRequirement requirement) throws PersistenceException;

    PositionStatus getPositionStatus();

    void setPositionStatus(PositionStatus positionStatus) throws PersistenceException;

    /**
     * Efficiency is a plain double; the contract places no range on it.
     */
    public double getResourceEfficiency();

    public void setResourceEfficiency(double resourceEfficiency) throws PersistenceException;

    public double getTaskQuality();

    public void setTaskQuality(double taskQuality) throws PersistenceException;

    /**
     * Start and end are Joda DateTime values; nothing in this interface enforces that start comes
     * before end.
     */
    public DateTime getStartDate();

    public void setStartDate(DateTime startDate) throws PersistenceException;

    public DateTime getEndDate();
    
    public void setEndDate(DateTime endDate) throws PersistenceException;
    
}

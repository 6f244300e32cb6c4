/*
 * Scheduling result for one task. It holds the set of DAOAllocationBlock entries allocated to the
 * task, the chosen start and end dates, the early and late start and end dates, and an
 * AllocationStatus. The block set is the only member without a setter; every other member has one
 * declared to throw PersistenceException.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Represents the managed object relative to the 'TaskAllocation' concept
 */
public interface DAOTaskAllocation extends DAOModelObject {

    public DAOTask getTask();

    public void setTask(DAOTask task) throws PersistenceException;

    public Set<DAOAllocationBlock> getAllocations();

    public DateTime getStartDate();

    public void setStartDate(DateTime startDate) throws PersistenceException;

    public DateTime getEndDate();

    public void setEndDate(DateTime endDate) throws PersistenceException;

    /**
     * The early and late dates are four independent DateTime values; nothing in this interface
     * ties them to the start and end dates or to each other.
     */
    public DateTime getEarlyStartDate();

    public void setEarlyStartDate(DateTime earlyStartDate) throws PersistenceException;

    public DateTime getEarlyEndDate();

    public void setEarlyEndDate(DateTime earlyEndDate) throws PersistenceException;

    public DateTime getLateStartDate();

    public void setLateStartDate(DateTime lateStartDate) throws PersistenceException;

    public DateTime getLateEndDate();

    public void setLateEndDate(DateTime lateEndDate) throws PersistenceException;

    public AllocationStatus getStatus();

    public void setStatus(AllocationStatus status) throws PersistenceException;

}

/*
 * Declares the persisted record that pairs one DAOTask with its scheduled start and end, plus
 * early and late start and end dates, an AllocationStatus and a set of allocation blocks. All
 * dates are full DateTime values, not day-only ones, so they carry a time of day as well.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.Set;

import org.joda.time.DateTime;

public interface DAOTaskValidation extends DAOModelObject {
    public DAOTask getTask();

    public void setTask(DAOTask task);

    /**
     * No setter is declared for the allocation set, so through this interface it can only be
     * obtained, not replaced.
     */
    public Set<DAOAllocationBlock> getAllocations();

    public DateTime getStartDate();

    public void setStartDate(DateTime startDate);

    public DateTime getEndDate();

    public void setEndDate(DateTime endDate);

    public DateTime getEarlyStartDate();

    public void setEarlyStartDate(DateTime earlyStartDate);

    public DateTime getEarlyEndDate();

    public void setEarlyEndDate(DateTime earlyEndDate);

    public DateTime getLateStartDate();

    public void setLateStartDate(DateTime lateStartDate);

    public DateTime getLateEndDate();

    public void setLateEndDate(DateTime lateEndDate);

    public AllocationStatus getStatus();

    public void setStatus(AllocationStatus status);

}

/*
 * Persistent contract for one allocation block. On top of the index, quantity and cluster it
 * inherits from DAOBlock, it ties together a task validation, a simple resource and a requirement.
 * It also carries a position status, two double scores, and a start and end date-time.
 */
package com.teldenex.services.persistence.dao.block;

import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.enums.PositionStatus;

import org.joda.time.DateTime;

/**
 * This class is a combination of a task's TaskAllocation, a resource, and a requirement.
 */
public interface DAOAllocationBlock extends DAOBlock
{
    /**
     * The task side is typed as DAOTaskValidation, whatever the accessor name says.
     */
    DAOTaskValidation getTaskAllocation();

    void setTaskAllocation(DAOTaskValidation taskAllocation);

    DAOSimpleResource getResource();

    void setResource(DAOSimpleResource resource);

    DAOAbstractRequirement getRequirement();

    void setRequirement(DAOAbstractRequirement requirement);

    PositionStatus getPositionStatus();

    void setPositionStatus(PositionStatus positionStatus);

    /**
     * Efficiency and quality are plain doubles whose range this interface does not fix.
     */
    double getResourceEfficiency();

    void setResourceEfficiency(double efficiency);

    double getTaskQuality();

    void setTaskQuality(double quality);

    DateTime getStartDate();

    void setStartDate(DateTime startDate);

    DateTime getEndDate();

    void setEndDate(DateTime date);
}

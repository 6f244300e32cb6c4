/*
 * Holds one persistent allocation block that ties one TaskValidation, one SimpleResource and one
 * AbstractRequirement to a position status, a resource efficiency, a task quality and a start and
 * end time. It inherits id, index, quantity and the cluster link from Block. Callers see only DAO
 * interface types, while the fields hold the concrete model classes. Each setter narrows its DAO
 * argument to the concrete class, and each getter returns the stored reference unchanged.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDLink;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.planning.TaskValidation;
import com.teldenex.core.model.requirement.AbstractRequirement;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.requirement.DAOAbstractRequirement;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.enums.PositionStatus;

import org.joda.time.DateTime;

public class AllocationBlock extends Block implements DAOAllocationBlock {

    /**
     * Back-reference to the TaskValidation; the annotation names that class's allocations relation
     * as the opposite side and sets cascade to false.
     */
    @MDOneOneRelation(opposite = "allocations", cascade = false)
    private TaskValidation taskAllocation;

    @MDOneOneRelation(
            cascade = false,
            opposites = {
                    @MDLink(oClass = AllocationBlock.class, relation = "validationBlocks")
            }
    )
    private SimpleResource resource;

    @MDOneOneRelation(
            cascade = false,
            opposites = {
                    @MDLink(oClass = AllocationBlock.class, relation = "validationBlocks")
            }
    )
    private AbstractRequirement requirement;

    @MDField
    private PositionStatus positionStatus;

    /**
     * Stored exactly as given, with no range check here, so negative values or NaN are kept as
     * they are; the same holds for taskQuality.
     */
    @MDField
    private double resourceEfficiency;

    @MDField
    private double taskQuality;

    /**
     * The setters never compare startDate and endDate, so a null date or an end before the start
     * is accepted unchanged.
     */
    @MDField
    private DateTime startDate;

    @MDField
    private DateTime endDate;

    @Override
    public DAOTaskValidation getTaskAllocation() {
        return taskAllocation;
    }

    @Override
    public void setTaskAllocation(DAOTaskValidation dao) {
        // A null argument passes the cast, but any DAOTaskValidation that is not a TaskValidation
        // fails here with a ClassCastException.
        taskAllocation = (TaskValidation) dao;
    }

    @Override
    public DAOAbstractRequirement getRequirement() {
        return requirement;
    }

    @Override
    public DAOSimpleResource getResource() {
        return resource;
    }

    @Override
    public void setRequirement(DAOAbstractRequirement dao) {
        requirement = (AbstractRequirement) dao;
    }

    @Override
    public void setResource(DAOSimpleResource dao) {
        resource = (SimpleResource) dao;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public PositionStatus getPositionStatus() {
        return positionStatus;
    }

    @Override
    public double getResourceEfficiency() {
        return resourceEfficiency;
    }

    @Override
    public DateTime getStartDate() {
        return startDate;
    }

    @Override
    public double getTaskQuality() {
        return taskQuality;
    }

    @Override
    public void setEndDate(DateTime value) {
        endDate = value;
    }

    @Override
    public void setPositionStatus(PositionStatus ps) {
        positionStatus = ps;
    }

    @Override
    public void setResourceEfficiency(double value) {
        resourceEfficiency = value;
    }

    @Override
    public void setStartDate(DateTime value) {
        startDate = value;
    }

    @Override
    public void setTaskQuality(double value) {
        taskQuality = value;
    }
}

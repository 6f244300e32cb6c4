/*
 * Holds the scheduling result recorded for one task: the chosen start and end, the early and late
 * start and end bounds, an allocation status, and the allocation blocks attached to it. Every
 * field carries a metadata annotation, which is how the task link and the block set are declared
 * as relations, with the task side marked non-cascading and the block side cascading. Accessors do
 * no checking or derivation and values pass straight through, so keeping the date pairs consistent
 * with each other is left to callers.
 */
package com.teldenex.core.model.planning;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDLink;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.core.model.block.AllocationBlock;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.dao.planning.DAOTaskValidation;
import com.teldenex.services.persistence.dao.task.DAOTask;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public class TaskValidation extends ModelObject implements DAOTaskValidation {
    @MDField
    private String id;

    /**
     * The task is stored as the concrete Task type even though the interface speaks of DAOTask, so
     * setTask has to cast on the way in.
     */
    @MDOneOneRelation(opposite = "validatedAllocation", opposites = @MDLink(oClass = TaskValidation.class, relation = "validatedAllocation"), cascade = false)
    private Task task;

    /**
     * Final and never replaced: getAllocations hands out this same set, so adding or removing
     * blocks through the getter changes the relation directly, and it starts empty rather than
     * null.
     */
    @MDOneManyRelation(elements = AllocationBlock.class, opposite = "taskAllocation", cascade = true)
    private final Set<DAOAllocationBlock> allocations = new HashSet<DAOAllocationBlock>();

    @MDField
    private DateTime startDate;

    @MDField
    private DateTime endDate;

    @MDField
    private DateTime earlyStartDate;

    @MDField
    private DateTime earlyEndDate;

    @MDField
    private DateTime lateStartDate;

    @MDField
    private DateTime lateEndDate;

    @MDField
    private AllocationStatus status;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Set<DAOAllocationBlock> getAllocations() {
        return allocations;
    }

    @Override
    public DAOTask getTask() {
        return task;
    }

    @Override
    public void setTask(DAOTask dao) {
        // A DAOTask implementation other than Task throws ClassCastException here; null casts
        // cleanly and clears the link.
        this.task = (Task) dao;
    }

    @Override
    public DateTime getEarlyEndDate() {
        return earlyEndDate;
    }

    @Override
    public DateTime getEarlyStartDate() {
        return earlyStartDate;
    }

    @Override
    public DateTime getEndDate() {
        return endDate;
    }

    @Override
    public DateTime getLateEndDate() {
        return lateEndDate;
    }

    @Override
    public DateTime getLateStartDate() {
        return lateStartDate;
    }

    @Override
    public DateTime getStartDate() {
        return startDate;
    }

    @Override
    public AllocationStatus getStatus() {
        return status;
    }

    @Override
    public void setEarlyEndDate(DateTime value) {
        this.earlyEndDate = value;
    }

    @Override
    public void setEarlyStartDate(DateTime value) {
        this.earlyStartDate = value;
    }

    @Override
    public void setEndDate(DateTime value) {
        this.endDate = value;
    }

    @Override
    public void setLateEndDate(DateTime value) {
        this.lateEndDate = value;
    }

    @Override
    public void setLateStartDate(DateTime value) {
        this.lateStartDate = value;
    }

    @Override
    public void setStartDate(DateTime value) {
        this.startDate = value;
    }

    @Override
    public void setStatus(AllocationStatus status) {
        this.status = status;
    }

}

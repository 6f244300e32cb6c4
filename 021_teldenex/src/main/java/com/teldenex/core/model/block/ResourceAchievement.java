/*
 * Persistent model object for a resource achievement block that implements the DAO interface with
 * plain fields. Two links point to the task and to the resource, and two plain fields hold the
 * initial quantity and the status. Each setter takes a DAO interface and casts it to the concrete
 * model class, so any other implementation fails with ClassCastException, while null passes the
 * cast and clears the link.
 */
package com.teldenex.core.model.block;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.resource.SimpleResource;
import com.teldenex.core.model.task.SingleTask;
import com.teldenex.services.persistence.dao.block.DAOResourceAchievement;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;

/**
 * A block of the work a simple resource achieved on a single task, with the initial quantity and
 * the status beside the quantity of the block.
 */
public class ResourceAchievement extends Block implements DAOResourceAchievement {

    /**
     * The opposite attribute names the resourceAchievements relation on the task side, so this
     * field is the reverse end of that relation.
     */
    @MDOneOneRelation(opposite = "resourceAchievements", cascade = false)
    private SingleTask task;

    @MDOneOneRelation(opposite = "resourceAchievements", cascade = false)
    private SimpleResource resource;

    @MDField
    private long initialQuantity;

    @MDField
    private String status;

    @Override
    public DAOSingleTask getTask() {
        return task;
    }

    @Override
    public void setTask(DAOSingleTask dao) {
        // The cast ties this model to the core SingleTask class; a DAO from another model
        // implementation is rejected here.
        task = (SingleTask) dao;
    }

    @Override
    public DAOSimpleResource getResource() {
        return resource;
    }

    @Override
    public void setResource(DAOSimpleResource dao) {
        resource = (SimpleResource) dao;
    }

    @Override
    public long getInitialQuantity() {
        return initialQuantity;
    }

    @Override
    public void setInitialQuantity(long value) {
        initialQuantity = value;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String value) {
        status = value;
    }
}

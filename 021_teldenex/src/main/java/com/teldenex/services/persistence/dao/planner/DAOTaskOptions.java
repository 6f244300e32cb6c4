/*
 * Persistent per-task scheduling options that link one task to a DAOSchedulingConfig with an
 * integer priority, a selected flag and a scheduling direction.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;

/**
 * Scheduling options of a task within a scheduling configuration.
 */
public interface DAOTaskOptions extends DAOModelObject
{
    DAOTask getTask();

    void setTask(DAOTask task);

    int getPriority();

    void setPriority(int priority);

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * Link to the config, which in turn exposes a set of DAOTaskOptions through getTasks().
     */
    DAOSchedulingConfig getConfig();

    void setConfig(DAOSchedulingConfig config);

    SchedulingDirection getSchedulingDirection();

    void setSchedulingDirection(SchedulingDirection schedulingDirection);
}

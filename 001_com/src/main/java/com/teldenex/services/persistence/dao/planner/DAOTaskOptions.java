/*
 * Options for one task inside a scheduling configuration, mirroring DAOResourceOptions on the task
 * side. Each links a DAOTask to its DAOSchedulingConfig with an integer priority, a selection flag
 * and a SchedulingDirection. The config reaches these objects through its getTasks set. Every
 * setter is declared to throw PersistenceException, while the getters declare no checked
 * exception.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'TaskOptions' concept
 */
public interface DAOTaskOptions extends DAOModelObject {

    public DAOTask getTask();

    public void setTask(DAOTask task) throws PersistenceException;

    public int getPriority();

    public void setPriority(int priority) throws PersistenceException;

    public boolean isSelected();

    public void setSelected(boolean selected) throws PersistenceException;

    public DAOSchedulingConfig getConfig();

    public void setConfig(DAOSchedulingConfig config) throws PersistenceException;

    public SchedulingDirection getSchedulingDirection();

    public void setSchedulingDirection(SchedulingDirection schedulingDirection) throws PersistenceException;

}

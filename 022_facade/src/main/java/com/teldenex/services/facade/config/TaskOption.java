package com.teldenex.services.facade.config;

import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.Set;

/* ---------------------------------------------------------------------------
 *
 * Interface TaskOption
 *
 * Abstract task wrapper of the tasks configuration.
 *
 * --------------------------------------------------------------------------- */

public interface TaskOption {

    /* ------------- General methods ------------------------------------- */

    /**
     * Returns the identifier of this option.
     *
     * @return the identifier of this object
     *
     */

    public String getId();

    /**
     * Deletes this object from the database. The returned set contains
     * the identifiers of dependent objects that are now orphans. Users
     * can choose to delete them if it makes sense to do so.
     *
     * @throws ServiceException if the database operation fails
     *
     */

    public Set<String> delete() throws ServiceException;

    /* ------------- Specific methods ------------------------------------ */

    /**
     * Returns the task to which this option is applied.
     *
     */

    public Task getTask();

    /**
     * Returns the priority of this option.
     *
     */

    public int getPriority();

    /**
     * Returns <tt>true</tt> if the task of this option is selected
     * for scheduling
     *
     */

    public boolean isSelected();

    /**
     * Sets the priority of this option as specified by the given value.
     *
     * @param priority the given priority
     *
     * @throws ServiceException if the service fails
     *
     */

    public void setPriority(int priority) throws ServiceException;

    /**
     * Sets the selection rate of this option as specified by the given value.
     * Tasks of selected options must be taken into consideration in
     * scheduling, otherwise they must be ignored.
     *
     * @param selected <tt>true</tt> if the task option is selected
     *
     * @throws ServiceException if the service fails
     *
     */

    public void setSelected(boolean selected) throws ServiceException;

    public SchedulingDirection getSchedulingDirection();

    public void setSchedulingDirection(SchedulingDirection schedulingDirection);
}

/*
 * Pairs one task with an int priority, a selection flag and a scheduling direction. Unlike
 * ResourceOption, its priority and selection setters declare ServiceException, while
 * setSchedulingDirection declares none.
 */
package com.teldenex.services.facade.config;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

public interface TaskOption {
    String getId();

    Set<String> delete() throws ServiceException;

    Task getTask();

    int getPriority();

    boolean isSelected();

    void setPriority(int priority) throws ServiceException;

    void setSelected(boolean isSelected) throws ServiceException;

    SchedulingDirection getSchedulingDirection();

    void setSchedulingDirection(SchedulingDirection schedulingDirection);
}

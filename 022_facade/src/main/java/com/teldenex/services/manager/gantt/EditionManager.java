/*
 * Contract for editing a task, named by its id string: changing its duration and erasing
 * allocations after a date.
 */
package com.teldenex.services.manager.gantt;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public interface EditionManager {
    
    /**
     * Can fail with either a service exception or a validation exception.
     */
    void updateTaskDuration(String idTask, Duration duration) throws ServiceException, ValidationException;
    
    boolean eraseAllocationsAfter(String idTask, DateTime date);

}

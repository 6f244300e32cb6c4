package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

/**
 * A requirement associate a task to a skill or role. Both represent the consumer objects of a skill
 * 
 */
public interface Requirement extends AbstractRequirement {

    /**
     * Retrieve the task which need the required skill or role
     * 
     * @return
     */
    SingleTask getTask();

    /**
     * Create a copy of the requirement with same skill/role and same amount. It does not link to the provided task.
     * 
     * @return
     * @throws ServiceException
     */
    Requirement createClone() throws ServiceException;

}

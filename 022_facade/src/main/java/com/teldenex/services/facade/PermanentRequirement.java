/*
 * A requirement tied to a project task, whose clone operation can fail with a ServiceException.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

public interface PermanentRequirement extends AbstractRequirement {
    public abstract ProjectTask getProject();

    public abstract PermanentRequirement createClone() throws ServiceException;
}

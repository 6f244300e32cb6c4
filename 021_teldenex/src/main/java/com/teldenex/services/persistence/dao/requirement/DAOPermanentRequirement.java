/*
 * A requirement attached to a whole DAOProjectTask rather than to a single task, set through
 * setProject.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOProjectTask;

public interface DAOPermanentRequirement extends DAOAbstractRequirement {

    public DAOProjectTask getProject();
    public void setProject(DAOProjectTask task);
}

/*
 * Requirement tied to a project task, where DAORequirement ties one to a single task instead.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOProjectTask;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOPermanentRequirement extends DAOAbstractRequirement {

	public DAOProjectTask getProject();

	public void setProject(DAOProjectTask project) throws PersistenceException;

}

/*
 * Requirement tied to one single task, the counterpart of the project link in
 * DAOPermanentRequirement.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAORequirement extends DAOAbstractRequirement {

	public DAOSingleTask getTask();

	public void setTask(DAOSingleTask task) throws PersistenceException;

}

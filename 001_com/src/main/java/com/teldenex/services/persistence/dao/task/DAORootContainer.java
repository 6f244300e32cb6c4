/*
 * Top task container that also records a TaskNature, set through a setter that may throw
 * PersistenceException.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAORootContainer extends DAOTaskContainer {

	TaskNature getTaskNature();

	void setTaskNature(final TaskNature taskNature) throws PersistenceException;

}

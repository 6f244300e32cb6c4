/*
 * Matching rule bound to one task; DAOTask.getMatchingRules returns these from the task's side.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOTaskMatchingRule extends DAOMatchingRule {

	DAOTask getTask();

	void setTask(final DAOTask daoTask) throws PersistenceException;

}

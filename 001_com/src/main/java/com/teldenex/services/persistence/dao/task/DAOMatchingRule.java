/*
 * Persisted matching rule that pairs a MatchingRuleType with a DAOResource, and each setter may
 * fail with PersistenceException. DAOTaskMatchingRule extends it to tie the rule to a task.
 */
package com.teldenex.services.persistence.dao.task;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAOMatchingRule extends DAOModelObject {

	MatchingRuleType getType();

	void setType(final MatchingRuleType type) throws PersistenceException;

	DAOResource getResource();

	void setResource(final DAOResource resource) throws PersistenceException;

}

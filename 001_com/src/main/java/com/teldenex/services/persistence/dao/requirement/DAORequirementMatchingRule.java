/*
 * Matching rule bound to a skill required profile; DAOSkillRequiredProfile.getMatchingRules lists
 * these rules from the other side.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOMatchingRule;
import com.teldenex.services.persistence.exception.PersistenceException;

public interface DAORequirementMatchingRule extends DAOMatchingRule {

	public DAOSkillRequiredProfile getRequiredProfile();

	public void setSkillRequiredProfile(DAOSkillRequiredProfile aSkillRequiredProfile) throws PersistenceException;

}

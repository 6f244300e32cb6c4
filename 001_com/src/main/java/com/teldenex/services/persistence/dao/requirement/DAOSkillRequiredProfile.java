/*
 * Required profile defined by skill conditions, with the matching rules that point back at it.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.condition.DAOCondition;

import java.util.Set;

public interface DAOSkillRequiredProfile extends DAORequiredProfile {

	public Set<DAOCondition> getConditions();

	public Set<DAORequirementMatchingRule> getMatchingRules();

}

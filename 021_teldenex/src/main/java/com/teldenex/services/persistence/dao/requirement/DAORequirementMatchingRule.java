/*
 * A matching rule tied to one DAOSkillRequiredProfile; the getter is named getRequiredProfile
 * while the setter is named setSkillRequiredProfile.
 */
package com.teldenex.services.persistence.dao.requirement;

import com.teldenex.services.persistence.dao.task.DAOMatchingRule;

public interface DAORequirementMatchingRule extends DAOMatchingRule {

    public DAOSkillRequiredProfile getRequiredProfile();

    public void setSkillRequiredProfile(DAOSkillRequiredProfile profile);
}

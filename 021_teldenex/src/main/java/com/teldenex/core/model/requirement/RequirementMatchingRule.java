/*
 * Matching rule that belongs to a skill required profile, linking back to it with cascading
 * declared off.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.task.MatchingRule;
import com.teldenex.services.persistence.dao.requirement.DAORequirementMatchingRule;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;

public class RequirementMatchingRule extends MatchingRule implements
        DAORequirementMatchingRule {

    @MDOneOneRelation(cascade = false, opposite = "matchingRules")
    private SkillRequiredProfile requiredProfile;

    @Override
    public DAOSkillRequiredProfile getRequiredProfile() {
        return requiredProfile;
    }

    /**
     * Named differently from getRequiredProfile but sets the same field; a profile that is not a
     * SkillRequiredProfile throws ClassCastException, and null clears it.
     */
    @Override
    public void setSkillRequiredProfile(DAOSkillRequiredProfile profile) {
        this.requiredProfile = (SkillRequiredProfile) profile;
    }
}

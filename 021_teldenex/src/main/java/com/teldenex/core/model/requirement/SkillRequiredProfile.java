/*
 * Required profile described by skill conditions and by matching rules, both held as cascading
 * one-to-many relations in final sets that the getters return directly, so callers change either
 * relation by editing the returned set.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.core.model.condition.Condition;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.requirement.DAORequirementMatchingRule;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;

import java.util.HashSet;
import java.util.Set;

public class SkillRequiredProfile extends RequiredProfile implements
        DAOSkillRequiredProfile {
    @MDOneManyRelation(elements = Condition.class, cascade = true, opposite = "requiredProfiles")
    private final Set<DAOCondition> conditions = new HashSet<DAOCondition>();

    /**
     * Each rule points back through its requiredProfile field, set by
     * RequirementMatchingRule.setSkillRequiredProfile; adding a rule to this HashSet does not
     * itself call that setter.
     */
    @MDOneManyRelation(elements = RequirementMatchingRule.class, cascade = true, opposite = "requiredProfile")
    private final Set<DAORequirementMatchingRule> matchingRules = new HashSet<DAORequirementMatchingRule>();

    @Override
    public Set<DAOCondition> getConditions() {
        return conditions;
    }

    @Override
    public Set<DAORequirementMatchingRule> getMatchingRules() {
        return matchingRules;
    }
}

/*
 * Wraps a SkillRequiredProfile so it can be handed out through the ISkillRequiredProfile
 * interface. The id is forwarded, and the matching rules are rebuilt as interface-typed wrappers
 * through BizFactory. Equality and hash code delegate to the wrapped profile, so two wrappers
 * around equal profiles compare equal.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.model.task.IMatchingRule;
import com.teldenex.biz.model.task.ISkillRequiredProfile;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.task.MatchingRule;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 *         Decorator of {@link SkillRequiredProfile}
 */
public class BizSkillRequiredProfile implements ISkillRequiredProfile, Decorator<SkillRequiredProfile> {

    /**
     * Set by the constructor and cleared by flush; after flush, the delegating methods dereference
     * null and cannot be used.
     */
    protected SkillRequiredProfile data;

    public BizSkillRequiredProfile(SkillRequiredProfile data) {
        super();
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BizSkillRequiredProfile)) {
            return false;
        }
        BizSkillRequiredProfile o = (BizSkillRequiredProfile) obj;
        return data.equals(o.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String getId() {
        return data.getId();
    }

    @Override
    public void flush() {
        data = null;
    }

    @Override
    public SkillRequiredProfile getDecorated() {
        return data;
    }

    @Override
    public Set<IMatchingRule> getMatchingRules() {
        // The profile's rules are copied into a new HashSet before conversion, so the wrapper set
        // is built from a snapshot rather than from the profile's own collection.
        Set<MatchingRule> rules = new HashSet<MatchingRule>(data.getMatchingRules());
        return BizFactory.MATCHING_RULE.createSet(rules, IMatchingRule.class);
    }

}

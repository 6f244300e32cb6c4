/*
 * Wraps an existing skill required profile handed in by the caller and attaches conditions and
 * matching rules read from XML. The profile lives in the superclass field; getRequiredProfile
 * returns it with its skill type. Both add methods are skipped when the profile is null.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillRequiredProfileTag extends RequiredProfileTag {

    public SkillRequiredProfileTag(ModelObject profile) {
        super((SkillRequiredProfile) profile);
    }

    protected SkillRequiredProfile getRequiredProfile() {
        return profile == null ? null : (SkillRequiredProfile) profile;
    }

    public void addCondition(ConditionTag condition) {
        if (profile == null) {
            return;
        }
        // Conditions whose tag reported an error are dropped. For the rest, the back reference to
        // the profile is set before the condition is added.
        if (!condition.isError()) {
            try {
                condition.getInnerObject().setRequiredProfile(getRequiredProfile());
                getRequiredProfile().addCondition(condition.getInnerObject());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding condition [" + condition.getInnerObject() + "] to requirement ["
                                + profile + "]", e);
            }
        }
    }

    public void addMatchingRule(MatchingRuleTag matchingRuleTag) {
        if (profile == null) {
            return;
        }
        // A rule is added only when the tag produced one and carries a resource ID. A rule the
        // profile rejects with ValidationException is dropped silently, while a CoreException is
        // reported.
        if (matchingRuleTag.getMatchingRule() != null && matchingRuleTag.getResourceID() != null) {
            try {
                getRequiredProfile().addMatchingRules((RequirementMatchingRule) matchingRuleTag.getMatchingRule());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding matching rule [" + matchingRuleTag.getMatchingRule()
                                + "] to requirement [" + profile + "]", e);
            } catch (ValidationException e) {
                // Invalid matching rule is ignored
            }
        }
    }
}

package com.teldenex.services.core.data.xml.tag.v3_7.description;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_0.ConditionTag;
import com.teldenex.services.core.data.xml.tag.v1_2.MatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * digester implementation for tag {@link SkillRequiredProfileTag}.
 */
public class SkillRequiredProfileTag extends RequiredProfileTag {

    /**
     * Constructor with a model object.
     *
     * @param req the model object wrapped by this tag
     */
    public SkillRequiredProfileTag(final ModelObject req) {
        // Throws ClassCastException unless req is a SkillRequiredProfile, so getRequiredProfile
        // below cannot fail on its cast.
        super((SkillRequiredProfile) req);
    }

    /**
     * The wrapped required profile casted as {@link SkillRequiredProfile}.
     * @return the wrapped required profile casted as {@link SkillRequiredProfile}
     */
    protected SkillRequiredProfile getRequiredProfile() {
        return (SkillRequiredProfile) profile;
    }

    /**
     * add a {@link Condition} to this {@code RequiredProfileTag}.
     *
     * @param t
     *            the {@code ConditionTag} to get it from
     */
    public void addCondition(final ConditionTag t) {
        if (profile == null) {
            return;
        }
        // Conditions whose tag flagged an error are dropped without a further report.
        if (!t.isError()) {
            try {
                // The back-reference is set first; if that throws, the condition is never added to
                // the profile.
                t.getInnerObject().setRequiredProfile((SkillRequiredProfile) profile);
                getRequiredProfile().addCondition(t.getInnerObject());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding condition [" + t.getInnerObject()
                        + "] to requirement [" + profile + "]", e);
            }
        }
    }

    /**
     * @param tag
     *            the matching rule tag wrapping the {@code RequirementMatchingRule}
     */
    public void addMatchingRule(final MatchingRuleTag tag) {
        if (profile == null) {
            return;
        }
        // A tag without a matching rule is skipped; a rule that is not a RequirementMatchingRule
        // throws ClassCastException, which is not caught.
        if (tag.getMatchingRule() != null) {
            try {
                getRequiredProfile().addMatchingRules((RequirementMatchingRule) tag.getMatchingRule());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding matching rule [" + tag.getMatchingRule()
                        + "] to requirement [" + profile + "]", e);
            } catch (ValidationException e) {
                // Invalid matching rule is ignored
            }
        }
    }

}

/*
 * Builds or wraps a skill required profile as a requirement element and attaches conditions and
 * matching rules to it. The inherited req field and sreq point to the same object, so
 * RequirementTag code and this class share it; getInnerObject returns it with its skill type. If
 * the factory fails, both stay null and the add methods do nothing. Model errors are reported
 * through DigesterContext.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class SkillRequirementTag extends RequirementTag {

    private final SkillRequiredProfile sreq;

    public SkillRequirementTag() {
        SkillRequiredProfile r = null;
        try {
            r = DomainFactory.createSkillRequiredProfile();
            DigesterContext.getInstance().objectCreated(r);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a requirement", e);
        }
        this.req = r;
        this.sreq = r;
    }

    public SkillRequirementTag(ModelObject req) {
        super();
        // Both fields get the same cast object; a model object of another type fails here with
        // ClassCastException.
        this.req = this.sreq = (SkillRequiredProfile) req;
        DigesterContext.getInstance().objectCreated(this.req);
    }

    @Override
    protected SkillRequiredProfile getInnerObject() {
        return sreq;
    }

    public void addCondition(ConditionTag condition) {
        if (sreq == null) {
            return;
        }
        // Error conditions are skipped; valid ones get this profile as their owner before being
        // added to it.
        if (!condition.isError()) {
            try {
                condition.getInnerObject().setRequiredProfile(sreq);
                sreq.addCondition(condition.getInnerObject());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding condition [" + condition.getInnerObject() + "] to requirement [" + sreq
                                + "]", e);
            }
        }
    }

    public void addMatchingRule(MatchingRuleTag matchingRuleTag) {
        if (sreq == null) {
            return;
        }

        // The rule must exist and already name a resource. A ValidationException from the profile
        // drops the rule without any report.
        if (matchingRuleTag.getMatchingRule() != null && matchingRuleTag.getMatchingRule().getResource() != null) {
            try {
                sreq.addMatchingRules((RequirementMatchingRule) matchingRuleTag.getMatchingRule());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding matching rule [" + matchingRuleTag.getMatchingRule()
                                + "] to requirement [" + sreq + "]", e);
            } catch (ValidationException e) {
                // Invalid matching rule is ignored
            }
        }
    }
}

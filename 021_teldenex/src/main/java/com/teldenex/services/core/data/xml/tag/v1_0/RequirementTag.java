/*
 * Reads a skill requirement profile from XML. A constructor creates a new profile or adopts an
 * existing one for update and reports it to the DigesterContext. The name and maximum quantity
 * setters then fill it, and condition and matching-rule tags are attached to it. Failures become
 * context errors rather than exceptions, and a null profile makes every setter and add method
 * return without effect.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v1_2.MatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Requirement tag.
 */
public class RequirementTag extends XMLTag {

    /**
     * Final and assigned once in each constructor; it is null when creation failed.
     */
    private final SkillRequiredProfile req;

    public RequirementTag() {
        SkillRequiredProfile r = null;
        try {
            r = DomainFactory.createSkillRequiredProfile();
            DigesterContext.getInstance().objectCreated(r);
        } catch (CoreException e) {
            DigesterContext.getInstance().error("Exception while creating a requirement", e);
        }

        req = r;
    }

    /**
     * For the update case.
     * 
     * @param mo
     *            to retrieve
     */
    public RequirementTag(final ModelObject mo) {
        // The object must be a SkillRequiredProfile, or the cast throws ClassCastException.
        req = (SkillRequiredProfile) mo;

        DigesterContext.getInstance().objectCreated(req);
    }

    /**
     * Set id of the requirement.
     * 
     * @param id
     *            is not used while creation.
     */
    public void setId(final String id) {
    }

    /**
     * Set the name.
     */
    public void setName(final String name) {
        if (req == null) {
            return;
        }

        try {
            req.setName(name);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting name [" + name + "] to requirement [" + req + "]", e);
        }
    }

    /**
     * Set the maximum quantity.
     */
    public void setMaxQuantity(final double value) {
        if (req == null) {
            return;
        }

        try {
            // The maximum quantity attribute becomes the profile's single quantity value.
            req.setQuantity(value);
        } catch (CoreException e) {
            DigesterContext.getInstance().error(
                    "Exception while setting max quantity [" + value + "] to requirement [" + req + "]", e);
        }
    }

    /**
     * Set the minimum quantity.
     * 
     * @param value
     *            is not used while creation.
     */
    public void setMinQuantity(final double value) {
    }

    /**
     * Set the quantity.
     * 
     * @param value
     *            is not used while creation.
     */
    public void setQuantity(final double value) {
    }

    /**
     * Set the usage step.
     * 
     * @param value
     *            is not used while creation.
     */
    public void setUsageStep(final double value) {
    }

    /**
     * Protected so that tags in this package, such as SingleTaskTag, can check and link the
     * profile.
     */
    protected SkillRequiredProfile getInnerObject() {
        return req;
    }

    /**
     * Add a condition.
     */
    public void addCondition(final ConditionTag condition) {
        if (req == null) {
            return;
        }

        // A condition tag that recorded an error is skipped. Otherwise the condition first gets
        // its link back to this profile and then joins the profile's condition list, so both sides
        // agree.
        if (!condition.isError()) {
            try {
                condition.getInnerObject().setRequiredProfile(req);
                req.addCondition(condition.getInnerObject());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding condition [" + condition.getInnerObject() + "] to requirement [" + req
                                + "]", e);
            }
        }
    }

    /**
     * Add a matching rule.
     */
    public void addMatchingRule(final MatchingRuleTag tag) {
        if (req == null) {
            return;
        }

        // A tag with no matching rule is ignored. The rule is cast to RequirementMatchingRule, so
        // any other rule type throws ClassCastException. ValidationException is dropped, while
        // CoreException is reported.
        if (tag.getMatchingRule() != null) {
            try {
                req.addMatchingRules((RequirementMatchingRule) tag.getMatchingRule());
            } catch (CoreException e) {
                DigesterContext.getInstance().error(
                        "Exception while adding matching rule [" + tag.getMatchingRule() + "] to requirement [" + req
                                + "]", e);
            } catch (ValidationException e) {
                // Invalid matching rule is ignored
            }
        }
    }
}

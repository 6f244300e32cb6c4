package com.teldenex.services.core.data.xml.tag.v1_2;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.context.IMatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag for matching rule.
 */
public class MatchingRuleTag extends XMLTag implements IMatchingRuleTag {

    /** Matching rule. */
    private final MatchingRule rule;

    /** Reference to resource. */
    private String resourceId;

    /**
     * Constructor. Create inner matching rule.
     * 
     * @throws CoreException
     *             if an error occurred while creating object
     */
    public MatchingRuleTag() throws CoreException {
        // With no argument, the tag creates a requirement matching rule.
        this(DomainFactory.createRequirementMatchingRule());
    }

    /**
     * Constructor with inner matching rule.
     * 
     * @param mr
     *            inner object, must be a matching rule
     */
    public MatchingRuleTag(final MatchingRule mr) {
        // Both the rule and the tag itself are registered before the field is assigned. The tag is
        // handed over while its constructor is still running.
        DigesterContext.getInstance().objectCreated(mr);
        DigesterContext.getInstance().addMatchingRule(this);
        this.rule = mr;
    }

    /**
     * Set type of rule.
     * 
     * @param type
     *            type of rule
     */
    public void setType(final String type) {
        if (this.rule == null) {
            return;
        }
        try {
            // Only CoreException is caught here. valueOf throws IllegalArgumentException for an
            // unknown name and NullPointerException for null, and both reach the caller.
            this.rule.setType(MatchingRuleType.valueOf(type));
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting type [").append(type).append(
                                    "] to matching rule [").append(this.rule).append("]").toString(), e);
        }
    }

    /**
     * Set reference to resource.
     * 
     * @param id
     *            id of resource
     */
    public void setResource(final String id) {
        if (this.rule == null) {
            return;
        }
        // Only the id is kept. The resource is looked up in post(), not when the attribute is
        // read.
        this.resourceId = id;
    }

    /**
     * Resolve the referenced resource and set it on the rule.
     */
    public void post() {
        if (this.rule == null) {
            return;
        }

        try {
            // resourceId stays null if setResource was never called.
            final AbstractResource res = (AbstractResource) DigesterContext.getInstance().getObject(this.resourceId);
            if (res != null) {
                this.rule.setResource(res);
            } else {
                // A missing resource is only logged. The rule is left without a resource and no
                // error goes to the context.
                this.logger.error(new StringBuilder("Resource '").append(this.resourceId).append(
                        "' can't be retrieved, rule will be ignored").toString());
            }
        } catch (final CoreException e) {
            DigesterContext.getInstance().error(
                    new StringBuilder("Exception while setting resource [").append(this.resourceId).append(
                            "] to matching rule [").append(this.rule).append("]").toString(), e);
        }
    }

    /**
     * @return the rule
     */
    public MatchingRule getMatchingRule() {
        return this.rule;
    }
}

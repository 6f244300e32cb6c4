/*
 * Wraps a MatchingRule for the biz model. Identity, type and target resource are delegated to the
 * wrapped rule, and equality and hash code follow it, so two decorators of the same rule compare
 * equal.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.task.IMatchingRule;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.MatchingRule;

public class BizMatchingRule implements IMatchingRule, Decorator<MatchingRule> {

    protected MatchingRule data;

    /**
     * Constructor.
     * @param rule
     */
    public BizMatchingRule(MatchingRule rule) {
        data = rule;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BizMatchingRule)) {
            return false;
        }
        return data.equals(((BizMatchingRule) o).data);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return data.hashCode();
    }

    /** {@inheritDoc} */
    public String getId() {
        return data.getId();
    }

    /** {@inheritDoc} */
    public void flush() {
        // After this call, getDecorated returns null, and equals, hashCode and every accessor
        // throw NullPointerException.
        data = null;
    }

    /** {@inheritDoc} */
    @Override
    public MatchingRule getDecorated() {
        return data;
    }

    /** {@inheritDoc} */
    public String getTargetId() {
        // The target id is the id of the rule's resource, so a rule without a resource throws
        // NullPointerException here.
        return data.getResource().getId();
    }

    /** {@inheritDoc} */
    public MatchingRuleType getType() {
        return data.getType();
    }

    /** {@inheritDoc} */
    public ISimpleResource getResource() {
        // The resource is cast to SimpleResource before it is returned as ISimpleResource. Any
        // other resource type raises ClassCastException.
        return (SimpleResource)data.getResource();
    }
}

/*
 * Facade over a requirement matching rule that exposes its resource and type and forwards changes
 * to the core rule. The rule sits in a final field, and the class implements FacadeObject rather
 * than TrackedFacadeObject, so it has no breakCoreReferences() and keeps its reference for its
 * whole life.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.MatchingRule;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * This class represents a facade object for a matching rule
 * <p>
 */
class FacadeMatchingRule implements FacadeObject, MatchingRule {

    /**
     * Wrapped matching rule
     */
    private final RequirementMatchingRule rule;

    /**
     * Builds a new object
     *
     * @param rule
     *            Inner rule
     */
    FacadeMatchingRule(RequirementMatchingRule rule) {
	this.rule = rule;
    }

    @Override
    public String getId() {
	return rule.getId();
    }

    @Override
    public RequirementMatchingRule getInnerObject() {
	return rule;
    }

    @Override
    public Resource getResource() {
	return FACTORY.createFacadeResource(rule.getResource());
    }

    @Override
    public MatchingRuleType getType() {
	return rule.getType();
    }

    @Override
    public void setResource(Resource resource) throws ServiceException {
	// Null is rejected before the core call. The argument must be a FacadeResource, because its
	// inner object is what the core rule receives.
	Assert.notNull(resource);

	try {
	    rule.setResource(((FacadeResource) resource).getInnerObject());
	} catch (CoreException e) {
	    throw new ServiceException(e);
	}
    }

    @Override
    public void setType(MatchingRuleType type) throws ServiceException {
	// The type is checked for null the same way, and core failures come back as ServiceException.
	Assert.notNull(type);

	try {
	    rule.setType(type);
	} catch (CoreException e) {
	    throw new ServiceException(e);
	}
    }

    @Override
    public Set<String> delete() throws ServiceException {
	return FacadeUtils.delete(rule);
    }
}

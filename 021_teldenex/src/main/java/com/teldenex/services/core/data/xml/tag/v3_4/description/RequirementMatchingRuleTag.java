/*
 * Matching rule tag built around a new requirement matching rule from the domain factory; the
 * constructor throws CoreException if creation fails.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.tag.v1_2.MatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

public class RequirementMatchingRuleTag extends MatchingRuleTag {

	public RequirementMatchingRuleTag() throws CoreException {
		super(DomainFactory.createRequirementMatchingRule());
	}

	/**
	 * The cast relies on the parent returning the rule that the constructor passed in.
	 */
	@Override
	public RequirementMatchingRule getMatchingRule() {
		return (RequirementMatchingRule) super.getMatchingRule();
	}
}

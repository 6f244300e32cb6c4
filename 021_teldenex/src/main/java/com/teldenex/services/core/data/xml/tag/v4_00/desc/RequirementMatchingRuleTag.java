/*
 * Supplies MatchingRuleTag with a newly created RequirementMatchingRule and exposes it with its
 * narrowed type.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

public class RequirementMatchingRuleTag extends MatchingRuleTag {

	public RequirementMatchingRuleTag() throws CoreException {
		super(DomainFactory.createRequirementMatchingRule());
	}

	@Override
	public RequirementMatchingRule getMatchingRule() {
		// The cast holds as long as the parent returns the object the constructor passed to it.
		return (RequirementMatchingRule) super.getMatchingRule();
	}

}

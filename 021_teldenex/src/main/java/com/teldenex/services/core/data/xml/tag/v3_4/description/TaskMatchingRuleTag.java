/*
 * Matching rule tag that wraps a new task matching rule from the domain factory and narrows the
 * inherited getter to that type.
 */
package com.teldenex.services.core.data.xml.tag.v3_4.description;

import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.tag.v1_2.MatchingRuleTag;
import com.teldenex.services.core.exception.CoreException;

public class TaskMatchingRuleTag extends MatchingRuleTag {

	public TaskMatchingRuleTag() throws CoreException {
		super(DomainFactory.createTaskMatchingRule());
	}

	@Override
	public TaskMatchingRule getMatchingRule() {
		return (TaskMatchingRule) super.getMatchingRule();
	}
}

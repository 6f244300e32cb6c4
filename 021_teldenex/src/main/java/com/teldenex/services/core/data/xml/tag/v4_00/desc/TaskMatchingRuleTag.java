/*
 * Maps a taskMatchingRule element onto a task matching rule created by DomainFactory, reusing the
 * parent MatchingRuleTag and narrowing its getter to the task-specific type.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.services.core.bo.task.TaskMatchingRule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag <taskMatchingRule>
 */
public class TaskMatchingRuleTag extends MatchingRuleTag {

	/**
	 * Default constructor.
	 * @throws CoreException if a problem occurs
	 */
	public TaskMatchingRuleTag() throws CoreException {
		super(DomainFactory.createTaskMatchingRule());
	}

	@Override
	public TaskMatchingRule getMatchingRule() {
		return (TaskMatchingRule) super.getMatchingRule();
	}
}

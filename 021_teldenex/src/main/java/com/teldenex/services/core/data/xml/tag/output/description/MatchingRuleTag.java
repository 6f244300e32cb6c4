/*
 * Base for matching rule tags: writes the rule type as text and the id of the resource the rule
 * refers to.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.MatchingRule;

public abstract class MatchingRuleTag extends XMLTag
{
	public MatchingRuleTag(final MatchingRule matchingRule)
	{
		super();
		setAttribute("type", matchingRule.getType().toString());
		setAttribute("resource", matchingRule.getResource().getId());
	}
}

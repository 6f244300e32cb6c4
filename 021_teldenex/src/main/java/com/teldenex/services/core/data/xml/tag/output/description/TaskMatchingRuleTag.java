/*
 * Reuses MatchingRuleTag's output for a task matching rule, changing only the element name to
 * "task-matching-rule".
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.task.MatchingRule;

public class TaskMatchingRuleTag extends MatchingRuleTag {

    public TaskMatchingRuleTag(MatchingRule rule) {
        super(rule);
        setTagName("task-matching-rule");
    }
}

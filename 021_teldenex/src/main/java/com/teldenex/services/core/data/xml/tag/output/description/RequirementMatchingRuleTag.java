/*
 * Exports a matching rule that belongs to a requirement: the MatchingRuleTag output renamed
 * 'requirement-matching-rule'.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.task.MatchingRule;

/**
 * Matching rule tag producer.
 */
public class RequirementMatchingRuleTag extends MatchingRuleTag {

    public RequirementMatchingRuleTag(MatchingRule rule) {
        super( rule );

        setTagName( "requirement-matching-rule" );
    }
}

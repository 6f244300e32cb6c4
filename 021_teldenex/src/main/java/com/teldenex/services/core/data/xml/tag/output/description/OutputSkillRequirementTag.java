/*
 * Exports a skill-based required profile under 'skill-required-profile', with a 'conditions' child
 * built through TagFactory and a 'matching-rules' child of RequirementMatchingRuleTag entries.
 * Each child appears only when its set is non-empty.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.data.xml.TagFactory;

import java.util.Set;

/**
 * Skill based requirement tag.
 */
public class OutputSkillRequirementTag extends OutputRequiredProfileTag {

    public OutputSkillRequirementTag(SkillRequiredProfile req) {
        super( req );

        setTagName( "skill-required-profile" );

        Set<Condition> conds = req.getConditions();
        if( !conds.isEmpty() ) {
            XMLTag tag = new XMLTag( "conditions" );

            for( Condition c : conds ) {
                // A new TagFactory is made for each condition and builds that condition's tag.
                tag.addSubTag( new TagFactory().createConditionTag( c ) );
            }

            addSubTag( tag );
        }

        Set<RequirementMatchingRule> rules = req.getMatchingRules();
        if( !rules.isEmpty() ) {
            XMLTag tag = new XMLTag( "matching-rules" );

            for( RequirementMatchingRule rule : rules ) {
                // Rules are written under the 'requirement-matching-rule' name that
                // RequirementMatchingRuleTag sets.
                tag.addSubTag( new RequirementMatchingRuleTag( rule ) );
            }

            addSubTag( tag );
        }
    }
}

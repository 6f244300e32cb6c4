/*
 * Exports a schedule rule container as 'schedule-rule-container', listing its rules as
 * ScheduleRuleTag entries under a 'schedule-rules' child.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;

import java.util.Set;

/**
 * Tag producer for schedule rule container.
 */
public class ScheduleRuleContainerTag extends XMLTag {

    public ScheduleRuleContainerTag(ScheduleRuleContainer container) {
        setTagName( "schedule-rule-container" );

        // Export the rules.
        Set<ScheduleRule> rules = container.getRules();
        // With no rules the container has no children. Attaching 'schedule-rules' before filling
        // it still works, because the same object is filled afterwards.
        if( !rules.isEmpty() ) {
            XMLTag tag = new XMLTag( "schedule-rules" );
            addSubTag( tag );

            for( ScheduleRule rule : rules ) {
                tag.addSubTag( new ScheduleRuleTag( rule ) );
            }
        }
    }
}

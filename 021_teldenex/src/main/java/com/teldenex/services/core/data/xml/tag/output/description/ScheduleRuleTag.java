/*
 * Exports one schedule rule as 'schedule-rule' with start and end dates from the shared date
 * converter, plus its description, rule type and capacity.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.data.context.DigesterContext;

/**
 * Producer of schedule rule tag.
 */
class ScheduleRuleTag extends XMLTag {

    ScheduleRuleTag(ScheduleRule rule) {
        setTagName( "schedule-rule" );

        // Both dates go to the converter with no null check.
        setAttribute( "startDate", DigesterContext.getDataConverter().getDateConverter().to( rule.getStartDate() ) );
        setAttribute( "endDate", DigesterContext.getDataConverter().getDateConverter().to( rule.getEndDate() ) );

        setAttribute( "description", rule.getDescription() );
        setAttribute( "ruleType", rule.getRuleType() );
        setAttribute( "capacity", rule.getCapacity() );
    }
}

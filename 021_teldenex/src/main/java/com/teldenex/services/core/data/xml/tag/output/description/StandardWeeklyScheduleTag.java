/*
 * Serializes a standard weekly schedule as "standard-weekly-schedule". It writes visibility,
 * optional start and end dates, one capacity attribute per weekday index, and an optional rule
 * container sub-element.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.data.context.DigesterContext;

public class StandardWeeklyScheduleTag extends AbstractScheduleTag {

    public StandardWeeklyScheduleTag(StandardWeeklySchedule sm) {
        super(sm);
        setTagName("standard-weekly-schedule");
        setAttribute("visibility", sm.getVisibility());
        // Absent dates are omitted rather than written empty.
        if (sm.getStartDate() != null)
            setAttribute("startDate", DigesterContext.getDataConverter().getDateConverter().to(sm.getStartDate()));
        if (sm.getEndDate() != null)
            setAttribute("endDate", DigesterContext.getDataConverter().getDateConverter().to(sm.getEndDate()));
        // The capacities array must hold at least seven entries: indexes 0 to 6 become
        // day0Capacity to day6Capacity, and a shorter array throws ArrayIndexOutOfBoundsException.
        double[] durations = sm.getWeeklyCapacities();
        setAttribute("day0Capacity", durations[0]);
        setAttribute("day1Capacity", durations[1]);
        setAttribute("day2Capacity", durations[2]);
        setAttribute("day3Capacity", durations[3]);
        setAttribute("day4Capacity", durations[4]);
        setAttribute("day5Capacity", durations[5]);
        setAttribute("day6Capacity", durations[6]);

        if (sm.getRuleContainer() != null)
            addSubTag(new ScheduleRuleContainerTag(sm.getRuleContainer()));
    }
}

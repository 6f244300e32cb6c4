/*
 * Builds a StandardWeeklySchedule that describes days off. Every weekday keeps full capacity, and
 * each day or day range read from XML becomes a zero-capacity ABSENCE rule in the schedule's rule
 * container. TeldeNexContentData.addSchedule adds the finished schedule to the project context.
 * Model errors are recorded in the XMLContext.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.ScheduleRuleContainer;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.Interval;

public class NonWorkingScheduleTag
{
    private final StandardWeeklySchedule schedule;
    /**
     * Seven entries, one per weekday, all set to 1, so the normal week is fully available and only
     * the absence rules take time away.
     */
    private final double[] capacities = new double[]{1, 1, 1, 1, 1, 1, 1};

    public NonWorkingScheduleTag() throws CoreException
    {
        schedule = DomainFactory.createStandardWeeklySchedule();
        schedule.setWeeklyCapacities(capacities);

        // The container has to be attached here, because addRule reaches it through
        // getRuleContainer.
        ScheduleRuleContainer src = DomainFactory.createScheduleRuleContainer();
        schedule.affectRuleContainer(src);
    }


    public void setId(String id)
    {
        // The key gets the NWS- prefix, so id 4 is registered as NWS-4.
        XMLContext.getXMLContext().objectCreated(schedule, "NWS-" + id);
    }

    public void setName(String value)
    {
        try
        {
            schedule.setName(value);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addDay(DayTag day)
    {
        addRule(day.getInterval());
    }

    public void addDayRange(DayRangeTag day)
    {
        addRule(day.getInterval());
    }

    /**
     * The end date is the interval end, one day past the last day off: a range from day 3 to day 5
     * gives a rule starting on day 3 and ending on day 6.
     */
    private void addRule(Interval interval)
    {
        if (schedule == null) return;
        if (interval == null) return;
        try
        {
            ScheduleRule rule = DomainFactory.createScheduleRule();
            rule.setCapacity(0);
            rule.setRuleType(ScheduleRuleType.ABSENCE);
            rule.setStartDate(interval.getStart().toDateMidnight());
            rule.setEndDate(interval.getEnd().toDateMidnight());
            schedule.getRuleContainer().addRules(rule);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }


    StandardWeeklySchedule getSchedule()
    {
        return schedule;
    }
}

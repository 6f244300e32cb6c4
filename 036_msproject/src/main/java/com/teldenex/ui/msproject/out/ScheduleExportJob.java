/*
 * Writes MPXJ calendars into the shared ProjectFile after the resources exist. It reads the
 * resource job's id map to find each exported resource by unique ID and attaches a resource
 * calendar to it. Working hours come from the calendar strategy's slicer, which turns a day's
 * capacity into hour ranges. The full calendar is created first because it is the base for sets
 * without calendars, and one counter hands out all unique IDs.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.msproject.StandardCalendarStrategy;
import com.teldenex.ui.msproject.resources.NodeUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.mpxj.DateRange;
import net.sf.mpxj.Day;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarException;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Builds the calendars. First comes one full base calendar. Then each ResourceSet gets a resource
 * calendar on the exported resource, based on a base calendar built from the set's rules and
 * calendars, or, for a set without calendars, on the full calendar with the set's rules.
 */
class ScheduleExportJob extends RunnableJob
{
    private final DataProvider<Map<String, Integer>> taskMapJob;

    private final DataProvider<Map<String, Integer>> resourceMapJob;

    private final ProjectFile file;

    /**
     * Set by createDefaultCalendar at the start of proceed and used as the base of each resource
     * calendar whose set has no calendars; it is null until then.
     */
    private ProjectCalendar full;

    private final ExportOptions options;

    ScheduleExportJob(DataProvider<Map<String, Integer>> taskMapJob, DataProvider<Map<String, Integer>> resourceMapJob,
            ProjectFile file, ExportOptions options)
    {
        super(Messages.ScheduleExportJob_exporting_schedules);
        this.taskMapJob = taskMapJob;
        this.resourceMapJob = resourceMapJob;
        this.file = file;
        this.options = options;
    }

    @Override
    protected void proceed() throws Exception
    {
        // The full calendar takes 1, and each set reserves two numbers: the first set's base
        // calendar gets 2 and its resource calendar 3, the second set's 4 and 5.
        int id = 1;
        createDefaultCalendar("Full Calendar", id); //$NON-NLS-1$

        Map<String, Integer> deviceIds = resourceMapJob.getData();
        List<ResourceSet> devicePlans = NodeUtils.getChildren((INode) options.getResourceOptions().getRootResourceGroup(), false,
                ResourceSet.class);
        for (ResourceSet devicePlan : devicePlans)
        {
            // The pre-increment passes the set's first number; proceedResource uses the next one
            // for the resource calendar, and the increment below steps past it, even for a
            // calendarless set that uses only the first.
            proceedResource(devicePlan, file.getResourceByUniqueID(deviceIds.get(devicePlan.getId())), ++id);
            id++;
        }
    }

    private void proceedResource(ResourceSet devicePlan, Resource device, int id) throws MPXJException
    {
        // Copying into a HashSet means a calendar listed twice adds its rules only once.
        Set<Calendar> deviceCalendars = new HashSet<Calendar>(devicePlan.getCalendars());
        ProjectCalendar resourceCalendar = device.addResourceCalendar();
        // The set's own rules become exceptions in this base calendar, or in the resource calendar
        // when the set has no calendars.
        ProjectCalendar baseCalendar = deviceCalendars.isEmpty() ? resourceCalendar : file.addBaseCalendar();
        for (CalendarRule calendarRule : (Set<CalendarRule>) (Set) devicePlan.getCalendarRules())
        {
            addCalendarException(baseCalendar, calendarRule);
        }

        if (!deviceCalendars.isEmpty())
        {
            baseCalendar.setUniqueID(id);
            baseCalendar.setName(devicePlan.getName());

            // Each weekday starts at full capacity 1 and takes the minimum over the set's
            // calendars, so Monday capacities of 1 and 0.5 give 0.5; index 0 is Monday and 6 is
            // Sunday, as in the addDay calls below, so each weekly array needs at least 7 entries.
            double[] daysCapacity = new double[7];
            Arrays.fill(daysCapacity, 1);
            for (Calendar calendar : deviceCalendars)
            {
                double[] weeklyCapacities = calendar.getWeeklyCapacities();
                for (int i = 0; i < daysCapacity.length; i++)
                {
                    daysCapacity[i] = Math.min(daysCapacity[i], weeklyCapacities[i]);
                }

                Set<CalendarRule> calendarRules = (Set<CalendarRule>) (Set) calendar.getCalendarRules();
                for (CalendarRule calendarRule : calendarRules)
                {
                    addCalendarException(baseCalendar, calendarRule);
                }
            }

            addDay(baseCalendar, Day.MONDAY, daysCapacity[0]);
            addDay(baseCalendar, Day.TUESDAY, daysCapacity[1]);
            addDay(baseCalendar, Day.WEDNESDAY, daysCapacity[2]);
            addDay(baseCalendar, Day.THURSDAY, daysCapacity[3]);
            addDay(baseCalendar, Day.FRIDAY, daysCapacity[4]);
            addDay(baseCalendar, Day.SATURDAY, daysCapacity[5]);
            addDay(baseCalendar, Day.SUNDAY, daysCapacity[6]);

            resourceCalendar.setBaseCalendar(baseCalendar);
            // MPXJ makes every day of a new calendar non-working: these follow the base calendar.
            for (int d = 1; d <= 7; d++)
                resourceCalendar.setWorkingDay(Day.getInstance(d), ProjectCalendar.DEFAULT);
            resourceCalendar.setName(devicePlan.getName());
            resourceCalendar.setResource(device);

            // The resource calendar takes the number after the base calendar's, which the caller
            // then skips.
            id++;
            resourceCalendar.setUniqueID(id);
        }
        else
        {
            // With no calendars of its own, the resource calendar is based on the full calendar
            // and gets a full week of capacity 1 beside the exceptions already added to it.
            resourceCalendar.setBaseCalendar(full);
            resourceCalendar.setUniqueID(id);
            resourceCalendar.setName(devicePlan.getName());
            resourceCalendar.setResource(device);
            createDefaultWorkingHours(resourceCalendar);
        }
    }

    private void addCalendarException(ProjectCalendar workingCalendar, CalendarRule calendarRule)
    {
        calendarRule.getCapacity();
        ScheduleRuleType scheduleRuleType = calendarRule.getRuleType();

        // Both rule dates are required: a null start or end fails at toDate below.
        DateTime startDate = calendarRule.getStartDate();
        DateTime endDate = calendarRule.getEndDate();

        ProjectCalendarException calendarException = workingCalendar.addCalendarException();
        calendarException.setFromDate(startDate.toDate());
        calendarException.setToDate(endDate.toDate());

        // ABSENCE makes the period non-working and PRESENCE makes it working; any other rule type
        // falls through and is exported as non-working.
        boolean working = false;
        switch (scheduleRuleType)
        {
        case ABSENCE:
            working = false;
            break;
        case PRESENCE:
            working = true;
            break;
        default:
            break;
        }
        calendarException.setWorking(working);
    }

    /**
     * Must run before any proceedResource call, because it assigns the full field that
     * calendarless sets use as their base.
     */
    private void createDefaultCalendar(String name, int i)
    {
        full = file.addBaseCalendar();
        full.setUniqueID(i);
        full.setName(name);
        createDefaultWorkingHours(full);
    }

    private void createDefaultWorkingHours(ProjectCalendar calendarRecord)
    {
        // Capacity 1 for every day, so each day gets the hour ranges the slicer returns for full
        // capacity.
        addWeek(calendarRecord, 1, 1, 1, 1, 1, 1, 1);
    }

    private void addWeek(ProjectCalendar calendarRecord, double mon, double tue, double wed, double thu, double fri, double sat, double sun)
    {
        addDay(calendarRecord, Day.MONDAY, mon);
        addDay(calendarRecord, Day.TUESDAY, tue);
        addDay(calendarRecord, Day.WEDNESDAY, wed);
        addDay(calendarRecord, Day.THURSDAY, thu);
        addDay(calendarRecord, Day.FRIDAY, fri);
        addDay(calendarRecord, Day.SATURDAY, sat);
        addDay(calendarRecord, Day.SUNDAY, sun);
    }

    private void addDay(ProjectCalendar calendarRecord, Day day, double capacity)
    {
        StandardCalendarStrategy calendarStrategy = options.getGeneralOptions().getCalendarStrategy();
        // An empty list of ranges for this capacity makes the day non-working.
        List ranges = calendarStrategy.getSlicer().getRanges(capacity);

        if (!ranges.isEmpty())
        {
            calendarRecord.setWorkingDay(day, true);
            ProjectCalendarHours workHours = calendarRecord.addCalendarHours(day);

            for (Range range : (List<Range>) ranges)
            {
                // Hours become epoch milliseconds in UTC and then keep the same wall-clock fields
                // in the local zone, as for the header's default times, so a range from 8.5 gives
                // 08:30 local time.
                DateTime from = new DateTime(TimeUnit.HOUR.length(((Double) range.from()).doubleValue()), DateTimeZone.UTC)
                        .withZoneRetainFields(DateTimeZone.getDefault());
                DateTime to = new DateTime(TimeUnit.HOUR.length(((Double) range.to()).doubleValue()), DateTimeZone.UTC)
                        .withZoneRetainFields(DateTimeZone.getDefault());

                workHours.addRange(new DateRange(from.toDate(), to.toDate()));
            }
        }
        else
        {
            calendarRecord.setWorkingDay(day, false);
        }
    }

}

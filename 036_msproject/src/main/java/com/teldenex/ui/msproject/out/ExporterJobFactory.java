/*
 * Assembles the MS Project export as a folder of jobs that all fill one shared MPXJ ProjectFile,
 * ending with a job that turns it into bytes. The header is filled before any job is built. The
 * resource and task jobs then serve as data providers whose id maps the link and schedule jobs
 * read, so the array lists producers before consumers and generation last.
 */
package com.teldenex.ui.msproject.out;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.msproject.StandardCalendarStrategy;

import java.util.Date;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ExporterJobFactory
{
    public static final Logger logger = Logger.getLogger(ExporterJobFactory.class);

    public Job<byte[]> createMSProjectExportJob(ExportOptions options)
    {
        // This one ProjectFile instance is passed to every job; each adds records to it, and
        // GenerationJob writes whatever it holds when it runs.
        final ProjectFile file = new ProjectFile();
        fillHeaders(file, options);

        ResourceExportJob deviceExport = new ResourceExportJob(options.getResourceOptions(), file);
        TaskExportJob tasksExport = new TaskExportJob(options.getTaskOptions(), file, deviceExport);
        LinksExportJob linksJob = new LinksExportJob(tasksExport, file, options.getTaskOptions());
        ScheduleExportJob calendarsJob = new ScheduleExportJob(tasksExport, deviceExport, file, options);
        GenerationJob generateFileJob = new GenerationJob(file, options.getGeneralOptions().getFileType());

        return (Job) new JobFolder(Messages.ExporterJobFactory_ms_export, new Job[] { deviceExport, tasksExport, linksJob,
                calendarsJob, generateFileJob });
    }

    private void fillHeaders(ProjectFile file, ExportOptions options)
    {
        ProjectHeader header = file.getProjectHeader();
        header.setName("TeldeNex"); //$NON-NLS-1$
        header.setAuthor(System.getProperty("user.name")); //$NON-NLS-1$
        header.setCreationDate(new Date());

        // calendar
        StandardCalendarStrategy calendarStrategy = options.getGeneralOptions().getCalendarStrategy();
        header.setMinutesPerDay(calendarStrategy.getMinutesPerDay());
        header.setMinutesPerWeek(calendarStrategy.getMinutesPerWeek());
        // The default start time is the first slicer range's starting hour, turned into epoch
        // milliseconds in UTC and then given the same wall-clock fields in the local zone, so a
        // range starting at 8 gives 08:00 local time.
        header.setDefaultStartTime(new DateTime(TimeUnit.HOUR.length(((Integer) ((Range) calendarStrategy.getSlicer()
                .getRanges().get(0)).from()).intValue()), DateTimeZone.UTC).withZoneRetainFields(DateTimeZone.getDefault()).toDate());
        // The default end time adds one hour to the last range's end, so an end of 16 gives 17:00
        // local time.
        header.setDefaultEndTime(new DateTime(TimeUnit.HOUR.length(((Integer) ((Range) Ensemble.getLast(calendarStrategy
                .getSlicer().getRanges())).to()).intValue() + 1), DateTimeZone.UTC).withZoneRetainFields(DateTimeZone.getDefault()).toDate());

        Context context = options.getGeneralOptions().getContext();
        ResourcePlanner lastPlanner = context.getLastPlanner();
        // The current date prefers the start of the last planner's scheduling interval and falls
        // back to the context start date when there is no last planner.
        if (lastPlanner != null)
        {
            header.setCurrentDate(lastPlanner.getSchedulingInterval().getStart().toDate());
        }
        else
        {
            header.setCurrentDate(context.getStartDate().toDate());
        }
    }
}

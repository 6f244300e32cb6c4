/*
 * Builds model schedules for MS Project calendars and attaches them to tasks and resources that
 * were already imported. execute visits task calendars first, then resource calendars, then every
 * remaining base and resource calendar. Each lookup goes through getSchedule, which caches one
 * schedule per resolved calendar unique ID. A calendar that adds nothing of its own is resolved to
 * its base, and with REUSE an existing simulation schedule of the same name is taken instead of
 * creating one. Because of the cache, the schedule type used when a calendar is first met decides
 * which folder it lands in.
 */
package com.teldenex.biz.data.mpp.schedule;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.data.mpp.resource.ResourceCreationStrategy;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.ui.model.ScheduleModel;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

/**
 * Helps importing MS Project calendars.
 * 
 * When a task or a resource is imported, its calendar is fetched from the local import repository
 * (created on first use), and bound there. Remaining base and resource calendars are imported afterwards.
 */
public class ScheduleImport {

  // Local data
  private final ProjectFile data;
  private final ScheduleOptions options;
  private final Map<Integer, ITask> tasks;
  private final Map<Integer, IResource> resources;
  /**
   * Cache keyed by the unique ID of the resolved calendar. It may hold null when the strategy
   * creates nothing, which stops repeated creation attempts for that calendar.
   */
  private final Map<Integer, ModelSchedule> schedules;
  private final ResourceCreationStrategy resourceCreationStrategy;
  private final MppHelper helper;
  private final ISimulation simulation;

  public ScheduleImport(ProjectFile data, ScheduleOptions schedulesOptions, Map<Integer, ITask> tasks, Map<Integer, IResource> resources, ResourceCreationStrategy resourceCreationStrategy, MppHelper helper, ISimulation simulation) {
    this.data = data;
    this.options = schedulesOptions;
    this.tasks = tasks;
    this.resources = resources;
    this.helper = helper;
    this.resourceCreationStrategy = resourceCreationStrategy;
    this.simulation = simulation;
    this.schedules = new HashMap<>();
  }

  public void execute() throws Exception {
    if (options == null) return;

    final ScheduleModel scheduleModel = new ScheduleModel(simulation);

    // Imports schedules task by task
    for (final Task task : data.getAllTasks()) {
      final ProjectCalendar calendar = task.getCalendar();
      final ModelSchedule schedule = getSchedule(calendar, scheduleModel, ScheduleModel.ScheduleType.TASK);
      // Tasks are matched by unique ID, and a schedule is still created for a task calendar even
      // when the task is absent from the map.
      if (schedule != null && tasks.containsKey(task.getUniqueID()))
        tasks.get(task.getUniqueID()).addModelSchedule(schedule);
    }

    // Then resource by resource
    for (final Resource resource : data.getAllResources())
      if (resources.containsKey(resource.getID())) {
        // Resources are matched on their ID rather than their unique ID, and only resources
        // present in the map have their calendar imported.
        final ProjectCalendar calendar = resource.getResourceCalendar();
        final ModelSchedule schedule = getSchedule(calendar, scheduleModel, ScheduleModel.ScheduleType.RESOURCE);
        if(schedule != null) resources.get(resource.getID()).addModelSchedule(schedule);
      }

    // Then imports shared and other calendars
    for (final ProjectCalendar calendar: data.getBaseCalendars())
      getSchedule(calendar, scheduleModel, ScheduleModel.ScheduleType.SHARED);
    // As with the base calendars above, calendars already cached are returned unchanged, so only
    // resource calendars no resource used get a new schedule, in the resource folder.
    for (final ProjectCalendar calendar: data.getResourceCalendars())
      getSchedule(calendar, scheduleModel, ScheduleModel.ScheduleType.RESOURCE);
  }

  private ModelSchedule getSchedule(final ProjectCalendar calendar, ScheduleModel scheduleModel, ScheduleModel.ScheduleType type) {

    if (calendar == null) return null;

    final ProjectCalendar originalCalendar = getOriginalCalendar(calendar);

    if (!schedules.containsKey(originalCalendar.getUniqueID())) {
      ModelSchedule schedule = getSchedule(simulation, originalCalendar.getName());
      if (schedule == null)
        schedules.put(originalCalendar.getUniqueID(),
            options.getSchedulesStrategy().createSchedule(originalCalendar, scheduleModel, type, helper));
      else
        schedules.put(originalCalendar.getUniqueID(), schedule);
    }
    return schedules.get(originalCalendar.getUniqueID());

  }

  private ModelSchedule getSchedule(ISimulation simulation, String name) {

    // NEW always returns null so that a fresh schedule is created. REUSE returns the first
    // simulation schedule whose name equals the calendar name, or null if there is none.
    switch (resourceCreationStrategy) {
      case NEW:
        return null;
      case REUSE:
        // Try to retrieve existing schedule
        for (final ModelSchedule schedule: simulation.getModelSchedules())
          if (schedule.getName().equals(name))
            return schedule;
        return null;
      default:
        return null;
    }

  }

  // A derived calendar without hours or exceptions is resolved to its base calendar
  private ProjectCalendar getOriginalCalendar(final ProjectCalendar cal) {

    // Example: a derived calendar whose hours entries are all null and which has no exceptions
    // resolves to its base, so tasks using either one share a single schedule. A derived calendar
    // with any hours entry or any exception is kept as it is.
    if (cal.isBaseCalendar()) return cal;

    if (isEmpty(cal))
      return getOriginalCalendar(cal.getBaseCalendar());
    else
      return cal;

  }

  private boolean isEmpty(final ProjectCalendar cal) {

    for (ProjectCalendarHours h : cal.getHours())
      if (h != null)
        return false;

    return cal.getCalendarExceptions().isEmpty();

  }

}

package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

/**
 * Attaches schedules built from MS-Project calendars to the imported tasks and resources, with one
 * schedule per calendar unique ID.
 */
class ScheduleImportJob extends RunnableJob {

	private final Job<ProjectFile> dataJob;
	private final ScheduleOptions options;
	private final Job<Map<Integer, Task>> tasksJob;
	private final Job<Map<Integer, ResourceSet>> resourcesJob;
	private final Map<Integer, Schedule> schedules;
	private final Context context;
	private final ResourceCreationStrategy resourceCreationStrategy;

	ScheduleImportJob(final Job<ProjectFile> data, final ScheduleOptions options,
			final Job<Map<Integer, Task>> tasks, final Job<Map<Integer, ResourceSet>> resources,
			final Context context, final ResourceCreationStrategy resourceCreationStrategy) {
		super("Importing schedules");
		dataJob = data;
		this.options = options;
		tasksJob = tasks;
		resourcesJob = resources;
		this.context = context;
		this.resourceCreationStrategy = resourceCreationStrategy;
		schedules = new HashMap<Integer, Schedule>();
	}

	@Override
	protected void proceed() throws Exception {

		if (options == null) {
			// Do nothing
			return;
		}
		// Reads the results of the file, task and resource jobs, so those jobs must have finished
		// first.
		final ProjectFile data = dataJob.getResult();
		final Map<Integer, Task> tasks = tasksJob.getResult();
		final Map<Integer, ResourceSet> resources = resourcesJob.getResult();

		Schedule schedule;
		ProjectCalendar calendar;
		//------ Dispatching schedules in Domain Objects
		//--- Dispatching task calendars in Task objects
		for (final net.sf.mpxj.Task task : data.getAllTasks()) {
			calendar = task.getCalendar();
			schedule = getSchedule(calendar);
			// Tasks and resources are looked up by ID, the key of the import maps. Items missing
			// from the maps get no schedule.
			if ((schedule != null) && (tasks.containsKey(task.getID()))) {
				tasks.get(task.getID()).addSchedules(schedule);
			}
		}
		//--- Dispatching resource calendars in Resource objects
		for (final Resource resource : data.getAllResources()) {
			if (resources.containsKey(resource.getID())) {
				calendar = resource.getResourceCalendar();
				schedule = getSchedule(calendar);
				if (schedule != null) {
					resources.get(resource.getID()).addSchedules(schedule);
				}
			}
		}
		//--- Dispatching Base calendars in Context
		for (final ProjectCalendar c : data.getBaseCalendars()) {
			// Called only so that every base calendar gets its schedule created or reused, even if
			// no task or resource uses it.
			schedule = getSchedule(c);
			// NOOP
		}

		// --- Creating the resource calendar schedules
		for (final ProjectCalendar c : data.getResourceCalendars()) {
			schedule = getSchedule(c);
			// NOOP
		}

	}

	private Schedule getSchedule(ProjectCalendar calendar) throws CoreException {
		if (calendar == null) {
			return null;
		}
		// A calendar with no hours and no exceptions is replaced by its base calendar, so both
		// share one cache entry and one schedule.
		calendar = getOriginalCalendar(calendar);

		// Schedules are cached by calendar unique ID, so later requests for the same calendar
		// return the same object.
		if (!schedules.containsKey(calendar.getUniqueID())) {
			// Schedule does not exists
			Schedule schedule = getSchedule(context, calendar.getName());
			// When REUSE finds no schedule of that name, the strategy builds one using the
			// project's minutes per day.
			if (schedule == null) {
				// no reuse of schedule : create a new one
				schedules.put(calendar.getUniqueID(), options.getSchedulesStrategy().createSchedule(calendar, context,
						dataJob.getResult().getProjectHeader().getMinutesPerDay().intValue()));
			} else {
				// reuse schedule
				schedules.put(calendar.getUniqueID(), schedule);
			}

		}
		return schedules.get(calendar.getUniqueID());

	}

	/**
	 * The name lookup only runs with REUSE. When nothing matches, it falls through to the break
	 * and returns null.
	 */
	private Schedule getSchedule(final Context ctxt, final String name) {
		switch (resourceCreationStrategy) {
			case REUSE:
				for (final AbstractSchedule schedule : ctxt.getSchedules()) {
					if (schedule instanceof Schedule) {
						if (schedule.getName().equals(name)) {
							return (Schedule) schedule;
						}
					}
				}
			default:
				break;
		}
		// no schedule found return null
		return null;
	}

	/**
	 * Follows the base-calendar chain until it reaches a base calendar or a calendar with its own
	 * hours or exceptions.
	 */
	private ProjectCalendar getOriginalCalendar(final ProjectCalendar cal) {
		if (cal.isBaseCalendar()) {
			return cal;
		}
		if (isEmpty(cal)) {
			return getOriginalCalendar(cal.getBaseCalendar());
		}
		// The calendar is a new resource calendar
		return cal;
	}

	/**
	 * A calendar is empty if it has no hours and no exceptions
	 * 
	 * @return true if the calendar is empty
	 */
	private boolean isEmpty(final ProjectCalendar cal) {
		// Any non-null day entry counts as defined hours.
		final ProjectCalendarHours[] hours = cal.getHours();
		for (final ProjectCalendarHours h : hours) {
			if (h != null) {
				return false;
			}
		}
		if (!cal.getCalendarExceptions().isEmpty()) {
			return false;
		}
		return true;

	}
}

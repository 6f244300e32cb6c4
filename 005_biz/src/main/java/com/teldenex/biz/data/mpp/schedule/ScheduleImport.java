/*
 * Builds model schedules from the calendars of an MS Project file and attaches them to imported
 * tasks and resources. Each calendar is first reduced to the calendar that really defines working
 * time. The schedule is cached by that calendar's unique ID, so tasks and resources sharing a
 * calendar share one schedule. A schedule is either found by name in the simulation or created by
 * the options' schedule strategy inside one ScheduleModel per run. Base and resource calendars are
 * walked last so that unused calendars get schedules too.
 */
package com.teldenex.biz.data.mpp.schedule;

import com.teldenex.biz.data.mpp.MppHelper;
import com.teldenex.biz.data.mpp.resource.ResourceCreationStrategy;
import com.teldenex.biz.model.resource.IResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.ui.model.ScheduleModel;

import java.util.HashMap;
import java.util.Map;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectCalendarHours;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

public class ScheduleImport {


	private final ProjectFile data;
	private final ScheduleOptions options;
	private final Map<Integer, ModelTask> tasks;
	private final Map<Integer, IResource> resources;
	private final Map<Integer, ModelSchedule> schedules;
	private final ResourceCreationStrategy resourceCreationStrategy;
	private final MppHelper helper;
	private final ISimulation simulation;

	public ScheduleImport(ProjectFile data, ScheduleOptions options, Map<Integer, ModelTask> tasks,Map<Integer, IResource> resources, ResourceCreationStrategy resourceCreationStrategy, MppHelper helper, ISimulation simulation) {
		this.data = data;
		this.options = options;
		this.tasks =  tasks;
		this.resources = resources;
		this.helper = helper; 
		this.resourceCreationStrategy = resourceCreationStrategy;
		this.simulation = simulation;
		// Cache filled by getSchedule, keyed by the unique ID of the resolved calendar and kept
		// for the life of this importer.
		this.schedules = new HashMap<Integer, ModelSchedule>();
	}



	public void execute() throws Exception {

		if(options==null)
			return;
		ScheduleModel scheduleModel = new ScheduleModel(simulation);
		for(Task task : data.getAllTasks()){
			ProjectCalendar calendar = task.getCalendar();
			// The task map is looked up by unique ID here, while the resource map below is looked
			// up by ID.
			ModelSchedule schedule = getSchedule(calendar,scheduleModel,ScheduleModel.ScheduleType.TASK);
			if(schedule!=null && tasks.containsKey(task.getUniqueID())){
				tasks.get(task.getUniqueID()).addModelSchedule(schedule);
			}
		}

		// affect resources to schedules
		for(Resource resource : data.getAllResources()) {
			if(resources.containsKey(resource.getID())) {
				ProjectCalendar calendar = resource.getResourceCalendar();
				ModelSchedule schedule = getSchedule(calendar, scheduleModel, ScheduleModel.ScheduleType.RESOURCE);
				if(schedule != null)
					resources.get(resource.getID()).addModelSchedule(schedule);
			}
		}

		// generate all schedules
		for(ProjectCalendar calendar : data.getBaseCalendars())
			getSchedule(calendar,scheduleModel,ScheduleModel.ScheduleType.SHARED);

		// Results are dropped because these calls only fill the cache. The cache is keyed by
		// calendar, so the type of the first request wins: a base calendar already reached by a
		// task keeps the TASK type, not SHARED.
		for(ProjectCalendar calendar : data.getResourceCalendars())
			getSchedule(calendar,scheduleModel,ScheduleModel.ScheduleType.RESOURCE);

	}

	private ModelSchedule getSchedule(ProjectCalendar calendar, ScheduleModel model, ScheduleModel.ScheduleType type) {
		if(calendar == null)
			return null;
		ProjectCalendar originalCalendar = getOriginalCalendar(calendar);
		// Only the first lookup per resolved calendar searches or creates; later ones return the
		// cached schedule.
		if(!schedules.containsKey(originalCalendar.getUniqueID())) {
			//Try to reuse an existing schedule
			ModelSchedule schedule = getSchedule(simulation,originalCalendar.getName());
			if(schedule==null)
				schedules.put(originalCalendar.getUniqueID(), options.getSchedulesStrategy().createSchedule(originalCalendar,model,type,helper));
			else
				schedules.put(originalCalendar.getUniqueID(), schedule);
		}
		return schedules.get(originalCalendar.getUniqueID());
	}

	/**
	 * Tries to find a schedule in a simulation with the same name.
	 * @return a schedule if resourceCreationStrategy is set to reuse and the schedule was found, null otherwise.
	 */
	private ModelSchedule getSchedule(ISimulation simulation,
			String name) {
		// NEW always yields null, so every calendar gets a fresh schedule; REUSE returns the first
		// simulation schedule whose name equals the calendar's name.
		switch(resourceCreationStrategy){

		case NEW:
			return null;
		case REUSE:
			for(ModelSchedule sch : simulation.getModelSchedules()) {
				if(sch.getName().equals(name))
					return sch;
			}
			return null;
		default:
			return null;
		}
	}



	private ProjectCalendar getOriginalCalendar(ProjectCalendar cal){
		// A derived calendar that defines nothing of its own is replaced by its base, repeatedly,
		// so a chain derived, derived, base with both derived calendars empty resolves to the
		// base.
		if(cal.isBaseCalendar())
			return cal;
		if(isEmpty(cal))
			return getOriginalCalendar(cal.getBaseCalendar());
		else
			return cal;

	}

	/**
	 * A calendar counts as empty when every hours entry is null and it has no exceptions.
	 */
	private boolean isEmpty(ProjectCalendar cal){
		for(ProjectCalendarHours h: cal.getHours()){
			if(h!=null)
				return false;
		}
		return cal.getCalendarExceptions().isEmpty();
	}

}

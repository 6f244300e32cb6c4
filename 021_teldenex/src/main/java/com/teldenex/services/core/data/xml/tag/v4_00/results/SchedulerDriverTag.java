/*
 * Fills a SchedulerDriver created with the tag from parsed attributes and entry child tags,
 * translating each string by name through valueOf of the matching type; PlannerResultsTag takes
 * the finished driver through getSchedulerDriver.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.util.MOListConverter;

public class SchedulerDriverTag {

	private final SchedulerDriver driver = new SchedulerDriver();

	public void setResourcePrioritiesUnblocked(final boolean value) {
		driver.setResourcePrioritiesUnblocked(value);
	}

	public void setScheme(final String scheme) {
		driver.setTypeScheme(ITypeScheme.valueOf(scheme));
	}

	public void setAllocationUnit(final String value) {
		driver.setAllocationGranularity(TimeUnit.valueOf(value));
	}

	public void setDirection(final String value) {
		driver.setTypeDirection(ITypeDirection.valueOf(value));
	}

	public void setTaskScheduleInfCapacity(final boolean value) {
		driver.setTaskScheduleInfCapacity(value);
	}

	public void setTaskOrder(final String value) {
		// MOListConverter turns the string into a list of model objects, which is handed to
		// addTasks.
		driver.addTasks(new MOListConverter<>().backTo(value));
	}

	public void addTaskPriority(final EntryTag entry) {
		// Each entry's key names a task priority type and its value a direction; repeated entries
		// are each passed on to the driver.
		driver.addTaskPriority(PriorityTaskType.valueOf(entry.getKey()), IDirection.valueOf(entry.getValue()));
	}

	public void addResourcePriority(final EntryTag entry) {
		// Works like task priorities, with profile priority types as keys.
		driver.addResourcePriority(PriorityProfileType.valueOf(entry.getKey()), IDirection.valueOf(entry.getValue()));
	}

	SchedulerDriver getSchedulerDriver() {
		return driver;
	}

}

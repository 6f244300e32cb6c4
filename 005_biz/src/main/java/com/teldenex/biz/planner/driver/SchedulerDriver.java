/*
 * Holds the settings that a scheduler reads through ISchedulerConstraint: scheduling direction,
 * scheme, allocation granularity, favoured project, ordered task and resource priority criteria
 * each with a sort direction, an explicit task list and several flags. Some constraint answers are
 * fixed constants that no setter changes. SchedulerDriverFactory fills instances and uses the
 * package-private clearPriorities and setGranularityLength. clone gives an independent copy of the
 * maps and the list, so the factory can derive new drivers without altering the source driver.
 */
package com.teldenex.biz.planner.driver;

import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

public class SchedulerDriver implements ISchedulerConstraint {

	private ITypeDirection typeDirection;
	/**
	 * ListOrderedMap keeps keys in insertion order, and that order is the order of the criteria;
	 * putting an existing key again replaces its direction but keeps its position.
	 */
	private final Map<PriorityTaskType, IDirection> taskPriorities;
	private final Map<PriorityProfileType, IDirection> resourcePriorities;
	private TimeUnit allocationGranularity;
	private ModelProject favouredProject;
	private ITypeScheme typeScheme;
	private boolean taskScheduleInfCapacity;
	/**
	 * A task's priority is its position in this list, so the order in which tasks are added
	 * matters.
	 */
	private final List<ModelUniqueTask> taskList;
	private boolean resourcePrioritiesUnblocked;
	private boolean strongEndDateConstraint;
	private boolean daySchedule = false;
	private boolean criticityComputing = false;
	/**
	 * Stays 0 unless set; any value of 0 or less turns hour scheduling off.
	 */
	private long granularityLength;

	public SchedulerDriver() {
		super();
		taskPriorities = new ListOrderedMap();
		resourcePriorities = new ListOrderedMap();
		taskList = new ArrayList<ModelUniqueTask>();
		resourcePrioritiesUnblocked = false;
	}

	/**
	 * Builds fresh maps and a fresh list holding the same entries, so changes to the copy's
	 * priorities or tasks leave this driver unchanged; the tasks, project and other referenced
	 * objects stay shared.
	 */
	@Override
	public SchedulerDriver clone() {
		SchedulerDriver sd = new SchedulerDriver();
		sd.typeDirection = typeDirection;
		sd.taskPriorities.putAll(taskPriorities);
		sd.resourcePriorities.putAll(resourcePriorities);
		sd.allocationGranularity = allocationGranularity;
		sd.favouredProject = favouredProject;
		sd.typeScheme = typeScheme;
		sd.taskScheduleInfCapacity = taskScheduleInfCapacity;
		sd.taskList.addAll(taskList);
		sd.resourcePrioritiesUnblocked = resourcePrioritiesUnblocked;
		sd.strongEndDateConstraint = strongEndDateConstraint;
		sd.daySchedule = daySchedule;
		sd.criticityComputing = criticityComputing;
		sd.granularityLength = granularityLength;
		return sd;
	}

	public ITypeDirection getTypeDirection() {
		return typeDirection;
	}

	public void setTypeDirection(ITypeDirection value) {
		this.typeDirection = value;
	}

	public TimeUnit getAllocationGranularity() {
		return allocationGranularity;
	}

	public void setAllocationGranularity(TimeUnit allocationGranularity) {
		this.allocationGranularity = allocationGranularity;
	}

	public ModelProject getFavouredProject() {
		return favouredProject;
	}

	public void setFavouredProject(ModelProject favouredProject) {
		this.favouredProject = favouredProject;
	}

	public void addTaskPriority(PriorityTaskType priority, IDirection direction) {
		taskPriorities.put(priority, direction);
	}

	public void addResourcePriority(PriorityProfileType priority, IDirection direction) {
		resourcePriorities.put(priority, direction);
	}

	public void addResourcePriorities(Map<PriorityProfileType, IDirection> priorities) {
		resourcePriorities.putAll(priorities);
	}

	public void addTaskPriorities(Map<PriorityTaskType, IDirection> priorities) {
		taskPriorities.putAll(priorities);
	}

	/**
	 * Returns a new list of the keys in insertion order, so changes to it do not reach the map.
	 */
	public List<PriorityTaskType> getTaskPriorities() {
		return new ArrayList<PriorityTaskType>(taskPriorities.keySet());
	}

	public List<PriorityProfileType> getResourcePriorities() {
		return new ArrayList<PriorityProfileType>(resourcePriorities.keySet());
	}

	public IDirection getPriorityDirection(PriorityTaskType priority) {
		return taskPriorities.get(priority);
	}

	public IDirection getPriorityDirection(PriorityProfileType priority) {
		return resourcePriorities.get(priority);
	}

	public void setTypeScheme(ITypeScheme typeScheme) {
		this.typeScheme = typeScheme;
	}

	public ITypeScheme getTypeScheme() {
		return typeScheme;
	}

	/**
	 * Returns true whatever the driver's state; the other fixed answers below work the same way.
	 */
	public boolean isIndicator() {
		return true;
	}

	public void setTaskScheduleInfCapacity(boolean value) {
		this.taskScheduleInfCapacity = value;
	}

	public boolean isTaskScheduleInfCapacity() {
		return taskScheduleInfCapacity;
	}

	public boolean isMinQtyToAllocate() {
		return true;
	}

	public boolean isStrongConstraintMargin() {
		return false;
	}

	public boolean isAlreadyAllocatedPriority() {
		return false;
	}

	/**
	 * Reads the same flag as isResourcePrioritiesUnblocked.
	 */
	public boolean isUnblockResourcePriority() {
		return resourcePrioritiesUnblocked;
	}

	public boolean isKeepAssignment() {
		return true;
	}

	/**
	 * Hour scheduling is on when the factory set a granularity length from a slicer.
	 */
	public boolean isHourScheduling() {
		// For example, the default 0 gives false, and the factory's value of 83333 for a working
		// ratio of 0.5 gives true.
		return granularityLength > 0;
	}

	public boolean isDaySchedule() {
		return daySchedule;
	}

	public long getAllocationLengthBeforeSortingProfile() {
		return Long.MAX_VALUE;
	}

	/**
	 * Package-private; the factory calls it before it replaces the priorities, because putAll
	 * would otherwise merge with the existing ordering.
	 */
	void clearPriorities() {
		resourcePriorities.clear();
		taskPriorities.clear();
	}

	public boolean isTaskList() {
		return !taskList.isEmpty();
	}

	/**
	 * indexOf gives the first match, so with duplicates the earliest position wins; a missing task
	 * or an empty list throws, and the message carries the list size.
	 */
	public int getTaskPriority(ModelUniqueTask task) {
		int index = taskList.indexOf(task);
		if (index != -1) {
			return index;
		}
		throw new IllegalStateException("Task '" + task + "' not found amongst list -> "
				+ taskList.size());
	}

	public void addTasks(List<ModelUniqueTask> list) {
		taskList.addAll(list);
	}

	/**
	 * Returns the live list; changes made by a caller alter this driver.
	 */
	public List<ModelUniqueTask> getTaskList() {
		return taskList;
	}

	/**
	 * Live map, like getResourcePrioritiesMap; writes through it change the criteria order.
	 */
	public Map<PriorityTaskType, IDirection> getTaskPrioritiesMap() {
		return taskPriorities;
	}

	public Map<PriorityProfileType, IDirection> getResourcePrioritiesMap() {
		return resourcePriorities;
	}

	public boolean isResourcePrioritiesUnblocked() {
		return resourcePrioritiesUnblocked;
	}

	public void setResourcePrioritiesUnblocked(boolean resourcePrioritiesUnblocked) {
		this.resourcePrioritiesUnblocked = resourcePrioritiesUnblocked;
	}

	public boolean isStrongEndDateConstraint() {
		return strongEndDateConstraint;
	}

	public void setStrongEndDateConstraint(boolean value) {
		this.strongEndDateConstraint = value;
	}

	public void setDaySchedule(boolean value) {
		this.daySchedule = value;
	}

	public boolean isAdjustMarginWithScheduledDate() {
		return false;
	}

	/**
	 * Reports the criticity flag, so setCriticityComputing controls this answer.
	 */
	public boolean isAdjustWithEarliestDate() {
		return criticityComputing;
	}

	public void setCriticityComputing(boolean value) {
		this.criticityComputing = value;
	}

	public boolean isUseGoalForMargin() {
		return true;
	}

	/**
	 * Fixed constant, independent of granularityLength.
	 */
	public long getLengthDay() {
		return 1000000;
	}

	public long getLengthGranularity() {
		return granularityLength;
	}

	/**
	 * Package-private; the factory sets it from a slicer's working ratio.
	 */
	void setGranularityLength(long gl) {
		this.granularityLength = gl;
	}
}

/*
 * Holds the settings a scheduling run reads through ISchedulerConstraint: task and resource
 * priorities with their directions, an ordered task list, allocation granularity, a favoured
 * project and several on/off flags. The two priority maps keep insertion order, so the order in
 * which priorities are added is the order the getters return them. A task's priority is its
 * position in the task list, so tasks must be added before getTaskPriority is asked about them.
 * Several answers are fixed constants that no setter can change, and clone gives a copy whose
 * containers can be edited independently.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.UniqueTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

public class SchedulerDriver
	implements
	ISchedulerConstraint
{
	private ITypeDirection typeDirection;

	/**
	 * Built as a ListOrderedMap, so keys iterate in the order first added; putting an existing key
	 * again replaces its direction but keeps its place.
	 */
	private final Map<PriorityTaskType, IDirection> taskPriorities;

	private final Map<PriorityProfileType, IDirection> resourcePriorities;

	private TimeUnit allocationGranularity;

	private Project favouredProject;

	private ITypeScheme typeScheme;

	private boolean taskScheduleInfCapacity;

	/**
	 * Position in this list is the task's priority value returned by getTaskPriority.
	 */
	private final List<UniqueTask> taskList;

	private boolean resourcePrioritiesUnblocked;

	private boolean strongEndDateConstraint;

	private boolean daySchedule = false;

	private boolean criticityComputing = false;

	/** Length for granularity. */
	private long granularityLength;

	/** Whether the scheduling works on hours (sliced days) rather than whole days. */
	private boolean hourScheduling;

	/**
	 * Zero means unset; both quantity getters then fall back to 1000.
	 */
	private long minQuantity;

	public SchedulerDriver()
	{
		// The raw ListOrderedMap is what gives getTaskPriorities and getResourcePriorities their
		// insertion order.
		taskPriorities = new ListOrderedMap();
		resourcePriorities = new ListOrderedMap();
		taskList = new ArrayList<UniqueTask>();
		resourcePrioritiesUnblocked = false;
	}

	/**
	 * The maps and the task list are copied into new containers, so adding priorities or tasks to
	 * the copy leaves this driver unchanged. Keys, tasks and other references are shared.
	 */
	public SchedulerDriver clone()
	{
		SchedulerDriver sd = new SchedulerDriver();

		sd.typeDirection = this.typeDirection;
		sd.taskPriorities.putAll(taskPriorities);
		sd.resourcePriorities.putAll(resourcePriorities);
		sd.allocationGranularity = allocationGranularity;
		sd.favouredProject = favouredProject;
		sd.typeScheme = typeScheme;
		sd.taskScheduleInfCapacity = taskScheduleInfCapacity;
		sd.taskList.addAll(taskList);
		sd.resourcePrioritiesUnblocked = resourcePrioritiesUnblocked;
		sd.granularityLength = this.granularityLength;
		sd.hourScheduling = this.hourScheduling;
		sd.strongEndDateConstraint = this.strongEndDateConstraint;
		sd.minQuantity = this.minQuantity;
		sd.daySchedule = this.daySchedule;
		sd.criticityComputing = this.criticityComputing;

		return sd;
	}

	public ITypeDirection getTypeDirection()
	{
		return typeDirection;
	}

	public void setTypeDirection(final ITypeDirection value)
	{
		typeDirection = value;
	}

	public TimeUnit getAllocationGranularity()
	{
		return allocationGranularity;
	}

	public void setAllocationGranularity(TimeUnit allocationGranularity)
	{
		this.allocationGranularity = allocationGranularity;
	}

	public Project getFavouredProject()
	{
		return favouredProject;
	}

	public void setFavouredProject(Project favouredProject)
	{
		this.favouredProject = favouredProject;
	}

	public void addTaskPriority(PriorityTaskType priority, 
			final IDirection direction)
	{
		taskPriorities.put(priority, direction);
	}

	public void addResourcePriority(PriorityProfileType priority, 
			final IDirection direction)
	{
		resourcePriorities.put(priority, direction);
	}

	public void addResourcePriorities(Map<PriorityProfileType, IDirection> priorities)
	{
		resourcePriorities.putAll(priorities);
	}

	public void addTaskPriorities(Map<PriorityTaskType, IDirection> priorities)
	{
		taskPriorities.putAll(priorities);
	}

	public List<PriorityTaskType> getTaskPriorities()
	{
		// Returns a new list of keys in insertion order, so changing it leaves the map untouched.
		return new ArrayList<PriorityTaskType>(taskPriorities.keySet());
	}

	public List<PriorityProfileType> getResourcePriorities()
	{
		return new ArrayList<PriorityProfileType>(resourcePriorities.keySet());
	}

	public IDirection getPriorityDirection(PriorityTaskType priority)
	{
		return taskPriorities.get(priority);
	}

	public IDirection getPriorityDirection(PriorityProfileType priority)
	{
		return resourcePriorities.get(priority);
	}

	public void setTypeScheme(ITypeScheme typeScheme)
	{
		this.typeScheme = typeScheme;
	}

	public ITypeScheme getTypeScheme()
	{
		return typeScheme;
	}

	/**
	 * This and the next three flags are constants that ignore the driver's state.
	 */
	public boolean isIndicator()
	{
		return true;
	}

	public boolean isMinQtyToAllocate()
	{
		return true;
	}

	public boolean isStrongConstraintMargin()
	{
		return false;
	}

	public boolean isAlreadyAllocatedPriority()
	{
		return false;
	}

	/**
	 * Reads the same field as isResourcePrioritiesUnblocked, so both always agree.
	 */
	public boolean isUnblockResourcePriority()
	{
		return resourcePrioritiesUnblocked;
	}

	public boolean isKeepAssignment()
	{
		return true;
	}

	public void setTaskScheduleInfCapacity(final boolean value)
	{
		this.taskScheduleInfCapacity = value;
	}

	public boolean isTaskScheduleInfCapacity()
	{
		return taskScheduleInfCapacity;
	}

	public boolean isDaySchedule()
	{
		return daySchedule;
	}

	@Override
	public boolean isHourScheduling()
	{
		return hourScheduling;
	}

	public void setHourScheduling(boolean value)
	{
		hourScheduling = value;
	}

	/**
	 * Long.MAX_VALUE is the largest long, so no allocation length can exceed it.
	 */
	public long getAllocationLengthBeforeSortingProfile()
	{
		return Long.MAX_VALUE;
	}

	/**
	 * Package-private; empties both priority maps but leaves the task list as it is.
	 */
	void clearPriorities()
	{
		this.resourcePriorities.clear();
		this.taskPriorities.clear();
	}

	public boolean isTaskList()
	{
		// True as soon as any task has been added through addTasks.
		return !taskList.isEmpty();
	}

	public int getTaskPriority(final UniqueTask task)
	{
		// A recuperer qu'ici
		final int index = taskList.indexOf(task);
		if (index != -1)
		{
			return index;
		}
		// Thrown for any task not in the list, including every task when the list is empty; the
		// message gives the list size, not its content.
		throw new IllegalStateException("Task '" + task + "' not found amongst list -> " + taskList.size());
	}

	public void addTasks(List<UniqueTask> list)
	{
		// Appends after existing tasks, so earlier tasks keep their indexes and duplicates are
		// kept.
		taskList.addAll(list);
	}

	public List<UniqueTask> getTaskList()
	{
		// Returns the live list, so changes made through it alter task priorities and what clone
		// copies.
		return taskList;
	}

	public Map<PriorityTaskType, IDirection> getTaskPrioritiesMap()
	{
		// Live map, unlike getTaskPriorities, which returns a copy of the keys.
		return taskPriorities;
	}

	public Map<PriorityProfileType, IDirection> getResourcePrioritiesMap()
	{
		return resourcePriorities;
	}

	/**
	 * Flag to say resource priorities can be ignored
	 * @return
	 */
	public boolean isResourcePrioritiesUnblocked()
	{
		return resourcePrioritiesUnblocked;
	}

	public void setResourcePrioritiesUnblocked(boolean resourcePrioritiesUnblocked)
	{
		this.resourcePrioritiesUnblocked = resourcePrioritiesUnblocked;
	}

	public boolean isStrongEndDateConstraint()
	{
		return strongEndDateConstraint;
	}

	public void setStrongEndDateConstraint(final boolean value)
	{
		this.strongEndDateConstraint = value;
	}

	public void setDaySchedule(boolean value)
	{
		daySchedule = value;
	}

	/**
	 * @return <code>true</code> si ce scheduler doit calculer les dates au plus tard (criticité et marges)
	 */
	public boolean isAdjustWithEarliestDate()
	{
		// Returns the flag set by setCriticityComputing, false until that setter is called.
		return criticityComputing;
	}

	public void setCriticityComputing(boolean value)
	{
		criticityComputing = value;
	}

	/**
	 * A day length consider a working ratio of 1.
	 * 
	 * @return
	 */
	public long getLengthDay()
	{
		// Fixed value; the driver has no setter for it.
		return 1000000L;
	}

	public long getLengthGranularity()
	{
		// Zero until the package-private setGranularityLength is called.
		return granularityLength;
	}

	void setGranularityLength(long gl)
	{
		this.granularityLength = gl;
	}

	public boolean isAdjustMarginWithScheduledDate()
	{
		return false;
	}

	public boolean isUseGoalForMargin()
	{
		return true;
	}

	public double getMinQty()
	{
		// Zero falls back to 1000: setMinQuantity(0) gives 1000.0, setMinQuantity(250) gives
		// 250.0. Only zero triggers the fallback, so a negative value is returned unchanged.
		if (minQuantity == 0)
		{
			return 1000L;
		}
		else
		{
			return minQuantity;
		}
	}

	public double getDropQty()
	{
		// Constant zero whatever the driver's settings.
		return 0D;
	}

	public long getMinQuantity()
	{
		// Same zero-means-1000 rule as getMinQty, returned as a long.
		if (minQuantity == 0)
		{
			return 1000L;
		}
		else
		{
			return minQuantity;
		}
	}

	public void setMinQuantity(long qtt)
	{
		minQuantity = qtt;
	}
}

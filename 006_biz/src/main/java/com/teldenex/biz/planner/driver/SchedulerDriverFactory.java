/*
 * Builds preset SchedulerDriver instances. The presets are a task driver using the
 * infinite-capacity scheme, resource drivers using the chronological scheme, an alternate resource
 * driver with goal-first task priorities and a caller-chosen direction, variants built from a base
 * driver plus a multi-solution config or from explicit priorities and a task list, and a
 * diagnostic copy. Each builder starts from a fresh driver or a clone, sets scalars, then installs
 * priorities through the private helpers, which add them in a fixed order that becomes the
 * driver's priority order. Variants that take their own priorities call clearPriorities first so
 * the defaults do not stay ahead of them.
 */
package com.teldenex.biz.planner.driver;

import com.teldenex.biz.planner.converter.UnitConverterFactory;
import com.teldenex.biz.task.IProject;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.List;
import java.util.Map;

/**
 * Used to create the default driver to schedule tasks,resources and allocate resources.
 *
 */
public class SchedulerDriverFactory {


	/**
	 * Default resource priorities. The order of addition here is the order getResourcePriorities
	 * later returns, starting with QUANTITY_ALLOCATED_HASH_CODE descending.
	 */
	private static void setResourcePriorities(final SchedulerDriver sd){
		sd.addResourcePriority(PriorityProfileType.QUANTITY_ALLOCATED_HASH_CODE,IDirection.DESC);
		sd.addResourcePriority(PriorityProfileType.FAVOUR_LEVEL,IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.INCLUSION_LEVEL,IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.RESOURCE,IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.SKILL_LEVEL,IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.QUANTITY,IDirection.DESC);
		sd.addResourcePriority(PriorityProfileType.SHORT_NAME,IDirection.ASC);
	}
	/**
	 * Adds the default task priorities to the driver.
	 * @param sd
	 */
	private static void setTaskPriorities(final SchedulerDriver sd){
		// Unlike setAlternateTaskPriorities, this ranks IN_PROGRESS and MARGIN_TOTAL_DYN and sorts
		// PROCESSING_TIME_STATIC descending.
		sd.addTaskPriority(PriorityTaskType.USER,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.IN_PROGRESS,IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.EARLIEST_START_DATE_DYN,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_TOTAL_DYN,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.PROCESSING_TIME_STATIC,IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.SHORT_NAME,IDirection.ASC);
	}
	private static void setAlternateTaskPriorities(final SchedulerDriver sd){
		// Goal dates and goal margins, project before task, come first. USER drops to fifth place
		// and PROCESSING_TIME_STATIC is ascending.
		sd.addTaskPriority(PriorityTaskType.DATE_PROJECT_GOAL,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.DATE_TASK_GOAL,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_PROJECT_GOAL,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_TASK_GOAL,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.USER,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.EARLIEST_START_DATE_DYN,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.PROCESSING_TIME_STATIC,IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.SHORT_NAME,IDirection.ASC);
	}
	/**
	 * One flag drives three settings: infinite-capacity task scheduling, a strong end-date
	 * constraint and criticity computing. No Slicer or min quantity is taken, so granularityLength
	 * stays 0 and the min quantity reads as 1000.
	 */
	public static SchedulerDriver createTaskSchedulerDriver(boolean taskScheduleInfCapacity){
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.INFINITE_CAPACITY);
		sd.setTaskScheduleInfCapacity(taskScheduleInfCapacity);
		sd.setStrongEndDateConstraint(taskScheduleInfCapacity);
		sd.setCriticityComputing(taskScheduleInfCapacity);
		setResourcePriorities(sd);
		setTaskPriorities(sd);
		return sd;
	}
	public static SchedulerDriver createResourceSchedulerDriver(TimeUnit unit,final Slicer slicer,final long minQuantity){
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		// The caller's minimum is converted from its TimeUnit into a process quantity by the unit
		// converter. A result of 0 later reads as 1000.
		sd.setMinQuantity(new UnitConverterFactory().getUnitConverter(unit).toProcessQuantity(minQuantity));
		// Without a Slicer, granularityLength stays 0. Example: a working ratio of 0.5 gives
		// 1E06/0.5/24 = 83333.33, truncated to 83333.
		if(slicer!=null){
			// one working hour: day length over the working ratio, divided by 24
			long l = (long) (1E06/slicer.getWorkingRatio()/24.0);
			sd.setGranularityLength(l);
		}
		setResourcePriorities(sd);
		setTaskPriorities(sd);
		return sd;
	}
	/**
	 * Same as createResourceSchedulerDriver except for the caller's direction and the alternate
	 * task priorities.
	 */
	public static SchedulerDriver createAlternateResourceSchedulerDriver(TimeUnit unit,final Slicer slicer,final ITypeDirection direction,final long minQuantity){
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(direction);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		sd.setMinQuantity(new UnitConverterFactory().getUnitConverter(unit).toProcessQuantity(minQuantity));
		// Same derivation as in createResourceSchedulerDriver; a working ratio of 1 gives 41666.
		if(slicer!=null){
			// one working hour: day length over the working ratio, divided by 24
			long l = (long) (1E06/slicer.getWorkingRatio()/24.0);
			sd.setGranularityLength(l);
		}
		setResourcePriorities(sd);
		setAlternateTaskPriorities(sd);
		return sd;
	}

	public static SchedulerDriver createSchedulerDriver(final SchedulerDriver base,final IConfigMultiSolution sol,final IProject favoredProject){
		// Cloning keeps base's typeScheme, flags, granularityLength and task list. Only the fields
		// set below are replaced, and base itself is not changed.
		SchedulerDriver sd = base.clone();
		sd.setFavouredProject(favoredProject);
		sd.setAllocationGranularity(sol.getTypeAllocationGranularity());
		sd.setTypeDirection(sol.getTypeDirectionScheduler());
		sd.setResourcePrioritiesUnblocked(sol.getUnblockResourcePriority());
		// minQuantity is set from base here. An unset base value arrives as 1000.
		sd.setMinQuantity(base.getMinQuantity());
		// Clears the priorities copied from base so the config's lists alone decide the order, in
		// the sequence the config returns them.
		sd.clearPriorities();
		for(final PriorityProfileType ppt: sol.getPriorityProfileType()){
			sd.addResourcePriority(ppt, sol.getPriorityProfileDirection(ppt));
		}
		for(final PriorityTaskType ptt: sol.getPriorityTaskType()){
			sd.addTaskPriority(ptt, sol.getPriorityTaskDirection(ptt));
		}
		return sd;
	}
	public static SchedulerDriver createSchedulerDriver(final PriorityTaskType taskPriority,final IDirection dir,
			final Map<PriorityProfileType, IDirection> resourcePriorities,
			final TimeUnit allocationUnit,final List<IUniqueTask> list,final TimeUnit unit,final Slicer slicer,final long minQuantity){
		// Starts from the resource preset, then swaps in a single task priority and the given
		// resource priorities, which follow the given map's iteration order.
		SchedulerDriver sd = createResourceSchedulerDriver(unit, slicer,minQuantity);
		sd.clearPriorities();
		// Overrides the WEEK granularity set by the preset.
		sd.setAllocationGranularity(allocationUnit);
		sd.addTaskPriority(taskPriority, dir);
		sd.addResourcePriorities(resourcePriorities);
		// A non-empty list makes isTaskList true and lets getTaskPriority rank tasks by their
		// position. The list's elements are copied in, not the list itself.
		sd.addTasks(list);
		return sd;
	}
	public static SchedulerDriver createDiagnosticDriver(final SchedulerDriver resourceDriver) {
		// Cloning leaves the resource driver with its own scheme; the copy differs from it only in
		// the DIAGNOSTIC scheme.
		SchedulerDriver sd= resourceDriver.clone();
		sd.setTypeScheme(ITypeScheme.DIAGNOSTIC);
		return sd;
	}
	

	}

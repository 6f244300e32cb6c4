/*
 * Builds preset SchedulerDrivers. The task driver uses infinite capacity, and its three flags
 * follow the timeLine argument. The resource drivers use the chronological scheme and can take a
 * granularity length from a slicer; the alternate resource driver differs only in its direction
 * and its goal-first task ordering. Other builders clone an existing driver and then either swap
 * in a solution's priorities or switch the scheme to diagnostic. Because the driver's maps keep
 * insertion order, the order of the add calls in each helper is the order of the priority
 * criteria.
 */
package com.teldenex.biz.planner.driver;

import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.task.ModelUniqueTask;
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

public class SchedulerDriverFactory {

	/**
	 * Criteria apply in this call order: allocated-quantity hash descending first and short name
	 * ascending last, which breaks ties.
	 */
	private static void setResourcePriorities(SchedulerDriver sd) {
		sd.addResourcePriority(PriorityProfileType.QUANTITY_ALLOCATED_HASH_CODE, IDirection.DESC);
		sd.addResourcePriority(PriorityProfileType.FAVOUR_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.INCLUSION_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.RESOURCE, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.SKILL_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.QUANTITY, IDirection.DESC);
		sd.addResourcePriority(PriorityProfileType.SHORT_NAME, IDirection.ASC);
	}

	private static void setTaskPriorities(SchedulerDriver sd) {
		sd.addTaskPriority(PriorityTaskType.USER, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.IN_PROGRESS, IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.EARLIEST_START_DATE_DYN, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_TOTAL_DYN, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.PROCESSING_TIME_STATIC, IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.SHORT_NAME, IDirection.ASC);
	}

	/**
	 * Goal dates and margins come first. Processing time sorts ascending, not descending as in the
	 * default set, and IN_PROGRESS and MARGIN_TOTAL_DYN are left out.
	 */
	private static void setAlternateTaskPriorities(SchedulerDriver sd) {
		sd.addTaskPriority(PriorityTaskType.DATE_PROJECT_GOAL, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.DATE_TASK_GOAL, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_PROJECT_GOAL, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_TASK_GOAL, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.USER, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.EARLIEST_START_DATE_DYN, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.PROCESSING_TIME_STATIC, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.SHORT_NAME, IDirection.ASC);
	}

	/**
	 * timeLine turns infinite-capacity task scheduling, the strong end-date constraint and
	 * criticity computing on or off together. The scheme stays INFINITE_CAPACITY either way, and
	 * no granularity length is set, so hour scheduling is off.
	 */
	public static SchedulerDriver createTaskSchedulerDriver(boolean timeLine) {
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.INFINITE_CAPACITY);
		sd.setTaskScheduleInfCapacity(timeLine);
		sd.setStrongEndDateConstraint(timeLine);
		sd.setCriticityComputing(timeLine);
		setResourcePriorities(sd);
		setTaskPriorities(sd);
		return sd;
	}

	public static SchedulerDriver createResourceSchedulerDriver(TimeUnit unit, Slicer slicer) {
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		// A null slicer leaves the length at 0. For a working ratio of 0.5, 1E06 / 0.5 =
		// 2,000,000, and divided by 24 that is 83,333.33, which the cast truncates to 83,333.
		if (slicer != null) {
			long l = (long) (1E06 / slicer.getWorkingRatio() / 24);
			sd.setGranularityLength(l);
		}
		setResourcePriorities(sd);
		setTaskPriorities(sd);
		return sd;
	}

	public static SchedulerDriver createAlternateResourceSchedulerDriver(TimeUnit unit,
			Slicer slicer, ITypeDirection direction) {
		SchedulerDriver sd = new SchedulerDriver();
		sd.setTypeDirection(direction);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		if (slicer != null) {
			long l = (long) (1E06 / slicer.getWorkingRatio() / 24);
			sd.setGranularityLength(l);
		}
		setResourcePriorities(sd);
		setAlternateTaskPriorities(sd);
		return sd;
	}

	/**
	 * Creates scheduler driver by copying base and updating values from the
	 * solution
	 * 
	 * @param base
	 *            driver to copy
	 * @param sol
	 *            solution giving granularity, direction and priorities
	 * @param favoredProject
	 *            project to favour
	 * @return the new driver
	 */
	public static SchedulerDriver createSchedulerDriver(SchedulerDriver base, IConfigMultiSolution sol,
			ModelProject favoredProject) {
		// Cloning keeps base unchanged. Scheme, capacity and end-date flags, task list and
		// granularity length all carry over from base, while the fields below are overwritten.
		SchedulerDriver sd = base.clone();

		// set from solution
		sd.setFavouredProject(favoredProject);
		sd.setAllocationGranularity(sol.getTypeAllocationGranularity());
		sd.setTypeDirection(sol.getTypeDirectionScheduler());
		sd.setResourcePrioritiesUnblocked(sol.getUnblockResourcePriority());

		// set priorities
		sd.clearPriorities();
		// The order the solution returns its types in becomes the priority order.
		for (PriorityProfileType ppt : sol.getPriorityProfileType()) {
			sd.addResourcePriority(ppt, sol.getPriorityProfileDirection(ppt));
		}
		for (PriorityTaskType ptt : sol.getPriorityTaskType()) {
			sd.addTaskPriority(ptt, sol.getPriorityTaskDirection(ptt));
		}
		return sd;
	}

	public static SchedulerDriver createSchedulerDriver(PriorityTaskType taskPriority,
			IDirection dir, Map<PriorityProfileType, IDirection> resourcePriorities,
			TimeUnit allocationUnit, List<ModelUniqueTask> list, TimeUnit unit, Slicer slicer) {
		// Starts from the resource driver for its scheme, flags and slicer-based length. It then
		// keeps a single task criterion, replaces WEEK with allocationUnit, and adds the task
		// list, so isTaskList is true when the list is non-empty.
		SchedulerDriver sd = createResourceSchedulerDriver(unit, slicer);
		sd.clearPriorities();
		sd.setAllocationGranularity(allocationUnit);
		sd.addTaskPriority(taskPriority, dir);
		sd.addResourcePriorities(resourcePriorities);
		sd.addTasks(list);
		return sd;
	}

	public static SchedulerDriver createDiagnosticDriver(SchedulerDriver resourceDriver) {
		// Works on a copy, so the resource driver keeps its chronological scheme.
		SchedulerDriver sd = resourceDriver.clone();
		sd.setTypeScheme(ITypeScheme.DIAGNOSTIC);
		return sd;
	}
}

/*
 * Builds SchedulerDriver settings for the planner. The resource factories start a fresh driver
 * going forward with week granularity, no favoured project and the chronological scheme, then add
 * a fixed resource priority list and one of two task priority lists. createTaskSchedulerDriver
 * does the same with the infinite-capacity scheme. The remaining factories start from one of these
 * drivers, or from a clone of a given one, and override parts of it. The solution-driven variant
 * takes settings and priorities from an IConfigMultiSolution, and the diagnostic variant swaps
 * only the scheme.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.planner.converter.UnitConverterFactory;
import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.model.SchedulingModel;

import java.util.List;
import java.util.Map;

public class SchedulerDriverFactory {

	/**
	 * Resource criteria shared by every fixed-list driver; QUANTITY is the only one sorted
	 * descending.
	 */
	private static void setResourcePriorities(SchedulerDriver sd) {
		sd.addResourcePriority(PriorityProfileType.FAVOUR_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.INCLUSION_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.RESOURCE, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.SKILL_LEVEL, IDirection.ASC);
		sd.addResourcePriority(PriorityProfileType.QUANTITY, IDirection.DESC);
		sd.addResourcePriority(PriorityProfileType.SHORT_NAME, IDirection.ASC);
	}

	/**
	 * Default task criteria, used by createTaskSchedulerDriver and the non-GOALS resource drivers;
	 * IN_PROGRESS and PROCESSING_TIME_STATIC are sorted descending, the rest ascending.
	 */
	private static void setTaskPriorities(SchedulerDriver sd) {
		sd.addTaskPriority(PriorityTaskType.USER, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.IN_PROGRESS, IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.EARLIEST_START_DATE_DYN, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.MARGIN_TOTAL_DYN, IDirection.ASC);
		sd.addTaskPriority(PriorityTaskType.PROCESSING_TIME_STATIC, IDirection.DESC);
		sd.addTaskPriority(PriorityTaskType.SHORT_NAME, IDirection.ASC);
	}

	/**
	 * Task criteria for the GOALS pass: the four goal date and margin criteria come before USER,
	 * every criterion is ascending (PROCESSING_TIME_STATIC included), and IN_PROGRESS and
	 * MARGIN_TOTAL_DYN are left out.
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

	static SchedulerDriver createTaskSchedulerDriver(boolean timeLine) {

		SchedulerDriver sd = new SchedulerDriver();

		// Set parameters
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.INFINITE_CAPACITY);
		// The single timeLine flag turns infinite-capacity task scheduling, the strong end-date
		// constraint and criticity computing on or off together; hour scheduling stays off in both
		// cases.
		sd.setTaskScheduleInfCapacity(timeLine);
		sd.setStrongEndDateConstraint(timeLine);
		sd.setCriticityComputing(timeLine);
		sd.setHourScheduling(false);

		setResourcePriorities(sd);
		setTaskPriorities(sd);

		return sd;
	}

	public static SchedulerDriver createResourceSchedulerDriver(TimeUnit unit, Slicer slicer) {

		SchedulerDriver sd = new SchedulerDriver();

		// Set parameters
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		// Without a slicer the driver keeps hour scheduling off; with one it turns it on and sets
		// a granularity length from the slicer's working ratio.
		if (slicer == null) {
			sd.setHourScheduling(false);
		} else {
			// The length shrinks as the working ratio grows, and the cast truncates: a ratio of
			// 0.5 gives 1000000 / 0.5 / 24 = 83333.33, stored as 83333.
			long l = (long) (1000000d / slicer.getWorkingRatio() / 24d);
			sd.setGranularityLength(l);
			sd.setHourScheduling(true);
		}

		setResourcePriorities(sd);
		setTaskPriorities(sd);

		return sd;
	}

	/**
	 * Same settings as createResourceSchedulerDriver(unit, slicer), with a minimum quantity to
	 * allocate given in core units and converted to process units for the unit. A minimum of 0
	 * reads back as the default 1000.
	 */
	public static SchedulerDriver createResourceSchedulerDriver(TimeUnit unit, Slicer slicer, long minQuantity) {
		SchedulerDriver sd = createResourceSchedulerDriver(unit, slicer);
		sd.setMinQuantity(new UnitConverterFactory().getUnitConverter(unit).toProcessQuantity(minQuantity));
		return sd;
	}

	/**
	 * The resource driver of one pass of a multi-pass scheduling: the user priorities come first
	 * for HIGHEST_USER_PRIORITY and the goals for GOALS, as in the two passes of the
	 * RustineScheduler.
	 */
	public static SchedulerDriver createResourceSchedulerDriver(TimeUnit unit, Slicer slicer, TaskPriority pass) {
		// Only GOALS selects the alternate task list; every other pass value gets the default
		// driver, and a null pass throws NullPointerException from the enum switch.
		switch (pass) {
		case GOALS:
			return createAlternateResourceSchedulerDriver(unit, slicer);
		default:
			return createResourceSchedulerDriver(unit, slicer);
		}
	}

	static SchedulerDriver createAlternateResourceSchedulerDriver(TimeUnit unit, Slicer slicer) {

		SchedulerDriver sd = new SchedulerDriver();

		// Set parameters
		sd.setTypeDirection(ITypeDirection.FORWARD);
		sd.setAllocationGranularity(TimeUnit.WEEK);
		sd.setFavouredProject(null);
		sd.setTypeScheme(ITypeScheme.CHRONOLOGICAL);
		sd.setTaskScheduleInfCapacity(true);
		sd.setStrongEndDateConstraint(true);
		if (slicer == null) {
			sd.setHourScheduling(false);
		} else {
			long l = (long) (1000000d / slicer.getWorkingRatio() / 24d);
			sd.setGranularityLength(l);
			sd.setHourScheduling(true);
		}

		setResourcePriorities(sd);
		setAlternateTaskPriorities(sd);

		return sd;
	}

	public static SchedulerDriver createSchedulerDriver(SchedulerDriver base, IConfigMultiSolution sol, SchedulingModel model) {

		SchedulerDriver sd = base.clone();
		// With no favoured project in sol the driver keeps none; otherwise the project is looked
		// up in the model's projects by the unique ID sol holds.
		sd.setFavouredProject((sol.getProjectFavour() == null) ? null : model.getProjects().getMO(sol.getProjectFavour().getUniqueID()));
		sd.setAllocationGranularity(sol.getTypeAllocationGranularity());
		sd.setTypeDirection(sol.getTypeDirectionScheduler());
		sd.setResourcePrioritiesUnblocked(sol.getUnblockResourcePriority());
		// reset des priorités
		sd.clearPriorities();
		// récupération des priorités
		for (PriorityProfileType ppt : sol.getPriorityProfileType()) {
			// Resource criteria are added in the order sol lists their types, each with the
			// direction sol stores for that type; the task loop below follows the same pattern.
			sd.addResourcePriority(ppt, sol.getPriorityProfileDirection(ppt));
		}
		// récupération des priorités
		for (PriorityTaskType ptt : sol.getPriorityTaskType()) {
			sd.addTaskPriority(ptt, sol.getPriorityTaskDirection(ptt));
		}

		return sd;
	}

	public static SchedulerDriver createSchedulerDriver(PriorityTaskType taskPriority, IDirection dir, Map<PriorityProfileType, IDirection> resourcePriorities,
														TimeUnit allocationUnit, List<UniqueTask> list, TimeUnit unit, Slicer slicer) {
		SchedulerDriver sd = createResourceSchedulerDriver(unit, slicer);
		// Removes the priorities added by createResourceSchedulerDriver, so only the single task
		// criterion and the given resource map follow; the scheme and slicer-based hour settings
		// stay as that factory set them.
		sd.clearPriorities();
		sd.setAllocationGranularity(allocationUnit);
		sd.addTaskPriority(taskPriority, dir);
		sd.addResourcePriorities(resourcePriorities);
		// Only this factory hands tasks to the driver.
		sd.addTasks(list);
		return sd;
	}

	public static SchedulerDriver createDiagnosticDriver(SchedulerDriver resourceDriver) {
		SchedulerDriver sd = resourceDriver.clone();
		// Only the scheme is changed on the clone; no other setting is touched here.
		sd.setTypeScheme(ITypeScheme.DIAGNOSTIC);
		return sd;
	}
}

/*
 * Builds processes-API adapters around the planner's schedulers and turns the best configurations
 * of a process combination into planner Solutions. createSolutions walks each configuration in
 * turn. It resolves the configuration's tasks by unique ID in the scheduler model and feeds them,
 * with the task priority, resource priorities and allocation granularity, into a SchedulerDriver.
 * It then reads each requested indicator from the configuration, converts it to core units when it
 * measures time or load, and stores it on the Solution. A static enum converter translates
 * indicator kinds between the planner and processes APIs in both directions.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.process.IProcessCombination;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.IResourceScheduler;
import com.teldenex.services.core.planner.MultiScheduler;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.planner.SchedulerDriverFactory;
import com.teldenex.services.core.planner.Solution;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Processes API: factory
 */
public class ProcessesFactory
{

	public static final Logger logger = Logger.getLogger(ProcessesFactory.class);
	
	/**
	 * Shared and stateless; getIndicatorValue uses its forward direction to ask a configuration
	 * for the matching indicator.
	 */
	protected final static BidiConvertor<SolutionIndicator, TypeIndicatorSolution> INDICATOR_CONVERTER = new IndicatorConverter();

	private static class IndicatorConverter implements
			BidiConvertor<SolutionIndicator, TypeIndicatorSolution>
	{

		/**
		 * Maps a processes indicator back to the planner one; the cash flow, cost and revenue
		 * kinds, like any unlisted kind, raise IllegalArgumentException.
		 */
		@Override
		public SolutionIndicator backTo(TypeIndicatorSolution e)
		{
			switch (e)
			{
			case LOAD_DONE:
				return SolutionIndicator.LOAD_ALLOCATED;
			case COMPLETED_TASK:
				return SolutionIndicator.COMPLETED_TASKS;
			case LENGTH_PLANNING:
				return SolutionIndicator.PLANNING_LENGTH;
			case GOALS_PROJECT:
				return SolutionIndicator.PROJECT_GOALS_ACHIEVED;
			case GOALS_TASK:
				return SolutionIndicator.TASK_GOALS_ACHIEVED;
			case DELAY_PROJECT:
				return SolutionIndicator.PROJECTS_GOALS_DELAY;
			case DELAY_PROJECT_EXTENDED:
				return SolutionIndicator.PROJECTS_GOALS_EXTENDED_DELAY;
			case DELAY_TASK:
				return SolutionIndicator.TASKS_GOALS_DELAY;
			case DELAY_TASK_EXTENDED:
				return SolutionIndicator.TASKS_GOALS_EXTENDED_DELAY;

			case CASH_FLOW:
			case COST:
			case REVENUE:
				// TODO $$$
				throw new IllegalArgumentException();
			default:
				throw new IllegalArgumentException();
			}

		}

		/**
		 * Inverse of backTo for the nine listed indicators; any other planner indicator raises
		 * IllegalArgumentException.
		 */
		@Override
		public TypeIndicatorSolution to(SolutionIndicator e)
		{
			switch (e)
			{
			case LOAD_ALLOCATED:
				return TypeIndicatorSolution.LOAD_DONE;
			case COMPLETED_TASKS:
				return TypeIndicatorSolution.COMPLETED_TASK;
			case PLANNING_LENGTH:
				return TypeIndicatorSolution.LENGTH_PLANNING;
			case PROJECT_GOALS_ACHIEVED:
				return TypeIndicatorSolution.GOALS_PROJECT;
			case TASK_GOALS_ACHIEVED:
				return TypeIndicatorSolution.GOALS_TASK;
			case PROJECTS_GOALS_DELAY:
				return TypeIndicatorSolution.DELAY_PROJECT;
			case PROJECTS_GOALS_EXTENDED_DELAY:
				return TypeIndicatorSolution.DELAY_PROJECT_EXTENDED;
			case TASKS_GOALS_DELAY:
				return TypeIndicatorSolution.DELAY_TASK;
			case TASKS_GOALS_EXTENDED_DELAY:
				return TypeIndicatorSolution.DELAY_TASK_EXTENDED;
			default:
				throw new IllegalArgumentException();
			}
		}

	}

	/**
	 * Create a scheduler process wrapping the given task scheduler
	 */
	public ISchedulerProcess getSchedulerProcess(TaskScheduler scheduler)
	{
		return new ProcessesScheduler(scheduler);
	}

	/**
	 * Create a scheduler process running one pass of a multi-pass scheduling: the tasks are
	 * ordered by the priorities of the pass.
	 */
	public ISchedulerProcess getSchedulerProcess(TaskScheduler scheduler, TaskPriority pass)
	{
		// The resource scheduler driver is built from this scheduler's own granularity and slicer
		// together with the pass priority.
		return new ProcessesScheduler(scheduler, SchedulerDriverFactory.createResourceSchedulerDriver(
				scheduler.getGranularity(), scheduler.getSlicer(), pass));
	}

	public IMultiProcess createMultiProcess(MultiScheduler scheduler)
	{
		return new ProcessMultiProcess(scheduler);
	}

	public ICombination createCombination(int combi,
			List<SolutionIndicator> indicator)
	{
		return new ProcessesCombinaison(combi, indicator);
	}

	/**
	 * Turns one process configuration into a Solution named after it; the steps run in this order
	 * because the driver needs the resolved tasks and resource priorities.
	 */
	private Solution createCombinaisonSolution(IResourceScheduler scheduler,
			IConfigCombination combi, SolutionIndicator... indics)
	{
		// Create a solution

		// 1/ resolve unique task
		List<ITask> listTask = combi.getListTask();
		List<UniqueTask> tasks = new ArrayList<UniqueTask>(listTask.size());
		for (ITask itask : listTask)
		{
			// getMO resolves by unique ID. A task the model does not know is logged with an
			// IllegalStateException and skipped, so the driver receives only the tasks that were
			// found, and the list may end up shorter or empty.
			UniqueTask innerTask = scheduler.getModel().getTasks()
					.getMO(itask.getUniqueID());
			if (innerTask != null)
				tasks.add(innerTask);
			else
			{
				logger.error("Exception", new IllegalStateException(
						"ProcessTask with ID " + itask.getUniqueID()
								+ " has no inner task ??"));
			}
		}

		// 2/ resolve resource priority
		Map<PriorityProfileType, IDirection> resourcePriorities = new HashMap<PriorityProfileType, IDirection>();
		// One entry per priority profile type the configuration declares, paired with that type's
		// direction.
		for (PriorityProfileType ppt : combi.getPriorityProfileType())
			resourcePriorities.put(ppt,
					combi.getPriorityProfileDirection(ppt));

		// 3/ create driver
		SchedulerDriver driver = SchedulerDriverFactory
				.createSchedulerDriver(combi.getPriorityTaskType(),
						combi.getPriorityTaskDirection(), resourcePriorities,						
						combi.getTypeAllocationGranularity(),
						tasks, scheduler.getGranularity(), scheduler.getSlicer());

		// 4) pre-fill indicators
		Solution solution = new Solution(combi.getName(), driver);
		// Each requested indicator is stored in core units; when no indicators are passed, this
		// step stores none.
		for (SolutionIndicator indicator : indics)
		{
			long qtt = getIndicatorValue(indicator, combi, scheduler
					.getUnitConverter());
			solution.setIndicator(indicator, qtt);
		}

		return solution;
	}

	/**
	 * Reads the configuration's value for the processes form of the indicator; an indicator the
	 * converter cannot map throws IllegalArgumentException before any value is read.
	 */
	public long getIndicatorValue(SolutionIndicator indicator,
			IConfigOneSolution combi, UnitConverter uc)
	{
		long qtt = combi.getValueIndicator(INDICATOR_CONVERTER.to(indicator));
		// Only allocation, duration and load values go through toCoreQuantity; counts and other
		// unit types are returned as read.
		switch (indicator.getUnitType())
		{
		case ALLOCATION:
		case DURATION:
		case LOAD:
			qtt = uc.toCoreQuantity(qtt);
			break;
		default:
			break;
		}
		return qtt;
	}

	/**
	 * Formats a core value for display: time-like units go through HumanTime.exactly, COUNT
	 * becomes its decimal digits (42 gives "42"), and any other unit type gives "?".
	 */
	public String getIndicatorValue(SolutionIndicator indicator, long value)
	{
		switch (indicator.getUnitType())
		{
		case ALLOCATION:
		case DURATION:
		case LOAD:
			return HumanTime.exactly(value);
		case COUNT:
			return value + "";
		default:
			return "?";

		}
	}

	/**
	 * Create solution
	 */
	public List<Solution> createSolutions(IResourceScheduler scheduler,
			IProcessCombination combi, SolutionIndicator... indics)
	{
		// One Solution is produced per best configuration, in the order returned; when there are
		// no best configurations, the result is an empty list.
		List<IConfigCombination> processSolutions = combi.getBestConfig();

		// Convert each solution to our solution
		List<Solution> solutions = new ArrayList<Solution>();

		for (IConfigCombination icc : processSolutions)
		{
			solutions.add(createCombinaisonSolution(scheduler, icc, indics));
		}
		return solutions;

	}

}

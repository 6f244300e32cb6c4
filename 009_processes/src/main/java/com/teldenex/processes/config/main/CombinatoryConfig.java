package com.teldenex.processes.config.main;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.parameter.ParameterCombination;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.Solution;

import java.util.LinkedList;
import java.util.List;

/**
 * a combinatory configuration of the planner
 * <P>all tasks are planned in the order of the given list
 *
 */
public class CombinatoryConfig extends AbstractConfig implements IConfigCombination {

	/** short name */
	private String name = "";
	/** list of the tasks used to define the solution */
	private List<ITask> listTask = null;
	/** the parameter that specify how the planning will be done */
	private ParameterCombination parameter = null;

	/**
	 * Leaves listTask and parameter null; initialisation must run before prepareForScheduling or
	 * getTypeAllocationGranularity, which read parameter.
	 */
	public CombinatoryConfig() {
		super(true);
	}
	/**
	 * Constructor of the configuration with the list of task to plan
	 * @param listTask
	 */
	public CombinatoryConfig(final List<ITask> listTask) {
		super(true);
		initialisation(listTask);
	}

	/**
	 * initialise the parameter of the configuration
	 * @param list the list of tasks to plan
	 */
	public void initialisation(final List<ITask> list) {
		listTask = list;
		parameter = new ParameterCombination();

		// Replaces the solution built by the constructor with a new one whose indicator flag is
		// true.
		solution = new Solution(true);
	}
	/**
	 * prepare the tasks and profiles inside the planner and do the cleaning of variables
	 * @param planner the planner that will be initialised
	 * @param setTask
	 * @param setProfileAvailable
	 * @param isClearPoolObject 
	 */
	public void prepareForScheduling(final ITaskPlanner planner , final ISetProcessTask setTask , final SetProfileAvailable setProfileAvailable , final boolean isClearPoolObject) {
		// Planner values are restored before tasks and profiles; the object pool is cleared last,
		// and only when asked.
		planner.restoreValueCombinatory();
		restoreTaskAndProfile(setTask , setProfileAvailable);
		if (isClearPoolObject) {
			planner.clearPoolObject();
		}
	}

	/**
	 * restore the values of the profiles available and of the tasks
	 * @param setTask
	 * @param setProfileAvailable
	 */
	private void restoreTaskAndProfile(final ISetProcessTask setTask , final SetProfileAvailable setProfileAvailable) {
		setProfileAvailable.restoreValue();
		// Task values are restored against the parameter's profile priority list, so parameter
		// must be set by initialisation first.
		setTask.restoreValue(parameter.getListPriorityProfile());
	}

	/**
	 * @return the solution
	 * @see AbstractSolution
	 */
	@Override
	public AbstractSolution getSolution() {
		return solution;
	}

	/**
	 * @return the timeUnit of allocation the scheduler should consider
	 * during its allocation period
	 */
	@Override
	public TimeUnit getTypeAllocationGranularity() {
		return parameter.getAllocationGranularity().getTimeUnit();
	}

	/**
	 * @return the priorities of the task objects
	 * used by the resource allocator algorithm
	 */
	public PriorityTaskType getPriorityTaskType() {
		return PriorityTaskType.USER;
	}

	/**
	 * @return the sense of ordering of the profile for the specified ordering entity
	 */
	@Override
	public IDirection getPriorityProfileDirection(final PriorityProfileType priorityType) {

		// Only QUANTITY is ordered descending; every other type, including null, is ascending.
		if (priorityType == PriorityProfileType.QUANTITY) {
			return IDirection.DESC;
		} else {
			return IDirection.ASC;
		}
	}

	/**
	 * @return the list of ordering entities for the profiles
	 * allocated with the combinatory configuration process
	 */
	@Override
	public List<PriorityProfileType> getPriorityProfileType() {
		// A new list on each call, so callers may change it without affecting later calls.
		List<PriorityProfileType> list = new LinkedList<PriorityProfileType>();

		list.add(PriorityProfileType.FAVOUR_LEVEL);
		list.add(PriorityProfileType.INCLUSION_LEVEL);
		list.add(PriorityProfileType.RESOURCE);
		list.add(PriorityProfileType.SKILL_LEVEL);
		list.add(PriorityProfileType.QUANTITY);
		list.add(PriorityProfileType.SHORT_NAME);

		return list;
	}

	/**
	 * @param name the short name of the solution
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the short name of the solution
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @return the sense of the process task objects,
	 * we allocate in the ascending direction
	 * @see IDirection
	 */
	public IDirection getPriorityTaskDirection() {
		return IDirection.ASC;
	}

	/**
	 * @return the list of sorted tasks
	 */
	public List<ITask> getListTask() {
		return listTask;
	}

	/**
	 * reset the list of tasks, the parameter and the solution
	 */
	public void restoreValue() {
		// After this, getters return null, and prepareForScheduling and the indicator getters fail
		// until initialisation runs again.
		listTask =null;
		parameter = null;
		solution = null;
	}
}

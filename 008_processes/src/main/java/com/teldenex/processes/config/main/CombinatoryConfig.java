package com.teldenex.processes.config.main;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.parameter.ParameterCombination;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.factory.config.FactoryPriority;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.Solution;
import com.teldenex.processes.toolkit.ToolKitDirection;

import java.util.List;

/**
 * Config for the combination, each combination is generated on it
 * represents one lineup of the Allocation
 */
public class CombinatoryConfig extends AbstractConfig implements IConfigCombination {

	// ********************************************* attributes cons

	private FactoryPriority factoryPriority = null;

	private String name = "";

	private List<ITask> listTask = null;

	// this part is changed for each solution
	private ParameterCombination parameter = null;

	// ********************************************* constructor

	public CombinatoryConfig(List<ITask> listTask) {
		// The solution created by super(true) is replaced at once by initialisation below.
		super(true);
		this.factoryPriority = new FactoryPriority();
		// initialisation can be called again to reuse this config for another task list. It resets
		// the combination parameter and the solution.
		initialisation(listTask);
	}

	// ********************************************* initialisation

	public void initialisation(List<ITask> listTask) {
		this.listTask = listTask;
		this.parameter = new ParameterCombination();

		// create a new solution
		this.solution = new Solution(true);
	}

	// ********************************************* generate the combination

	public void prepareForScheduling(ITaskPlanner planner, ISetProcessTask setTask, SetProfileAvailable setProfileAvailable, boolean isClearPoolObject) {
		// reactive the combinatory value into the planner
		// test is not necessary thi goal is that the planner permanent switch between sequential planning and combinatory
		planner.restoreValueCombinatory();
		// The planner's combinatory values are restored first, then the profiles, then the tasks.
		restoreTaskAndProfile(setTask, setProfileAvailable);

		if (isClearPoolObject)
			planner.clearPoolObject();
	}

	private void restoreTaskAndProfile(ISetProcessTask setTask, SetProfileAvailable setProfileAvailable) {

		setProfileAvailable.restoreValue();
		// This reads parameter, which restoreValue() sets to null. Calling prepareForScheduling
		// after restoreValue() without a new initialisation throws NullPointerException.
		setTask.restoreValue(parameter.getListPriorityProfile());

	}

	@Override
	public AbstractSolution getSolution() {
		return solution;
	}

	// ********************************************* getters

	@Override
	public TimeUnit getTypeAllocationGranularity() {
		return parameter.getAllocationGranularity().getTimeUnit();
	}

	/**
	 * asked by task planner for combinatory, priority isnt used for combinatory
	 */
	public PriorityTaskType getPriorityTaskType() {
		// Always USER, whatever was configured, because task priority plays no part in a
		// combination.
		return PriorityTaskType.USER;
	}

	/**
	 * by combinatory, the direction is anyway resource in scheduling start
	 * 
	 */
	@Override
	public IDirection getPriorityProfileDirection(PriorityProfileType priorityType) {

		return ToolKitDirection.getDirectionProfile(priorityType);
	}

	/**
	 * by combinatory, all profiles must be fulfilled
	 * 
	 */
	@Override
	public List<PriorityProfileType> getPriorityProfileType() {
		return this.factoryPriority.getProfilePriority();
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public IDirection getPriorityTaskDirection() {
		return ToolKitDirection.getDirectionTask(PriorityTaskType.USER);
	}

	public List<ITask> getListTask() {
		return listTask;
	}

	/**
	 * This leaves the config unusable for scheduling and indicator getters until initialisation is
	 * called again.
	 */
	public void restoreValue() {
		this.listTask = null;
		this.parameter = null;

		this.solution = null;
	}

}

package com.teldenex.processes.config.main;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.parameter.ParameterStandard;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.constants.TimeGranularity;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.Solution;

import java.util.List;
import java.util.Map;

/**
 * all parameter which is not used by other config, are here for standard config
 * also all setting of standard config with this class MultiConfigStandard in
 * solution, these settings is not use for other type of config
 */
public class MultiConfigStandard extends AbstractMultiConfig {

	private SetConfigStandard	setConfigStandard	= null;

	/**
	 * Created at field initialisation, before the constructor body runs, so minInitialisation can
	 * fill it directly.
	 */
	private ParameterStandard	parameter			= new ParameterStandard();

	// ************************************************** constructor

	public MultiConfigStandard(ITypeDirection direction, List<PriorityTaskType> listPriority, TimeGranularity granularity, boolean isCalculateIndicator,
			List<PriorityProfileType> listPriorityProfile, boolean unblockResourcePriority, IProject projectFavour) {
		// Whatever solution the parent constructor sets up, minInitialisation replaces the
		// solution field with Solution(true). The solution that is kept is therefore always built
		// with true, whatever isCalculateIndicator is.
		super(isCalculateIndicator);
		minInitialisation(direction, listPriority, granularity, listPriorityProfile, unblockResourcePriority, projectFavour);
	}

	private void minInitialisation(ITypeDirection direction, List<PriorityTaskType> listPriorityTask, TimeGranularity granularity, List<PriorityProfileType> listPriorityProfile,
			boolean unblockResourcePriority, IProject projectFavour) {
		// direction
		this.parameter.setDirection(direction);

		// priority
		this.parameter.setListPriorityTask(listPriorityTask);

		// granularity
		this.parameter.setAllocationGranularity(granularity);

		// priority profile
		this.parameter.setListPriorityProfile(listPriorityProfile);

		this.parameter.setUnblockResourcePriority(unblockResourcePriority);

		this.parameter.setProjectFavour(projectFavour);

		// solution
		this.solution = new Solution(true);
	}

	// ************************************************** getter

	@Override
	public AbstractSolution getSolution() {
		return solution;
	}

	// ************************************************** scheduling

	/**
	 * start a schedule with configuration, not depending if it is multi of
	 * strategic
	 * also calculate the indicator
	 */
	public ProcessStatus executeScheduling(SchedulerParameter schedulerParameter, ITaskPlanner planner, DebugObject debugObject) {
		// The planner comes from the argument, not from schedulerParameter.getPlanner(). Apart
		// from that, the flow matches EXECUTE_SCHEDULING, and the EXECUTE status is overwritten by
		// globalCheck.
		ProcessStatus status = null;

		// launch the scheduling
		status = planner.EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		// calculate the indicator after all
		status = planner.globalCheck(schedulerParameter.getSetTask(), schedulerParameter.getSetProfileAvailable());
		// Any non-ERROR result is reported as ALLOCATION_COMPLETED, and only then are indicators
		// calculated. An ERROR from globalCheck is returned unchanged, with no indicator update.
		if (status.getType() != TypeStatus.ERROR) {
			status = ProcessStatus.ALLOCATION_COMPLETED;
			super.calculateIndicator(schedulerParameter.getSetTask(), planner.getCheckAllocation());
		}

		return status;
	}

	// ****************************************** setter or parameter

	/**
	 * for future link between config standard and one multi-configuration if wanted
	 * 
	 * @param setConfig
	 */
	public void setSetConfig(SetConfigStandard setConfig) {
		// Only stored and returned by getSetConfig(); nothing here reads it during scheduling.
		this.setConfigStandard = setConfig;
	}

	// *************************************************** getter parameter

	@Override
	public TimeUnit getTypeAllocationGranularity() {
		return this.parameter.getAllocationGranularity().getTimeUnit();
	}

	public SetConfigStandard getSetConfig() {
		return setConfigStandard;
	}

	@Override
	public IProject getProjectFavour() {
		return this.parameter.getProjectFavour();
	}

	@Override
	public ITypeDirection getTypeDirectionScheduler() {
		return this.parameter.getDirection();
	}

	/**
	 * type of direction for task
	 * 
	 */
	@Override
	public IDirection getPriorityTaskDirection(PriorityTaskType priorityTaskType) {
		Map<PriorityTaskType, IDirection> mapPriorityTaskType = null;

		mapPriorityTaskType = this.parameter.getMapPriorityTaskType();
		// Returns null when the priority type has no entry in the parameter's map. The caller
		// receives null, not a default direction.
		return mapPriorityTaskType.get(priorityTaskType);
	}

	@Override
	public List<PriorityTaskType> getPriorityTaskType() {
		return this.parameter.getListPriorityTask();
	}

	/**
	 * take a priority and return the direction
	 * is used by scheduler, to allocate the profile
	 * 
	 */
	@Override
	public IDirection getPriorityProfileDirection(PriorityProfileType priorityTaskType) {
		Map<PriorityProfileType, IDirection> mapPriorityProfileType = null;

		mapPriorityProfileType = this.parameter.getMapPriorityProfileType();
		// Same rule as for tasks: a profile priority missing from the map yields null.
		return mapPriorityProfileType.get(priorityTaskType);
	}

	@Override
	public List<PriorityProfileType> getPriorityProfileType() {
		return this.parameter.getPriorityProfileType();
	}

	public boolean getUnblockResourcePriority() {
		return this.parameter.getUnblockResourcePriority();
	}

}

/*
 * Holds one standard scheduling configuration. The constructor stores the direction, task and
 * profile priority lists, granularity, resource-unblocking flag and favoured project in a
 * ParameterStandard and creates a new Solution. Most getters read back from that parameter object.
 * executeScheduling runs a given planner, checks the result and computes the inherited indicators
 * when the check succeeds.
 */
package com.teldenex.processes.config.main;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.config.constraint.AbstractModifierConstraint;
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
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.Solution;

import java.util.List;
import java.util.Map;

public class MultiConfigStandard extends AbstractMultiConfig {

	/**
	 * Not set by the constructor; it stays null until setSetConfig is called.
	 */
	private SetConfigStandard setConfigStandard = null;
	/**
	 * Created with the instance and filled once by minInitialisation; the getters below read from
	 * it.
	 */
	private ParameterStandard parameter = new ParameterStandard();

	public MultiConfigStandard(ITypeDirection direction, List<PriorityTaskType> listPriority,
			TimeGranularity granularity, boolean isCalculateIndicator,
			AbstractModifierConstraint modifierConstraint,
			List<PriorityProfileType> listPriorityProfile, boolean unblockResourcePriority,
			IProject projectFavour) {

		// The indicator flag goes to the parent, and modifierConstraint is an inherited field
		// assigned directly.
		super(isCalculateIndicator);

		this.modifierConstraint = modifierConstraint;

		minInitialisation(direction, listPriority, granularity, listPriorityProfile,
				unblockResourcePriority, projectFavour);
	}

	/**
	 * Méthode d'initialisation, telle que contrainte minimum de configuration
	 * 
	 * @param direction
	 *            Direction globale initial du planning
	 * 
	 * @param listPriorityTask
	 *            PriorityScheduler. Détermine l'ordre des trie des listes de
	 *            Task, et également les Directions
	 * 
	 * @param granularity
	 *            Granularity allocation, détermine la précision de l'allocation
	 */
	private void minInitialisation(ITypeDirection direction, List<PriorityTaskType> listPriorityTask,
			TimeGranularity granularity, List<PriorityProfileType> listPriorityProfile,
			boolean unblockResourcePriority, IProject projectFavour) {

		parameter.setDirection(direction);
		parameter.setListPriorityTask(listPriorityTask);
		parameter.setAllocationGranularity(granularity);
		parameter.setListPriorityProfile(listPriorityProfile);
		parameter.setUnblockResourcePriority(unblockResourcePriority);
		parameter.setProjectFavour(projectFavour);

		// Assigns the inherited solution field, so getSolution returns this object until something
		// else reassigns it.
		solution = new Solution(true);
	}

	/**
	 * This configuration needs no preparation, so the planner and both sets are left unchanged.
	 */
	@Override
	public void prepareForScheduling(ITaskPlanner planner, ISetProcessTask setTask,
			SetProfileAvailable setProfileAvailable) {

		// @nothing to do.
	}

	@Override
	public AbstractSolution getSolution() {

		return solution;
	}

	public ProcessStatus executeScheduling(final SchedulerParameter schedulerParameter,
			final ITaskPlanner planner, final DebugObject debugObject) {

		// The status from the planner is replaced by the global check below, and only that check
		// decides between error and completion.
		ProcessStatus status = planner.EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		status = planner.globalCheck(schedulerParameter.getSetTask(), schedulerParameter.getSetProfileAvailable());

		if (status.getType() != TypeStatus.ERROR) {

			status = ProcessStatus.ALLOCATION_COMPLETED;

			// Reached only on a non-error check; uses the inherited two-argument indicator
			// calculation with the planner's check-allocation object.
			super.calculateIndicator(schedulerParameter.getSetTask(), planner.getCheckAllocation());
		}

		return status;
	}

	public void setSetConfig(final SetConfigStandard setConfig) {

		this.setConfigStandard = setConfig;
	}

	@Override
	public TimeUnit getTypeAllocationGranularity() {
		
		// Converts the stored TimeGranularity into its TimeUnit; a null granularity passed to the
		// constructor makes this call throw NullPointerException.
		return parameter.getAllocationGranularity().getTimeUnit();
	}

	public SetConfigStandard getSetConfig() {

		return setConfigStandard;
	}

	@Override
	public IProject getProjectFavour() {
		
		return parameter.getProjectFavour();
	}
	@Override
	public ITypeDirection getTypeDirectionScheduler() {

		return parameter.getDirection();
	}

	@Override
	public IDirection getPriorityTaskDirection(final PriorityTaskType priorityTask) {
		
		Map<PriorityTaskType, IDirection> mapPriorityTaskType = null;
		
		mapPriorityTaskType = parameter.getMapPriorityTaskType();
		
		// Looks up the direction for this task priority type in the parameter's map; a type with
		// no entry yields null.
		return mapPriorityTaskType.get(priorityTask);
	}

	@Override
	public List<PriorityTaskType> getPriorityTaskType() {
		
		return parameter.getListPriorityTask();
	}

	@Override
	public IDirection getPriorityProfileDirection(final PriorityProfileType priorityTaskType) {

		Map<PriorityProfileType, IDirection> mapPriorityProfileType = null;
		
		mapPriorityProfileType = parameter.getMapPriorityProfileType();
		
		// Does the same lookup for profile priority types; an absent type yields null.
		return mapPriorityProfileType.get(priorityTaskType);
	}

	@Override
	public List<PriorityProfileType> getPriorityProfileType() {		
		return parameter.getPriorityProfileType();
	}

	public boolean getUnblockResourcePriority() {
		
		// Returns the flag passed to the constructor.
		return parameter.getUnblockResourcePriority();
	}

}

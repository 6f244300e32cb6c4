package com.teldenex.processes.config.main;

import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.other.DebugObject;
import com.teldenex.processes.parameter.SchedulerParameter;
import com.teldenex.processes.planner.AbstractCheckAllocation;
import com.teldenex.processes.planner.ITaskPlanner;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.solution.AbstractSolution;
import com.teldenex.processes.solution.Solution;

import java.util.List;
import java.util.Map;

/**
 * parent class of all configs that will be used to schedule only one solution
 */
public abstract class AbstractConfig implements IConfigOneSolution {

	// for the iteration, for which config
	protected List<PriorityProfileType>	listPriorityProfile = null;
	protected List<PriorityTaskType>	listPriorityTask = null;

	protected AbstractSolution			solution = null;

	/**
	 * create a config with solution that calculates the indicator or not
	 * depending on the value of param config
	 * @param isCalculateIndicator
	 */
	protected AbstractConfig(boolean isCalculateIndicator) {
		// Whether indicators are calculated is fixed here, when the Solution is built; the
		// Solution constructor receives the flag.
		this.solution = new Solution(isCalculateIndicator);
	}

	// ********************************** constructor

	public AbstractConfig(AbstractSolution solution) {
		this.solution = solution;
	}

	// ********************************** getters

	// i think that implementation will be good for all version
	public AbstractSolution getSolution() {
		return solution;
	}

	/**
	 * Any type not listed below, including null, yields 0 rather than an error. Only
	 * LENGTH_PLANNING and COMPLETED_TASK go through getSolution(), so a subclass override of it
	 * affects just those two; the other branches read the solution field through the delegating
	 * getters.
	 */
	@Override
	public long getValueIndicator(TypeIndicatorSolution typeIndicator) {
		long result = 0;

		if (typeIndicator == TypeIndicatorSolution.LENGTH_PLANNING) {
			result = getSolution().getLengthAllocation();
		} else if (typeIndicator == TypeIndicatorSolution.COMPLETED_TASK) {
			result = getSolution().getNumberOfCompletedTask();
		} else if (typeIndicator == TypeIndicatorSolution.GOALS_PROJECT) {
			result = getNumberOfProjectGoalsReached();
		} else if (typeIndicator == TypeIndicatorSolution.DELAY_PROJECT) {
			result = getDelayProjectGoal();
		} else if (typeIndicator == TypeIndicatorSolution.DELAY_PROJECT_EXTENDED) {
			result = getDelayProjectGoalExtended();
		} else if (typeIndicator == TypeIndicatorSolution.GOALS_TASK) {
			result = getNumberOfTaskGoalsReached();
		} else if (typeIndicator == TypeIndicatorSolution.DELAY_TASK) {
			result = getDelayTaskGoal();
		} else if (typeIndicator == TypeIndicatorSolution.DELAY_TASK_EXTENDED) {
			result = getDelayTaskGoalExtended();
		} else if (typeIndicator == TypeIndicatorSolution.CASH_FLOW) {
			result = getCashFlow();
		} else if (typeIndicator == TypeIndicatorSolution.COST) {
			result = getCost();
		} else if (typeIndicator == TypeIndicatorSolution.REVENUE) {
			result = getRevenue();
		} else if (typeIndicator == TypeIndicatorSolution.LOAD_DONE) {
			result = getLoadDone();
		}

		return result;
	}

	public long getCashFlow() {
		return solution.getCashFlow();
	}

	public long getCost() {
		return solution.getCost();
	}

	public long getRevenue() {
		return solution.getRevenue();
	}

	public long getLoadDone() {
		return solution.getLoadDone();
	}

	public Map<IProject, Map<TypeGoal, Long>> getProjectGoals() {
		return solution.getProjectGoals();
	}

	/**
	 * makes the link between the indicator class and the task planner
	 * it the planner is not enable to calculate indicator,
	 * dont set global profile and task
	 * 
	 * @param setTask
	 * @param checkAllocation
	 */
	protected void calculateIndicator(ISetProcessTask setTask, AbstractCheckAllocation checkAllocation) {
		// calculate the indicator
		solution.calculateIndicator(setTask);

		// When there is no check allocation or its check is disabled, the global profile and task
		// indicators on the solution are left untouched. The solution's own indicator calculation
		// above still runs in every case.
		if (checkAllocation != null) {

			if (checkAllocation.isCheckEnable())
			{

				AbstractGlobalProfileIndicator profileIndicator = null;
				AbstractGlobalTaskIndicator taskIndicator = null;

				// Both global indicators come from the same check allocation and are set together,
				// so the solution never holds a profile indicator from one run and a task
				// indicator from another.
				profileIndicator = checkAllocation.getEvaluationAllProfileAvailable();
				taskIndicator = checkAllocation.getEvaluationTask();

				solution.setGlobalProfileIndicator(profileIndicator);
				solution.setGlobalTaskIndicator(taskIndicator);

			}
		}

	}

	/**
	 * return the calculated value of indicator for this config
	 * for solution calculated the goals, directors and global profile and task
	 * sometimes for computation reasons, no end date is calculated
	 * 
	 * prepareForScheduling(ITaskPlanner, ISetProcessTask, SetProfileAvailable, boolean) muss called before
	 * 
	 */
	public ProcessStatus EXECUTE_SCHEDULING(SchedulerParameter schedulerParameter, DebugObject debugObject) {
		ProcessStatus status = null;

		// An ERROR returned by EXECUTE is kept; otherwise the value returned comes from
		// globalCheck below.
		ITaskPlanner planner = schedulerParameter.getPlanner();
		// allocate
		status = planner.EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		// calculate the indicator after all
		if (status.getType() != TypeStatus.ERROR) {
			status = planner.globalCheck(schedulerParameter.getSetTask(), schedulerParameter.getSetProfileAvailable());
		}
		// Any non-ERROR result from globalCheck is reported as ALLOCATION_COMPLETED, and only then
		// are indicators calculated. On ERROR, the status is returned as is and the solution keeps
		// its previous indicators.
		if (status.getType() != TypeStatus.ERROR) {
			status = ProcessStatus.ALLOCATION_COMPLETED;
			calculateIndicator(schedulerParameter.getSetTask(), planner.getCheckAllocation());
		}

		return status;
	}

	/**
	 * makes only an allocation without doing anything
	 * 
	 * @param schedulerParameter
	 * @param debugObject
	 * @return
	 */
	public ProcessStatus executeSchedulingDiagnostic(SchedulerParameter schedulerParameter, DebugObject debugObject) {
		ProcessStatus status = null;

		// Unlike EXECUTE_SCHEDULING, this runs no globalCheck and calculates no indicator, so the
		// solution is not updated. The planner's own status is returned.
		status = schedulerParameter.getPlanner().EXECUTE(schedulerParameter.getPlannerParameter(), debugObject);

		return status;
	}

	public int getNumberOfProjectGoalsReached() {
		return solution.getNumberOfProjectGoalsReached();
	}

	public long getDelayProjectGoal() {
		return solution.getDelayProjectGoal();
	}

	public long getDelayProjectGoalExtended() {
		return solution.getDelayProjectGoalExtended();
	}

	public Map<ITask, Map<TypeGoal, Long>> getTaskGoals() {
		return solution.getTaskGoals();
	}

	public long getDelayTaskGoal() {
		return solution.getDelayTaskGoal();
	}

	public long getDelayTaskGoalExtended() {
		return solution.getDelayTaskGoalExtended();
	}

	public int getNumberOfTaskGoalsReached() {
		return solution.getNumberOfTaskGoalsReached();
	}

	// ************************************ setters

	public void setSolution(AbstractSolution solution) {
		// Every indicator getter delegates to this field, so setting null makes them throw
		// NullPointerException.
		this.solution = solution;
	}

	public List<PriorityProfileType> getListPriorityProfile() {
		return listPriorityProfile;
	}

	public void setListPriorityProfile(List<PriorityProfileType> listPriorityProfile) {
		this.listPriorityProfile = listPriorityProfile;
	}

	public List<PriorityTaskType> getListPriorityTask() {
		return listPriorityTask;
	}

	public void setListPriorityTask(List<PriorityTaskType> listPriorityTask) {
		this.listPriorityTask = listPriorityTask;
	}

}

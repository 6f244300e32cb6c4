package com.teldenex.processes.config.main;

import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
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

import java.util.Map;

/**
 * the methods to modify the profile and priorities of the planner 
 *
 */
public abstract class AbstractConfig implements IConfigOneSolution {

	/**
	 * Every indicator getter delegates here, so it must be non-null before they are called;
	 * subclasses may replace or clear it.
	 */
	protected AbstractSolution solution = null;

	/**
	 * The flag is passed straight to the new Solution.
	 */
	protected AbstractConfig(boolean isCalculateIndicator) {
		solution = new Solution(isCalculateIndicator);
	}

	/**
	 * create the configuration with the given solution
	 * @param solution
	 */
	public AbstractConfig(AbstractSolution solution) {
		// The given solution is kept as is, including null; indicator getters then fail until
		// setSolution is given a non-null one.
		this.solution = solution;
	}

	/**
	 * @return the solution contains the planned tasks
	 */
	public AbstractSolution getSolution() {
		return solution;
	}

	/**
	 * return the value of the solution for the specified type of indicator
	 * @param typeIndicator
	 * @return
	 */
	@Override
	public long getValueIndicator(final TypeIndicatorSolution typeIndicator) {
		long result = 0;

		// Unmatched indicator types, including null, yield 0 rather than an error.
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

	/**
	 * @return the cash flow of the current solution
	 * @see AbstractSolution#getCashFlow()
	 */
	public long getCashFlow() {
		return solution.getCashFlow();
	}

	/**
	 * @return the value of the cost of the current solution
	 * @see AbstractSolution#getCost()
	 */
	public long getCost() {
		return solution.getCost();
	}

	/**
	 * @return the value of the revenue of the current solution
	 * @see AbstractSolution#getRevenue()
	 */
	public long getRevenue() {
		return solution.getRevenue();
	}

	/**
	 * @return the load done in the current solution
	 * @see AbstractSolution#getLoadDone()
	 */
	public long getLoadDone() {
		return solution.getLoadDone();
	}

	/**
	 * @return return for each project the number of goals reach, the total
	 * number of goals and the importance of each goal for each project
	 * @see AbstractSolution#getProjectGoals()
	 */
	public Map<IProject , Map<TypeGoal , Long>> getProjectGoals() {
		return solution.getProjectGoals();
	}

	/**
	 * compute the indicators of the current solution
	 * @param setTask
	 * @param checkAllocation
	 */
	protected void calculateIndicator(final ISetProcessTask setTask , final AbstractCheckAllocation checkAllocation) {
		// Indicators are computed from the task set first; the global profile and task indicators
		// are attached only when a check allocation exists and is enabled.
		solution.calculateIndicator(setTask);

		if ((checkAllocation != null) && checkAllocation.isCheckEnable()) {
			AbstractGlobalProfileIndicator evaluationAllProfileAvailable = checkAllocation.getEvaluationAllProfileAvailable();
			AbstractGlobalTaskIndicator evaluationTask = checkAllocation.getEvaluationTask();
			solution.setGlobalProfileIndicator(evaluationAllProfileAvailable);
			solution.setGlobalTaskIndicator(evaluationTask);
		}
	}

	/**
	 * run the resource allocation algorithm with the parameters given in input
	 * @param schedulerParameter
	 * @param debugObject
	 * @return
	 */
	public ProcessStatus EXECUTE_SCHEDULING(final SchedulerParameter schedulerParameter , final DebugObject debugObject) {
		ProcessStatus status = null;
		// schedulerParameter and its planner must be non-null; both are dereferenced without
		// checks.
		ITaskPlanner planner = schedulerParameter.getPlanner();

		status = planner.EXECUTE(schedulerParameter.getPlannerParameter() , debugObject);
		// A planning that succeeded is then judged by this global check over tasks and available
		// profiles; a planning error is returned as it is.
		if (status.getType() != TypeStatus.ERROR) {
			status = planner.globalCheck(schedulerParameter.getSetTask() , schedulerParameter.getSetProfileAvailable());
		}

		// Any status not of type ERROR is replaced by ALLOCATION_COMPLETED; indicators are
		// computed only in that case, so after an error they are not recomputed.
		if (status.getType() != TypeStatus.ERROR) {
			status = ProcessStatus.ALLOCATION_COMPLETED;
			calculateIndicator(schedulerParameter.getSetTask() , planner.getCheckAllocation());
		}

		return status;
	}

	/**
	 * Runs the planner only: no global check, no status rewrite and no indicator computation, so
	 * the raw planner status is returned.
	 */
	public ProcessStatus executeSchedulingDiagnostic(final SchedulerParameter schedulerParameter , final DebugObject debugObject) {
		ProcessStatus status = null;

		status = schedulerParameter.getPlanner().EXECUTE(schedulerParameter.getPlannerParameter() , debugObject);
		
		return status;
	}

	/**
	 * @see AbstractSolution#getNumberOfProjectGoalsReached()
	 */
	public int getNumberOfProjectGoalsReached() {
		return solution.getNumberOfProjectGoalsReached();
	}

	/**
	 * @return the delay of the simulation for project goal according to its type
	 * @see AbstractSolution#getDelayProjectGoal()
	 */
	public long getDelayProjectGoal() {
		return solution.getDelayProjectGoal();
	}

	/**
	 * @return the delay of the simulation for extended project goal according to its type
	 * @see AbstractSolution#getDelayProjectGoalExtended()
	 */
	public long getDelayProjectGoalExtended() {
		return solution.getDelayProjectGoalExtended();
	}

	/**
	 * @return return for each task the number of goals reach, the total, number of goals
	 * and the importance of each goal for each project
	 * @see AbstractSolution#getTaskGoals()
	 */
	public Map<ITask , Map<TypeGoal , Long>> getTaskGoals() {
		return solution.getTaskGoals();
	}

	/**
	 * @see AbstractSolution#getDelayTaskGoal()
	 */
	public long getDelayTaskGoal() {
		return solution.getDelayTaskGoal();
	}

	/**
	 * @see AbstractSolution#getDelayTaskGoalExtended()
	 */
	public long getDelayTaskGoalExtended() {
		return solution.getDelayTaskGoalExtended();
	}

	/**
	 * @see AbstractSolution#getNumberOfTaskGoalsReached()
	 */
	public int getNumberOfTaskGoalsReached() {
		return solution.getNumberOfTaskGoalsReached();
	}

	/**
	 * @param solution
	 */
	public void setSolution(final AbstractSolution solution) {
		this.solution = solution;
	}
}

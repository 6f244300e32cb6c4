package com.teldenex.processes.solution;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.Map;

/**
 * The Abstract class containing the resulting indicators for the
 * current solution. There are two types of solution :
 * The current solution which describes the reality : all the indicators
 * are calculated and used by the engine for balancing the backlog.
 * The fictitious solution that describes the future computed by the engine
 * during the planning : only the project and task indicators are calculated
 * and retrieved by the algorithm to fictitious allocation.
 */
public abstract class AbstractSolution {
    /**
     * Gets the map of indicators relative to each project goals.
     * @return the map of indicators relative to each project goals.
     */
    public abstract Map<IProject, Map<TypeGoal, Long>> getProjectGoals();

    /**
     * Calculates the indicators for this solution and each project and task.
     * @param setTask the set of tasks.
     */
    public abstract void calculateIndicator(ISetProcessTask setTask);

    /**
     * Gets the number of project goals reached.
     * @return the number of project goals reached.
     */
    public abstract int getNumberOfProjectGoalsReached();

    /**
     * Gets the delay of all project goals.
     * @return the delay of all project goals.
     */
    public abstract long getDelayProjectGoal();

    /**
     * Gets the delay extended of all project goals.
     * @return the delay extended of all project goals.
     */
    public abstract long getDelayProjectGoalExtended();

    /**
     * Gets the map of indicators relative to each task goals.
     * @return the map of indicators relative to each task goals.
     */
    public abstract Map<ITask, Map<TypeGoal, Long>> getTaskGoals();

    /**
     * Gets the delay of all task goals.
     * @return the delay of all task goals.
     */
    public abstract long getDelayTaskGoal();

    /**
     * Gets the delay extended of all task goals.
     * @return the delay extended of all task goals.
     */
    public abstract long getDelayTaskGoalExtended();

    /**
     * Gets the number of task goals reached.
     * @return the number of task goals reached.
     */
    public abstract int getNumberOfTaskGoalsReached();

    /**
     * Gets the length of the planning (workload allocated).
     * @return the length of the planning (workload allocated).
     */
    public abstract long getLengthAllocation();

    /**
     * Gets the number of completed tasks.
     * @return the number of completed tasks.
     */
    public abstract int getNumberOfCompletedTask();

    /**
     * Sets the global task indicator.
     * @param i the global task indicator.
     */
    public abstract void setGlobalTaskIndicator(AbstractGlobalTaskIndicator i);

    /**
     * Sets the global profile indicator.
     * @param i the global profile indicator.
     */
    public abstract void setGlobalProfileIndicator(AbstractGlobalProfileIndicator
                                          i);
    /**
     * Gets the cash flow.
     * @return the cash flow.
     */
    public abstract long getCashFlow();

    /**
     * Gets the cost production.
     * @return the cost production.
     */
    public abstract long getCost();

    /**
     * Gets the revenue.
     * @return the revenue.
     */
    public abstract long getRevenue();

    /**
     * Gets the load done.
     * @return the load done.
     */
    public abstract long getLoadDone();

    /**
     * Gets the value of a desired type of indicator relative to a
     * solution.
     * @param typeIndicator the desired type of indicator.
     * @return the value of the indicator relative to a solution.
     */
    public abstract long getValueIndicator(TypeIndicatorSolution typeIndicator);
}

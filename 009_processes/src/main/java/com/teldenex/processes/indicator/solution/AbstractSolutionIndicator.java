package com.teldenex.processes.indicator.solution;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.Map;

/**
 * <p>
 * Group of indicators for a solution and its tasks. All the data calculated can be
 * used to compare between solutions.
 * </p>
 */
public abstract class AbstractSolutionIndicator {


    /**
     * Return the goal results of each client project.
     * @return the goal results of each client project
     */
    public abstract Map<IProject, Map<TypeGoal, Long>> getProjectGoals();

    /**
     * Builds the goal map per client project and the project delay totals from _setTask.
     */
    public abstract void calculateProjectIndicator(final ISetProcessTask _setTask);
    /**
     * Builds the goal map per task and the task delay totals. SolutionIndicator also adds each
     * task's cost and revenue here.
     */
    public abstract void calculateTaskIndicator(final ISetProcessTask _setTask);
    public abstract int getNumberOfProjectGoalsReached();
    /**
     * This is the delay of unreached goals that are not extended. The extended ones are counted by
     * getDelayProjectExtended.
     */
    public abstract long getDelayProjectGoal();
    public abstract long getDelayProjectExtended();
    public abstract Map<ITask, Map<TypeGoal, Long>> getTaskGoals();
    public abstract long getDelayTaskGoal();
    public abstract long getDelayTaskGoalExtended();
    public abstract int getNumberOfTaskGoalsReached();
    /**
     * This is revenue minus cost.
     */
    public abstract long getCashFlow();
    public abstract long getCost();
    public abstract long getRevenue();
    /**
     * The profile cost is added to the cost total, so it lowers the cash flow.
     */
    public abstract void addCostProfile(final long _cost);

}

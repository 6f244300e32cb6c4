/*
 * Evaluates a planning solution by walking the projects and tasks of an ISetProcessTask, asking
 * each to refresh its goals, then recording each goal's result and totalling reached goals, delays
 * and cash flow. calculateProjectIndicator and calculateTaskIndicator fill the goal maps and
 * counters that the getters expose, so they must run before those getters are read. Reached counts
 * restart on each call, but delay, cost and revenue totals only grow, so calling a calculation
 * twice adds its delays and cash flow twice.
 */
package com.teldenex.processes.indicator.solution;

import com.teldenex.processes.cashflow.Cost;
import com.teldenex.processes.cashflow.Revenue;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.goal.ProjectGoal;
import com.teldenex.processes.goal.TaskGoal;
import com.teldenex.processes.project.AbstractProcessProject;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.set.task.ListProject;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Output data of the process.
 * All data necessary to evaluate a planning are available
 * in this class.
 * </p>
 */
public class SolutionIndicator extends AbstractSolutionIndicator {

    /**
     * Total cost of the planning.
     */
    private long cost = 0L;

    /**
     * Total revenue of the planning.
     */
    private long revenue = 0L;

    /**
     * Total malus on project goals not satisfied.
     */
    private long delayProjectGoal = 0L;

    /**
     * Sum of getValueOut over unreached project goals whose isExtended is true; non-extended ones
     * go to delayProjectGoal instead.
     */
    private long delayProjectExtended = 0L;

    /**
     * Number of project goals reached.
     */
    private int  numberOfProjectGoalsReached = 0;

    /**
     * Total malus on task goals not satisfied.
     */
    private long delayTaskGoal = 0L;

    /**
     * Same split for task goals: unreached extended goals add their getValueOut here.
     */
    private long delayTaskGoalExtended = 0L;

    /**
     * Number of task goals reached.
     */
    private int  numberOfTaskGoalsReached = 0;

    /**
     * List of goals for client projects.
     */
    private Map<IProject, Map<TypeGoal, Long>> projectGoals = null;

    /**
     * List of goal for internal, 
     * client and provider tasks.
     */
    private Map<ITask, Map<TypeGoal, Long>> taskGoals = null;

    /**
     * Null until calculateProjectIndicator has run.
     */
    public Map<IProject, Map<TypeGoal, Long>> getProjectGoals() {
        return projectGoals;
    }

    /**
     * {@inheritDoc}
     */
    public void calculateProjectIndicator(final ISetProcessTask _setTask) {
        ListProject listProject = _setTask.getListProject();

        // A new map replaces any earlier one on each call; with no project list it stays empty
        // rather than null.
        this.projectGoals = new HashMap<IProject, Map<TypeGoal, Long>>(listProject != null ? listProject.size() : 0);

        if (listProject != null) {
            IProject        clientProject = null;
            ProjectGoal     goal = null;
            Map<TypeGoal, Long> mapGoal = null;
            // Reset here, but delayProjectGoal and delayProjectExtended are not, so they keep
            // totals from earlier calls.
            numberOfProjectGoalsReached = 0;

            Iterator<AbstractProcessProject> itProject = listProject.values().iterator();
            AbstractProcessProject project = null;
            while (itProject.hasNext()) {
                project = itProject.next();
                if (project != null) {
                    // Goals are refreshed before being read so the result, reached flag and
                    // overshoot reflect the current planning.
                    project.updateGoals();

                    clientProject = project.getClientProject();
                    goal = project.getGoal();
                    // Projects without a goal get no entry in projectGoals.
                    if (goal != null) {
                        mapGoal = new HashMap<TypeGoal, Long>(1);
                        if (goal != null) {
                            mapGoal.put(goal.getTypeGoal(), goal.getValueResult());

                            if (goal.isGoalReached()) {
                                numberOfProjectGoalsReached++;
                            } else {
                                // An unreached goal adds its getValueOut to exactly one of the two
                                // delay totals, chosen by isExtended.
                                if (!goal.isExtended()) {
                                    delayProjectGoal += goal.getValueOut();
                                } else {
                                    delayProjectExtended += goal.getValueOut();
                                }
                            }
                        }
                        // Keyed by client project: two process projects returning the same client
                        // project leave only the last map.
                        this.projectGoals.put(clientProject, mapGoal);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void calculateTaskIndicator(final ISetProcessTask _setTask) {
        List<AbstractProcessTask> listTask = _setTask.getListTask();
        // As with projects, the previous task map is discarded and an absent task list gives an
        // empty map.
        this.taskGoals = new HashMap<ITask, Map<TypeGoal, Long>>(listTask != null ? listTask.size() : 0);

        if (listTask != null) {
            ITask           clientTask = null;
            TaskGoal        goal = null;
            Map<TypeGoal, Long> mapGoal = null;
            // Counter reset; delays, cost and revenue keep accumulating across calls.
            numberOfTaskGoalsReached = 0;
            Iterator<AbstractProcessTask> itTask = listTask.iterator();
            AbstractProcessTask task = null;
            while (itTask.hasNext()) {
                task = itTask.next();
                if (task != null) {
                    task.updateGoals();

                    clientTask = task.getClientTask();
                    goal = task.getGoal();
                    // Created for every task but stored only when the task has a goal.
                    mapGoal = new HashMap<TypeGoal, Long>(1);

                    if (goal != null) {
                        mapGoal.put(goal.getTypeGoal(), goal.getValueResult());

                        if (goal.isGoalReached()) {
                            numberOfTaskGoalsReached++;
                        } else {
                            if (!goal.isExtended()) {
                                delayTaskGoal += goal.getValueOut();
                            } else {
                                delayTaskGoalExtended += goal.getValueOut();
                            }
                        }
                        this.taskGoals.put(clientTask, mapGoal);
                    }
                    // Cash flow is added for every non-null task, with or without a goal.
                    calculateTaskCashFlow(task);
                }
            }
        }
    }

    /**
     * Adds the task's calculated cost and revenue to the running totals; a null Cost or Revenue
     * contributes nothing.
     */
    private void calculateTaskCashFlow(final AbstractProcessTask _task) {
        Cost currentCost = null;
        Revenue     currentRevenue = null;

        currentCost = _task.getCost();
        if (currentCost != null) {
            cost += currentCost.calculate(_task);
        }
        currentRevenue = _task.getRevenue();
        if (currentRevenue != null) {
            revenue += currentRevenue.calculate(_task);
        }
    }



    /**
     * {@inheritDoc}
     */
    public int getNumberOfProjectGoalsReached() {
        return this.numberOfProjectGoalsReached;
    }

    /**
     * {@inheritDoc}
     */
    public long getDelayProjectGoal() {
        return this.delayProjectGoal;
    }

    /**
     * {@inheritDoc}
     */
    public Map<ITask, Map<TypeGoal, Long>> getTaskGoals() {
        return this.taskGoals;
    }

    /**
     * {@inheritDoc}
     */
    public long getDelayTaskGoal() {
        return this.delayTaskGoal;
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberOfTaskGoalsReached() {
        return this.numberOfTaskGoalsReached;
    }

    /**
     * {@inheritDoc}
     */
    public long getCashFlow() {
        // For example revenue 500 and cost 320 (task costs 300 plus 20 from addCostProfile) give
        // 180.
        return revenue - cost;
    }

    /**
     * {@inheritDoc}
     */
    public long getCost() {
        return this.cost;
    }

    /**
     * {@inheritDoc}
     */
    public long getRevenue() {
        return this.revenue;
    }

    /**
     * {@inheritDoc}
     */
    public void addCostProfile(final long _cost) {
        // Profile costs share the cost total with task costs, so each call lowers getCashFlow by
        // the same amount.
        this.cost += _cost;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayProjectExtended() {
        return delayProjectExtended;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayTaskGoalExtended() {
        return delayTaskGoalExtended;
    }
}

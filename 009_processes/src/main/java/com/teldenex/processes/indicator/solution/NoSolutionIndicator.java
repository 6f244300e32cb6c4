/*
 * Null-object variant of the solution indicator: both calculate methods and addCostProfile do
 * nothing, numeric getters return zero and the two goal-map getters return null. It can stand in
 * wherever an AbstractSolutionIndicator is required but no planning evaluation is wanted.
 */
package com.teldenex.processes.indicator.solution;

import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.Map;

/**
 * <p>
 * Implementation of NoSolutionIndicator.
 * No solution is associated to the Solution Indicator. All getter return 0 value.
 * </p>
 */
public class NoSolutionIndicator extends AbstractSolutionIndicator {

    /**
     * {@inheritDoc}
     */
    @Override
    public void addCostProfile(final long _cost) {

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void calculateProjectIndicator(final ISetProcessTask _setTask) {

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void calculateTaskIndicator(final ISetProcessTask _setTask) {
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public long getCashFlow() {
        // Zero, matching revenue minus cost with both at zero.
        return 0L;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getCost() {
        // addCostProfile keeps nothing, so the cost stays zero after any number of calls.
        return 0L;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayProjectGoal() {
        return 0L;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayTaskGoal() {
        return 0L;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfProjectGoalsReached() {
        return 0;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfTaskGoalsReached() {
        return 0;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<IProject, Map<TypeGoal, Long>> getProjectGoals() {
        // Null, not an empty map, so callers that iterate the project goals must test for null
        // first.
        return null;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public long getRevenue() {
        return 0L;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<ITask, Map<TypeGoal, Long>> getTaskGoals() {
        // Null as well; a caller reading task goals has to guard the same way as for project
        // goals.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayProjectExtended() {
        return 0L;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDelayTaskGoalExtended() {
        return 0L;
    }
}

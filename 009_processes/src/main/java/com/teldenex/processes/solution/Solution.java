package com.teldenex.processes.solution;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.indicator.profile.AbstractGlobalProfileIndicator;
import com.teldenex.processes.indicator.solution.AbstractSolutionIndicator;
import com.teldenex.processes.indicator.solution.NoSolutionIndicator;
import com.teldenex.processes.indicator.solution.SolutionIndicator;
import com.teldenex.processes.indicator.task.AbstractGlobalTaskIndicator;
import com.teldenex.processes.set.task.ISetProcessTask;

import java.util.Map;

/**
 * The class containing the resulting indicators for the current solution.
 * There are two types of solution :
 * The current solution which describes the reality : all the indicators
 * are calculated and used by the engine for balancing the backlog.
 * The fictitious solution that describes the future computed by the engine
 * during the planning : only the project and task indicators are calculated
 * and retrieved by the algorithm to fictitious allocation.
 */
public class Solution extends AbstractSolution {
    /** The solution indicator. */
    protected AbstractSolutionIndicator indicator = null;

    /** The global task indicator. */
    protected AbstractGlobalTaskIndicator globalTaskIndicator = null;
    
    /** The global profile indicator. */
    protected AbstractGlobalProfileIndicator globalProfileIndicator = null;

    /**
     * Constructor. Creates a solution with or without a solution indicator
     * depending on the boolean.
     * @param isCalculateIndicator the field used for calculating or
     * not the indicators.
     */
    public Solution (boolean isCalculateIndicator) {
        // After construction the indicator is never null, so the delegating getters below need no
        // null check, unlike globalTaskIndicator.
        if (isCalculateIndicator == true) {
            indicator = new SolutionIndicator();
        }
        else {
            indicator = new NoSolutionIndicator();
        }
    }

    /**
     * Gets the global task indicator.
     * @return the global task indicator.
     */
    public AbstractGlobalTaskIndicator getGlobalTaskIndicator() {
        return globalTaskIndicator;
    }

    /**
     * Gets the global profile indicator.
     * @return the global profile indicator.
     */
    public AbstractGlobalProfileIndicator getGlobalProfileIndicator() {
        return globalProfileIndicator;
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #setGlobalTaskIndicator(com.teldenex.processes
     * .indicator.task.AbstractGlobalTaskIndicator)
     */
    @Override
    public void setGlobalTaskIndicator(AbstractGlobalTaskIndicator i) {
        // The value is only stored. Unlike the profile setter, it passes nothing to the solution
        // indicator.
        globalTaskIndicator = i;
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #setGlobalProfileIndicator(com.teldenex.processes
     * .indicator.profile.AbstractGlobalProfileIndicator)
     */
    @Override
    public void setGlobalProfileIndicator(AbstractGlobalProfileIndicator
                                          i) {
        globalProfileIndicator = i;
        // The indicator receives a cost on every call, with 0 when the profile indicator is null.
        long cost = 0;
        if (globalProfileIndicator != null) {
            cost = globalProfileIndicator.getCost();
        }
        indicator.addCostProfile(cost);
    }

    /**
     * Gets the cash flow.
     * @return the cash flow.
     */
    @Override
    public long getCashFlow() {
        return indicator.getCashFlow();
    }

    /**
     * Gets the cost production.
     * @return the cost production.
     */
    @Override
    public long getCost() {
        return indicator.getCost();
    }

    /**
     * Gets the revenue.
     * @return the revenue.
     */
    @Override
    public long getRevenue() {
        return indicator.getRevenue();
    }

    /**
     * Gets the load done.
     * @return the load done.
     */
    @Override
    public long getLoadDone() {
        // This returns 0 until setGlobalTaskIndicator has been given a non-null value, so 0 can
        // mean either not set or nothing allocated.
        long result = 0;
        if (globalTaskIndicator != null) {
            result = (long) globalTaskIndicator.getSimpleAllocated();
        }
        return result;
    }

    /**
     * Gets the length of the planning (workload allocated).
     * @return the length of the planning (workload allocated).
     */
    @Override
    public long getLengthAllocation() {
        // This has the same 0 default as getLoadDone while no global task indicator is set.
        long result = 0;

        if (globalTaskIndicator != null) {
            result = globalTaskIndicator.getLengthAllocation();
        }

        return result;
    }

    /**
     * Gets the number of completed tasks.
     * @return the number of completed tasks.
     */
    @Override
    public int getNumberOfCompletedTask() {
        // This is 0 while no global task indicator is set.
        int result = 0;

        if (globalTaskIndicator != null) {
            result = globalTaskIndicator.getNumberOfCompletedTask();
        }
        
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getProjectGoals()
     */
    @Override
    public Map<IProject, Map<TypeGoal, Long>> getProjectGoals() {
        return indicator.getProjectGoals();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #calculateIndicator(com.teldenex.processes.set.task.
     * ISetProcessTask)
     */
    @Override
    public void calculateIndicator(ISetProcessTask setTask) {
        // Both project and task indicators are recomputed from the same task set on each call.
        indicator.calculateProjectIndicator(setTask);
        indicator.calculateTaskIndicator(setTask);
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getNumberOfProjectGoalsReached()
     */
    @Override
    public int getNumberOfProjectGoalsReached() {
        return indicator.getNumberOfProjectGoalsReached();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getDelayProjectGoal()
     */
    @Override
    public long getDelayProjectGoal() {
        return indicator.getDelayProjectGoal();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getDelayProjectGoalExtended()
     */
    @Override
    public long getDelayProjectGoalExtended() {
        return indicator.getDelayProjectExtended();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getTaskGoals()
     */
    @Override
    public Map<ITask, Map<TypeGoal, Long>> getTaskGoals() {
        return indicator.getTaskGoals();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getDelayTaskGoal()
     */
    @Override
    public long getDelayTaskGoal() {
        return indicator.getDelayTaskGoal();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getDelayTaskGoalExtended()
     */
    @Override
    public long getDelayTaskGoalExtended() {
        return indicator.getDelayTaskGoalExtended();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getNumberOfTaskGoalsReached()
     */
    @Override
    public int getNumberOfTaskGoalsReached() {
        return indicator.getNumberOfTaskGoalsReached();
    }

    /*
     * (non-Javadoc)
     * @see com.teldenex.processes.solution.AbstractSolution
     * #getValueIndicator(com.teldenex.processes.facade.
     * config.TypeIndicatorSolution)
     */
    @Override
    public long getValueIndicator(TypeIndicatorSolution typeIndicator) {
        // A null or unlisted type falls through and returns 0, the same as a real zero value, so
        // callers cannot tell the two apart. Comparing with == avoids an exception on null.
        long result = 0;

        if (typeIndicator == TypeIndicatorSolution.LENGTH_PLANNING) {
            result = getLengthAllocation();
        }
        else if (typeIndicator == TypeIndicatorSolution.COMPLETED_TASK) {
            // The int counts here and for the goal types are widened to long without loss.
            result = getNumberOfCompletedTask();        
        }
        else if (typeIndicator == TypeIndicatorSolution.GOALS_PROJECT) {
            result = getNumberOfProjectGoalsReached();
        }
        else if (typeIndicator == TypeIndicatorSolution.DELAY_PROJECT) {
            result = getDelayProjectGoal();
        }
        else if (typeIndicator == TypeIndicatorSolution.GOALS_TASK) {
            result = getNumberOfTaskGoalsReached();
        }
        else if (typeIndicator == TypeIndicatorSolution.DELAY_TASK) {
            result = getDelayTaskGoal();
        }
        else if (typeIndicator == TypeIndicatorSolution.CASH_FLOW) {
            result = getCashFlow();
        }
        else if (typeIndicator == TypeIndicatorSolution.COST) {
            result = getCost();
        }
        else if (typeIndicator == TypeIndicatorSolution.REVENUE) {
            result = getRevenue();
        }
        else if (typeIndicator == TypeIndicatorSolution.LOAD_DONE) {
            // LOAD_DONE and LENGTH_PLANNING both read the global task indicator and stay 0 until
            // it is set.
            result = getLoadDone();
        }
        return result;
    }
}

/*
 * Runs the resource scheduler once per TaskPriority listed by the multi-pass configuration, each
 * pass writing into a fresh OutputDataVault, and keeps the vault whose solution the
 * SolutionComparator ranks highest. The comparator is filled once in the constructor from the
 * configured criteria. process then loops over the passes, and afterwards builds task allocations
 * from the winner and installs it as output. While passes run, getOutputDataVault exposes the
 * current pass's vault; once allPassesExecuted is set it returns the best one.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.process.ProcessesFactory;

public class MultiPassScheduler extends ResourceScheduler {

    private OutputDataVault bestSolution = null;
    private TaskPriority bestTaskPriority = null;
    private OutputDataVault currentSolution = null;
    private boolean allPassesExecuted = false;
    private final SolutionComparator comparator = new SolutionComparator();

    MultiPassScheduler(IContext simulation, ISchedulingConfig schedulingConfig) {
        super(simulation, schedulingConfig);

        for (ICriterion criterion : config.getMultiPassConfig().getCriteria()) {
            comparator.addCriteria(criterion.getIndicator(), criterion.isAscending());
        }
        getLog().getJobMonitor().endCurrentJob();
    }

    @Override
    protected void process() throws CoreException {
        // No active tasks: skip every pass and expose an empty vault as the result;
        // bestTaskPriority stays null.
        if (!getTaskSelection().isActiveTasks()) {
            status = ProcessStatus.ALLOCATION_COMPLETED;
            allPassesExecuted = true;
            bestSolution = new OutputDataVault();
            return;
        }

        final TaskPriority[] passes = config.getMultiPassConfig().getSolutions();

        release();

        getLog().getJobMonitor().startJob("RustineScheduler : process");
        int index = 1;

        // One driver is created and shared by all passes.
        setDriver(SchedulerDriverFactory.createResourceSchedulerDriver(getGranularity(), getSlicer()));

        for (TaskPriority pass : passes) {
            try {

                getLog().getJobMonitor().startJob("Pass #01");
                logger.info("Pass #" + index);
                currentSolution = new OutputDataVault();

                // Calcul du status
                status = executePass(new ProcessesFactory().getSchedulerProcess(this, pass));

                getLog().getJobMonitor().nextJob("Pass #02");

            } catch (Exception e) {
                logger.error(Messages.getString("RustineScheduler.error"), e);
                // A failing pass aborts the remaining ones. allPassesExecuted stays false, so
                // getOutputDataVault keeps returning the failed pass's vault.
                status = null;
                throw new CoreException(e);
            }
            getLog().getJobMonitor().nextJob("Pass choice");

            // Ties keep the earlier pass. With DEFAULT, the HIGHEST_USER_PRIORITY result becomes
            // best at once, and the GOALS result replaces it only if the comparator returns 1.
            if (isCurrentBetter()) {
                if (bestSolution != null) {
                    // The replaced best is cleared before its reference is dropped.
                    bestSolution.clear();
                }
                bestSolution = currentSolution;
                bestTaskPriority = pass;
            }
            release();
            index++;
        }
        allPassesExecuted = true;

        // Null only when the configuration lists no passes.
        if (bestSolution != null) {
            bestSolution.createTaskAllocations(this);
            setOutputDataVault(bestSolution);
        }

        logger.info("Process status is : " + status);

        getLog().getJobMonitor().endCurrentJob(2);
    }

    /**
     * The process is terminated in the finally block even if the planner throws.
     */
    protected ProcessStatus executePass(ISchedulerProcess schedulerProcess) throws CoreException {
        IProcess process = getProcess();
        try {
            return process.executePlanner(schedulerProcess);
        } finally {
            process.terminate();
        }
    }

    /**
     * Missing solutions never win, and a present one beats a missing best. Otherwise only a
     * comparator result of 1 wins, and any value outside -1..1 throws.
     */
    private boolean isCurrentBetter() {
        if (currentSolution == null && bestSolution == null) {
            return false;
        } else if (currentSolution == null) {
            return false;
        } else if (bestSolution == null) {
            return true;
        }
        final Solution current = currentSolution.getSolution();
        final Solution best = bestSolution.getSolution();

        if (current == null && best == null) {
            return false;
        } else if (current == null) {
            return false;
        } else if (best == null) {
            return true;
        }

        logger.info("Comparing solutions indicators :\n" + current.getIndicators() + "\n" + best.getIndicators());
        final int compare = comparator.compare(current, best);
        switch (compare) {
            case -1:
                return false;
            case 0:
                return false;
            case 1:
                return true;
        }
        throw new IllegalStateException("Illageal state");
    }

    @Override
    public OutputDataVault getOutputDataVault() {
        if (!allPassesExecuted) {
            return currentSolution;
        }
        return bestSolution;
    }

    /**
     * Resets only the best vault; the current vault, chosen priority and allPassesExecuted keep
     * their values.
     */
    @Override
    public void clear() {
        super.clear();
        bestSolution = null;
    }

    /**
     * Null until some pass has become the best, and stays null when there are no active tasks.
     */
    protected TaskPriority getChosenTaskPriority() {
        return bestTaskPriority;
    }
}

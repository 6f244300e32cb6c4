/*
 * Adapts a PortfolioProgressModel to the multi-project progress chart interface. Most methods
 * delegate to the wrapped model, either directly or by walking model.getProjects() and collecting
 * one value per project in list order, so the progress, completion-date, progress-rate and colour
 * lists line up by index. With a null model the per-project lists come back empty,
 * getInitialProgressRate, getRealizedDates and the date getters return null, and
 * getTotalSimulationLoad returns 0.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressMultiModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class MultiProjectProgressModel implements PortfolioProgressMultiModel {

    private PortfolioProgressModel model;

    public MultiProjectProgressModel(PortfolioProgressModel model) {
        super();
        this.model = model;
    }

    @Override
    public DateTime getLastRealizedDate() {
        if (model != null) {
            return model.getLastRealizedDate();
        }
        return null;
    }

    @Override
    public List<AllocationCurve> getProgress() {
        final ArrayList<AllocationCurve> result = new ArrayList<AllocationCurve>();
        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                // getProjectProgress merges each project's realized curve with its planned curve,
                // unlike the planned-only curve used by the histogram model.
                final AllocationCurve projectProgress = model.getProjectProgress(projectTask);
                result.add(projectProgress);
            }
            return result;
        }

        return result;
    }

    @Override
    public List<DateTime> getProjectCompletionDates() {
        final ArrayList<DateTime> result = new ArrayList<DateTime>();
        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                final DateTime projectCompletionDate = model.getProjectCompletionDate(projectTask);
                result.add(projectCompletionDate);
            }
            return result;
        }

        return result;
    }

    @Override
    public List<Double> getInitialProgressRate() {
        final List<Double> result = new ArrayList<Double>();
        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                final long projectLoad = model.getTotalLoad(projectTask);
                // Each project's stored progress rate is weighted by its share of the whole
                // portfolio load, giving its contribution in percent. Example: a rate of 0.5 and a
                // project load of 20 over a total of 80 give 0.5 * 20 / 80 * 100 = 12.5. The total
                // is recomputed on each iteration by walking all projects again.
                final double progressRate = projectTask.getProgressRate() * projectLoad / getTotalSimulationLoad() * 100;
                result.add(progressRate);
            }
            return result;
        }

        return null;
    }

    @Override
    public Long getTotalSimulationLoad() {
        long sum = 0l;

        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                // Loads come from getTotalLoad(Task), the scheduled load in milliseconds, and are
                // summed over all projects.
                sum += model.getTotalLoad(projectTask);
            }
        }

        return sum;
    }

    @Override
    public List<DateTime> getRealizedDates() {
        if (model != null) {
            return model.getRealizedDates();
        }
        return null;
    }

    @Override
    public List<Color> getColors() {
        final List<Color> result = new LinkedList<Color>();
        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                final Color projectColor = model.getProjectColor(projectTask);
                result.add(projectColor);
            }
            return result;
        }

        return result;
    }

    @Override
    public DateTime getEndDate() {
        if (model != null) {
            // The end date is the end of the last planner's results interval; a null at any step
            // of this chain gives null.
            final ResourcePlanner lastPlanner = model.getLastPlanner();
            if (lastPlanner != null) {
                final Interval resultsInterval = lastPlanner.getResultsInterval();
                if (resultsInterval != null) {
                    return resultsInterval.getEnd();
                }
            }
        }

        return null;
    }

}

/*
 * Turns a PortfolioProgressModel into per-project percentages for a progress histogram at a given
 * current date. Every list method walks model.getProjects() in order and adds exactly one entry
 * per project, so index i of the planned, realized, name and colour lists refers to the same
 * project. Planned and realized percentages come from summing allocation curves between each
 * project's curve start and the current date, divided by the project's total load from the model.
 * A null model yields empty lists, and a null current date makes every curve-based percentage 0.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressHistogramModel;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class MultiProjectProgressHistogramModel implements PortfolioProgressHistogramModel {

    private static final Logger logger = Logger.getLogger(MultiProjectProgressHistogramModel.class);

    private final PortfolioProgressModel model;

    /**
     * Cut-off date for every curve sum; set once in the constructor and may be null.
     */
    private final DateTime currentDate;

    public MultiProjectProgressHistogramModel(PortfolioProgressModel model, DateTime currentDate) {
        this.model = model;
        this.currentDate = currentDate;
    }

    @Override
    public DateTime getCurrentDate() {
        return currentDate;
    }

    @Override
    public List<Double> getPlanned() {
        if (model != null) {

            final LinkedList<Double> list = new LinkedList<Double>();
            final List<ProjectTask> projects = model.getProjects();

            if (projects != null) {
                for (ProjectTask projectTask : projects) {
                    AllocationCurve plannedCurve = null;
                    AllocationCurve realizedCurve = null;
                    if (currentDate != null) {
                        // The planned curve is the planner's curve clipped to the results
                        // interval, and the realized curve is read from the project so that its
                        // volume can be subtracted below.
                        plannedCurve = model.getProjectProgressWORealized(projectTask);
                        realizedCurve = model.getProjectRealized(projectTask);
                        // A project whose planned curve is null reads 0.
                        if (plannedCurve != null) {
                            final DateTime projectStartDate = plannedCurve.getStartDate();
                            final double totalLoad = model.getTotalLoad(projectTask);
                            // The interval is only built when the current date is after the
                            // project start, because a Joda Interval whose end is before its start
                            // is rejected; on or before the start the project reads 0.
                            if (currentDate.isAfter(projectStartDate)) {
                                final Interval curveInterval = new Interval(projectStartDate, currentDate);
                                final AllocationCurve projectCurve = plannedCurve.subCurve(curveInterval);
                                final AllocationCurve realizedProjectCurve = realizedCurve.subCurve(curveInterval);
                                // Example: a planned volume of 30 and a realized volume of 10 over
                                // a total load of 40 give (30 - 10) / 40 * 100 = 50. The result is
                                // capped at 100 but not floored, so a realized volume above the
                                // planned one gives a negative value.
                                final double planned = ((projectCurve.sum()).getVolume() - (realizedProjectCurve.sum())
                                    .getVolume()) / totalLoad * 100;
                                list.add(Math.min(100.0, planned));
                            } else {
                                list.add(0.0);
                            }
                        } else {
                            list.add(0.0);
                        }
                    } else {
                        list.add(0.0);
                    }

                }
                return list;
            }
            return list;
        }

        return new LinkedList<Double>();
    }

    @Override
    public List<Double> getRealized() {
        if (model != null) {

            final LinkedList<Double> list = new LinkedList<Double>();
            final List<ProjectTask> projects = model.getProjects();

            if (projects != null) {
                for (ProjectTask projectTask : projects) {
                    // A positive stored progress rate takes precedence over the curve and is read
                    // as a fraction, so 0.4 becomes 40; this value is not capped at 100.
                    final double progressRate = projectTask.getProgressRate();
                    if (progressRate > 0) {
                        list.add(progressRate * 100);
                    } else {
                        AllocationCurve realizedProjectCurve = null;
                        if (currentDate != null) {
                            realizedProjectCurve = model.getProjectRealized(projectTask);
                            final DateTime projectStartDate = realizedProjectCurve.getStartDate();
                            final double totalLoad = model.getTotalLoad(projectTask);
                            if (currentDate.isAfter(projectStartDate)) {
                                final Interval curveInterval = new Interval(projectStartDate, currentDate);
                                final AllocationCurve curve = realizedProjectCurve.subCurve(curveInterval);
                                // Example: a realized volume of 12 up to the current date over a
                                // total load of 48 gives 25, capped at 100.
                                final double realized = curve.sum().getVolume() / totalLoad * 100;
                                list.add(Math.min(100.0, realized));
                            } else {
                                list.add(0.0);
                            }
                        } else {
                            list.add(0.0);
                        }
                    }
                }
                return list;
            }
            return list;
        }

        return new LinkedList<Double>();
    }

    @Override
    public List<String> getProjectNames() {
        if (model != null) {

            final LinkedList<String> list = new LinkedList<String>();
            final List<ProjectTask> projects = model.getProjects();

            if (projects != null) {
                for (ProjectTask projectTask : projects) {
                    list.add(projectTask.getName());
                }
                return list;
            }

            return list;
        }

        return new LinkedList<String>();
    }

    @Override
    public List<Color> getColors() {
        // Colours come from model.getProjectColor, which rebuilds the whole colour map on each
        // call, so this loop rebuilds it once per project.
        final List<Color> result = new LinkedList<Color>();
        if (model != null) {
            final List<ProjectTask> projects = model.getProjects();
            for (ProjectTask projectTask : projects) {
                final Color color = model.getProjectColor(projectTask);
                result.add(color);
            }

            return result;
        }

        return result;
    }

}

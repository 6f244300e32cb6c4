/*
 * Splits the leaf tasks of a planner into four velocity buckets, one enum constant per bucket, and
 * reports how many tasks fall into each. Counting walks the single root task down to its
 * SingleTask leaves, keeps those whose allocation overlaps an optional interval, asks the planner
 * for each leaf's velocity and tallies the buckets. getValue prefers a value stored in the
 * context's last planner results and counts only when none is stored. getPercentValue turns one
 * bucket's count into its share of the four buckets' total.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public enum VelocityKPI implements IDoubleKPI {

    RANGE_0_1(0, 1, KpiResources.VELOCITY_0_1),
    RANGE_1_2(1, 2, KpiResources.VELOCITY_1_2),
    RANGE_2_4(2, 4, KpiResources.VELOCITY_2_4),
    /**
     * Double.MAX_VALUE serves as an open upper bound, so every velocity above 4 lands in this
     * bucket.
     */
    RANGE_4_INF(4, Double.MAX_VALUE, KpiResources.VELOCITY_4_INF);
    
    private static final Logger   logger = Logger.getLogger(VelocityKPI.class);

    /**
     * These bounds only build this constant's Range key; getTaskVelocityPerRange picks the bucket
     * with its own literal thresholds, so both must change together.
     */
    private double from = 0;

    private double to   = 0;

    private static final RangeFactory rangeFactory = new RangeFactory();
    
    /**
     * Name of the KPI
     */
    private String name;

    private VelocityKPI(double from, double to, String name) {
        this.from = from;
        this.to = to;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getPercentValue(ResourcePlanner planner) {
        if (planner == null) {
            return 0;
        }
        // Sums all four buckets to get this bucket's share; e.g. counts 3, 1, 0, 0 give RANGE_0_1
        // 3 / 4 = 0.75, which is then multiplied by P100.
        double total = 0.0;
        for (VelocityKPI kpi : VelocityKPI.values()) {
            total += kpi.getValue(planner, false);
        }
        double percent = (this.getValue(planner, false) / total);
        // With no counted tasks the total is 0, and 0 / 0 gives NaN, which is reported as 0.
        if (Double.isNaN(percent)) {
            percent = 0;
        } else {
            percent = percent * P100;
        }
        return percent;
    }

    @Override
    public String getTypeName() {
        return KpiResources.VELOCITY;
    }

    @Override
    public double getValue(ResourcePlanner planner, boolean toCalculate) {
        // Zero is returned when there is no planner, no live context or no last results. It is
        // also returned when a stored value fails to parse or a SynchronizationException is
        // raised; both are only logged.
        double initialValue = 0.0d;
        if (planner != null) {
            try {
                final Context simulation = planner.getContext();
                if ((simulation == null) || simulation.isDeleted()) {
                    return initialValue;
                }
                final PlannerResults results = simulation.getLastResults();
                if (results == null) {
                    return initialValue;
                }
                // A value stored for this constant in the last results wins over a fresh count; it
                // is kept as a string and parsed here.
                final String storedValue = results.getContributedKPIs().getValue(this);
                if (storedValue != null) {
                    return Double.parseDouble(storedValue);
                } else {
                    // No stored value: compute it from the planner
                    return calculateKPIValue(planner);
                }
            } catch (NumberFormatException exception) {
                logger.error(exception.getMessage());
            } catch (SynchronizationException e) {
                logger.error(e.getMessage());
            }
        }
        return initialValue;
    }

    @Override
    public double getValue(ResourcePlanner planner, Interval interval, boolean toCalculate) {
        // Without an interval the stored-results path is used; with one, stored values are
        // bypassed and tasks are counted for that interval only.
        if (interval == null) {
            return getValue(planner, toCalculate);
        }
        return calculateKPIValue(planner, interval);
    }

    @Override
    public double calculateKPIValue(ResourcePlanner planner) {
        logger.debug("Calculated KPI");
        // A null interval counts every allocated task regardless of its dates.
        return calculateKPIValue(planner, null);
    }

    @Override
    public double calculateKPIValue(ResourcePlanner planner, Interval interval) {
        logger.debug("Calculated KPI");
        final Long count = getTaskVelocityCount(planner, interval);
        // A bucket missing from the map gives 0 instead of unboxing null.
        return (count != null) ? count.longValue() : 0;
    }

    @Override
    public boolean isPercent() {
        return true;
    }

    @Override
    public String getId() {
        // Type name followed directly by the constant's resource name, with no separator.
        return new StringBuilder().append(getTypeName()).append(getName()).toString();
    }

    @Override
    public String getUnit() {
        return KpiResources.VELOCITY_UNIT;
    }

    @Override
    public Object getAdapter(Class<?> adapterType) {
        return null;
    }

    private Long getTaskVelocityCount(ResourcePlanner planner, Interval interval) {
        // Looks up this constant's bucket by a Range rebuilt from from and to, matching the keys
        // put in getTaskVelocityPerRange.
        return getTaskVelocityPerRange(planner, interval).get(this.toRange());
    }

    private Map<Range<Double>, Long> getTaskVelocityPerRange(ResourcePlanner planner,
                                                             Interval interval) {

        final Map<Range<Double>, Long> taskVelocityPerRange = new HashMap<Range<Double>, Long>();
        final Map<SingleTask, Double> taskVelocities = getTasksVelocity(planner, interval);

        long count_0_1 = 0;
        long count_1_2 = 0;
        long count_2_4 = 0;
        long count_4_inf = 0;

        // A null map, which comes from no planner or a root task count other than one, leaves all
        // four counts at 0.
        if (taskVelocities != null) {
            for (SingleTask singleTask : taskVelocities.keySet()) {
                final Double taskVelocity = taskVelocities.get(singleTask);
                // Each bucket includes its upper bound: velocity 1 counts in RANGE_0_1, 2 in
                // RANGE_1_2 and 4 in RANGE_2_4, and values below 0 also fall in RANGE_0_1.
                if (taskVelocity <= 1) {
                    count_0_1++;
                } else if (taskVelocity <= 2) {
                    count_1_2++;
                } else if (taskVelocity <= 4) {
                    count_2_4++;
                } else {
                    count_4_inf++;
                }
            }
        }
        taskVelocityPerRange.put(RANGE_0_1.toRange(), count_0_1);
        taskVelocityPerRange.put(RANGE_1_2.toRange(), count_1_2);
        taskVelocityPerRange.put(RANGE_2_4.toRange(), count_2_4);
        taskVelocityPerRange.put(RANGE_4_INF.toRange(), count_4_inf);
        return taskVelocityPerRange;
    }

    private Map<SingleTask, Double> getTasksVelocity(ResourcePlanner planner, Interval interval) {
        Map<SingleTask, Double> taskVelocities = null;
        if (planner != null) {
            final List<Task> tasks = planner.getTasks();
            // Only a planner with exactly one top-level task is measured; with zero or several
            // tasks the result stays null.
            if ((tasks != null) && (tasks.size() == 1)) {
                Task rootTask = tasks.get(0);
                final List<SingleTask> singleTasks = new LinkedList<SingleTask>();
                buildTaskList(singleTasks, rootTask);
                taskVelocities = new HashMap<SingleTask, Double>();
                for (SingleTask singleTask : singleTasks) {

                    final TaskAllocation allocation = planner.getTaskAllocation(singleTask);
                    // Tasks without an allocation are skipped, so they count in no bucket.
                    if (allocation != null) {
                        // Joda's overlaps is false for intervals that only touch at an end, so a
                        // task ending exactly at the interval start is left out.
                        if ((interval == null)
                            || interval.overlaps(new Interval(allocation.getStartDate(), allocation
                                .getEndDate()))) {
                            final double taskVelocity = planner.getTaskVelocity(singleTask, true);
                            taskVelocities.put(singleTask, taskVelocity);
                        }
                    }
                }
            }
        }
        return taskVelocities;
    }

    /**
     * Depth-first walk that adds SingleTask nodes as leaves in child order and recurses into the
     * children of every other task; it never descends below a SingleTask.
     */
    private void buildTaskList(List<SingleTask> singleTasks, Task task) {
        if (!(task instanceof SingleTask)) {
            for (Task child : task.getChildren()) {
                buildTaskList(singleTasks, child);
            }
        } else {
            singleTasks.add((SingleTask) task);
        }
    }

    public Range<Double> toRange() {
        return RangeFactory.createRange(from, to);
    }

    @Override
    public String getKey() {
        // Uses the constant's enum name, e.g. VELOCITY-RANGE_2_4 for RANGE_2_4.
        return new StringBuilder().append("VELOCITY-").append(this).toString();
    }

}

/*
 * Adapts an existing scheduling configuration so that it plans a single task. The task selection
 * holds only the given task, and the scheduling interval may start later than the wrapped one.
 * Every other setting is read from the wrapped configuration on each call, so changes there show
 * through.
 */
package com.teldenex.services.core.planner.config;

import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.planner.MultiPassConfig;
import com.teldenex.services.core.planner.selection.Selection;

import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

public class OneTaskConfig implements ISchedulingConfig {
    private final ISchedulingConfig config;

    private final Task task;

    /**
     * Start of the reported scheduling interval; its end is always taken from the wrapped
     * configuration.
     */
    private final DateTime startDate;

    /**
     * Uses the wrapped interval's start, so getSchedulingInterval covers the same span as the
     * wrapped configuration.
     */
    public OneTaskConfig(ISchedulingConfig config, Task task) {
        this.config = config;
        this.task = task;
        this.startDate = config.getSchedulingInterval().getStart();
    }

    /**
     * The given start is not checked against the wrapped interval's end here; a start after that
     * end only fails when getSchedulingInterval builds the interval.
     */
    public OneTaskConfig(ISchedulingConfig config, Task task, DateTime schedulingStartDate) {
        this.config = config;
        this.task = task;
        this.startDate = schedulingStartDate;
    }

    @Override
    public TimeUnit getGranularity() {
        return config.getGranularity();
    }

    @Override
    public Interval getSchedulingInterval() {
        // Joda's Interval throws IllegalArgumentException when the end is before the start.
        // Example: if the wrapped interval runs from hour 0 to hour 100 and the start is hour 40,
        // the result runs from hour 40 to hour 100.
        return new Interval(startDate, config.getSchedulingInterval().getEnd());
    }

    @Override
    public Map<Period, TimeUnit> getPeriodGranularities() {
        return config.getPeriodGranularities();
    }

    @Override
    public Slicer getSlicer() {
        return config.getSlicer();
    }

    @Override
    public boolean isContainersDurationStored() {
        return config.isContainersDurationStored();
    }

    @Override
    public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates() {
        return config.getCoefficientsApplicationDates();
    }

    @Override
    public boolean isTimeLine() {
        return config.isTimeLine();
    }

    @Override
    public Map<SimpleResource, ResourceOption> getResourceSelection() {
        return config.getResourceSelection();
    }

    @Override
    public Selection<Task> getTaskSelection() {
        // Builds a new selection on each call, holding only the wrapped task and ignoring the
        // wrapped configuration's task selection.
        return new Selection<Task>(task);
    }

    @Override
    public MultiPassConfig getMultiPassConfig() {
        return config.getMultiPassConfig();
    }

    @Override
    public ISchedulingConfig getNewConfig() {
        return null;
    }
}

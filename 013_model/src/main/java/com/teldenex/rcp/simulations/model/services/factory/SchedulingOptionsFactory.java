/*
 * Declares how scheduling options are created for a context and work period, plus per-task and
 * per-resource-set options that take the SchedulingOptions they belong to, so the caller creates
 * those first. The default variants take only the options and the target. The explicit ones add a
 * priority together with a start date and end-date flag, or a usage flag. The last method gives
 * allocation periods keyed by time unit for a resource count.
 */
package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.AllocationPeriod;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourceSetOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskOptions;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * @see {@link SchedulingOptions}
 */
public interface SchedulingOptionsFactory {

	public SchedulingOptions createSchedulingOptions(Context context, Interval workPeriod);

	public TaskOptions createTaskOptions(SchedulingOptions options, Task task, int priority, DateTime start, boolean calculateEndDate);

	public TaskOptions createDefaultTaskOptions(SchedulingOptions options, Task task);

	public ResourceSetOptions createResourceSetOptions(SchedulingOptions options, ResourceSet resourceSet, int priority, boolean usage);

	public ResourceSetOptions createDefaultResourceSetOptions(SchedulingOptions options, ResourceSet resourceSet);

	public Map<TimeUnit, AllocationPeriod> getDefaultSchedulingAllocationPeriods(long resourceCount);

}

/*
 * Runs the reset capacity planner and lets a caller edit one task's results afterwards. Adding or
 * removing manual unavailabilities reschedules the task when anything changed. Rescheduling runs a
 * nested scheduler on a config scoped to that task and merges its allocation back into this
 * scheduler's output data vault and profile allocations. Erasing trims a task's profile blocks
 * from a date onward. Removal and erasure update the output data vault and the filter cache
 * together.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.BusinessException;
import com.teldenex.biz.schedule.TaskUnavailability;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.curve.element.ResourceCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.curve.ResourceCapacityCurveComponents;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.config.OneTaskConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResetCapacityScheduler extends RustineScheduler {

	//
	// CONSTRUCTEURS
	//	
	ResetCapacityScheduler(final IContext c, final ISchedulingConfig p) {
		super(c, p);
	}

	/**
	 * Executes the reset capacity planner, then terminates the process.
	 */
	@Override
	protected ProcessStatus executePass(final ISchedulerProcess isp) throws CoreException {
		IProcess process = getProcess();
		try {
			return process.executeResetCapacityPlanner(isp);
		} finally {
			// Terminating in finally ends the process even when the planner throws.
			process.terminate();
		}
	}

	/**
	 * Only checks the range against the task's manual rules; nothing is added or rescheduled.
	 */
	public boolean isValidUnavailability(final SingleTask task, final DateMidnight from, final DateMidnight to) {
		TaskUnavailability tu = new TaskUnavailability(task.retrieveManualRuleContainer());
		return tu.isValidUnavailability(from, to);
	}

	public int addUnavailability(final SingleTask task, final DateMidnight from, final DateMidnight to) throws CoreException {
		int nb = 0;

		try {
			TaskUnavailability tu = new TaskUnavailability(task.retrieveManualRuleContainer());
			// The count of unavailabilities actually added; at zero the task keeps its current
			// allocation and no rescheduling happens.
			nb = tu.addUnavailability(getOutputCurveProfile(), from, to);
			if (nb > 0) {
				rescheduleTask(task);
			}

		} catch (BusinessException e) {
			// Business failures surface to callers as CoreException.
			throw new CoreException(e);
		}

		return nb;
	}

	public int removeUnavailabilities(final SingleTask task, final Set<Interval> intervals) {
		TaskUnavailability tu = new TaskUnavailability(task.retrieveManualRuleContainer());
		// As with adding, only a positive count triggers a reschedule.
		int nb = tu.removeUnavailabilities(intervals);
		if (nb > 0) {
			rescheduleTask(task);
		}

		return nb;
	}

	public void rescheduleTask(final UniqueTask task) {
		// The rerun starts at the start of the granularity period holding the task's current
		// start, or at this scheduler's start when the task has no allocated start.
		final TaskAllocation current = retrieveTaskAllocation(task);
		DateTime start = current != null && current.getStartDate() != null ? getGranularity().getStartOfPeriod(current.getStartDate())
				: getSchedulingInterval().getStart();
		OneTaskConfig taskConfig = new OneTaskConfig(getConfig(), task, start);

		rescheduleTask(task, taskConfig);
	}

	public void rescheduleTask(final UniqueTask task, final ISchedulingConfig taskConfig) {
		// Days from this scheduler's start to the task config's start, e.g. starts three days
		// apart give 3. Joda's Interval rejects an end before its start, so the task config must
		// not start earlier than this scheduler.
		int offset = TimeUnit.DAY.getCountIn(new Interval(getSchedulingInterval().getStart(), taskConfig.getSchedulingInterval().getStart()));
		// The task's cached and recorded results are dropped first so that the merged allocation
		// replaces them instead of sitting beside them.
		removeCacheData(task);
		removeResultsData(task);

		ResetCapacityScheduler newScheduler = new ResetCapacityScheduler(getContext(), taskConfig);
		// The nested scheduler runs a full job over the task-scoped config, independent of this
		// scheduler's run.
		newScheduler.getSchedulingJob().execute();
		TaskAllocation ta = newScheduler.getTaskAllocation(task);
		getOutputDataVault().addTaskAllocation(task, ta);

		for (ProfileAllocation pa : ta.getProfileAllocations()) {
			// Nested profile indexes count from the nested start, so the offset moves them onto
			// this scheduler's index scale: index 0 with offset 3 becomes 3.
			pa.setProfileIndex(pa.getProfileIndex() + offset);
			addProfileAllocation(pa);
		}

		// Container allocations are refreshed once all merged blocks are added.
		updateTaskContainersAllocation();
	}

	/**
	 * Removes the task's allocation and its profile allocations from the results.
	 */
	void removeResultsData(final UniqueTask task) {
		final TaskAllocation ta = retrieveTaskAllocation(task);
		if (ta != null) {
			this.filterCache.removeAllocations(ta.getProfileAllocations());
			getOutputDataVault().removeTaskAllocation(task);
		}
	}

	/**
	 * Erases the task's profile allocations starting at or after the date. The task's allocation
	 * is replaced by one holding the others and ending with the last of them.
	 *
	 * @return the erased volume, the sum of the erased quantities
	 */
	public Allocation eraseAllocationBlocsAfter(final SingleTask task, final DateTime date) {
		final TaskAllocation old = retrieveTaskAllocation(task);
		if (old == null) {
			// A task with no allocation has nothing to erase, so the volume is zero.
			return new Allocation(0);
		}
		final List<ProfileAllocation> erased = new ArrayList<ProfileAllocation>();
		// The replacement starts and ends at the old start. Its end grows only through the kept
		// blocks, so with none kept it stays at the start.
		final TaskAllocation ta = new TaskAllocation(task, old.getStartDate(), old.getStartDate(), old.getStatus());
		ta.setEarlyStartDate(old.getEarlyStartDate());
		ta.setEarlyEndDate(old.getEarlyEndDate());
		ta.setLateStartDate(old.getLateStartDate());
		ta.setLateEndDate(old.getLateEndDate());
		long volume = 0;
		for (final ProfileAllocation pa : old.getProfileAllocations()) {
			// A block starting exactly at the date counts as not before it and is erased.
			if (pa.getStartDate().isBefore(date)) {
				ta.addProfileAllocation(pa);
				pa.setTaskAllocation(ta);
				// Kept blocks ending at day 2 and day 5 leave the end at day 5, whatever their
				// order.
				ta.setEndDate(ToolKit.max(ta.getEndDate(), pa.getEndDate()));
			} else {
				erased.add(pa);
				volume += pa.getQuantity();
			}
		}
		// The vault entry is replaced only when at least one block was erased.
		if (!erased.isEmpty()) {
			this.filterCache.removeAllocations(erased);
			getOutputDataVault().addTaskAllocation(task, ta);
		}
		return new Allocation(volume);
	}

	@Override
	protected ResourceCapacityCurveComponents createComponent(final SimpleResource resource) {
		ComponentCurveModel<ResourceCapacityCurveElement> curveModel;
		curveModel = new ComponentCurveModel<ResourceCapacityCurveElement>(null,
				ResourceCapacityCurveElement.COEFFICIENTS, ResourceCapacityCurveElement.COEFFICIENTS,
				ResourceCapacityCurveElement.EXCEPTIONS, ResourceCapacityCurveElement.QUANTITY,
				ResourceCapacityCurveElement.SCHEDULES);
		// Components use the config's coefficient application dates, bounded by the input curve
		// profile's interval.
		return new ResourceCapacityCurveComponents(resource, curveModel, getConfig()
				.getCoefficientsApplicationDates(), getInputCurveProfile().getInterval());
	}

}

/*
 * Builds an allocation for a task container from its children's allocations. The status either
 * comes from combining the child statuses or is forced by the caller. Unless the status is
 * ACHIEVED, the overall dates are taken from the earliest and latest child dates. The child list
 * is held as given, not copied.
 */
package com.teldenex.services.core.allocation;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.core.bo.task.TaskContainer;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class TaskContainerAllocation extends TaskAllocation {

	private final List<TaskAllocation> childAllocations;

	public TaskContainerAllocation(TaskContainer container,
			List<TaskAllocation> childAllocations) {
		super(container);
		this.childAllocations = childAllocations;
		updateStatus();
		// ACHIEVED containers get no derived dates, so their start and end stay null.
		if (getStatus() != AllocationStatus.ACHIEVED) {
			updateDates();
		}
	}

	public TaskContainerAllocation(TaskContainer container,
			List<TaskAllocation> childAllocations, AllocationStatus forcedStatus) {
		super(container);
		this.childAllocations = childAllocations;
		setStatus(forcedStatus);

		if (getStatus() != AllocationStatus.ACHIEVED) {
			updateDates();
		}
	}

	private void updateStatus() {

		Multiset<AllocationStatus> multiset = HashMultiset.create();

		for (TaskAllocation ta : childAllocations) {
			multiset.add(ta.getStatus());
		}

		// Counts distinct statuses: {ACHIEVED, COMPLETE} gives COMPLETE, while {ACHIEVED,
		// COMPLETE, INCOMPLETE} or {COMPLETE, INCOMPLETE} give INCOMPLETE.
		int nbDiff = multiset.elementSet().size();

		// if no allocation, that's an error
		if (nbDiff == 0) {
			setStatus(AllocationStatus.ERROR);
			return;

		}
		// if all same, just take one as parent
		else if (nbDiff == 1) {
			setStatus(multiset.elementSet().iterator().next());
			return;
		}
		// if mixed, COMPLETE only for ACHIEVED with COMPLETE, otherwise INCOMPLETE
		else {

			final Set<AllocationStatus> set = multiset.elementSet();

			if (nbDiff == 2 && set.contains(AllocationStatus.ACHIEVED)
					&& set.contains(AllocationStatus.COMPLETE)) {
				setStatus(AllocationStatus.COMPLETE);
			} else {
				setStatus(AllocationStatus.INCOMPLETE);
			}

		}
	}

	/**
	 * Public so callers can refresh the dates after the children change; only early start and late
	 * end are aggregated, and with no children all four dates end up null.
	 */
	public void updateDates() {
		DateTime start = null;
		DateTime end = null;
		DateTime earliestStart = null;
		DateTime latestEnd = null;

		for (TaskAllocation ta : childAllocations) {
			start = ToolKit.min(start, ta.getStartDate());
			end = ToolKit.max(end, ta.getEndDate());
			earliestStart = ToolKit.min(earliestStart, ta.getEarlyStartDate());
			latestEnd = ToolKit.max(latestEnd, ta.getLateEndDate());
		}
		setStartDate(start);
		setEndDate(end);
		setEarlyStartDate(earliestStart);
		setLateEndDate(latestEnd);
	}

	public List<TaskAllocation> getChildrenAllocations() {
		return childAllocations;
	}
}

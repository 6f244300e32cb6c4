/*
 * Builds one TaskAllocation from a task id, a status, dates and child profile allocations, and
 * links each accepted profile allocation back to it. PlannerResultsTag keeps the result only if
 * the task resolved.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class TaskAllocationTag extends XMLTag {

	protected final TaskAllocation ta;

	private Interval interval;

	public TaskAllocationTag() {
		ta = new TaskAllocation();
	}

	public void setTask(final String id) {
		ta.setTask((Task) DigesterContext.getInstance().getObject(id));

		// A missing task is reported but parsing goes on; PlannerResultsTag.addTask later drops
		// this allocation.
		if (ta.getTask() == null) {
			DigesterContext.getInstance().error("No task found in result", new IllegalArgumentException("Missing task " + id));
		}
	}

	public void setStatus(final String status) {
		ta.setStatus(AllocationStatus.valueOf(status));
	}

	public void addProfileAllocation(final ProfileAllocationTag tag) {
		// Allocations flagged for an unresolved requirement are skipped.
		if (tag.isError()) {
			return;
		}
		ta.addProfileAllocation(tag.getAllocation());
		// The link runs both ways: the task allocation holds the profile allocation, and the
		// profile allocation points back to the task allocation.
		tag.getAllocation().setTaskAllocation(ta);
	}

	TaskAllocation getAllocation() {
		return ta;
	}

	/**
	 * Recomputes each profile allocation's dates against the given profile. When an interval is
	 * present, it then appends a profile allocation spanning that interval, with no requirement or
	 * resource and index -1.
	 */
	void post(final CurveProfile profile) {
		for (final ProfileAllocation alloc : ta.getProfileAllocations()) {
			alloc.updateDates(profile);
		}

		if (interval != null) {
			final ProfileAllocation pa = new ProfileAllocation();
			pa.setStartDate(interval.getStart());
			pa.setEndDate(interval.getEnd());
			pa.setProfileIndex(-1);
			pa.setRequirement(null);
			pa.setResource(null);
			ta.addProfileAllocation(pa);
		}
	}

	public void setStart(final String ms) {
		ta.setStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
	}

	public void setEnd(final String ms) {
		try {
			// Unlike the other date setters, a rejected end date is reported to the digester
			// context instead of thrown, and the end date stays unchanged.
			ta.setEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
		} catch (final IllegalArgumentException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	public void setLateStart(final String ms) {
		ta.setLateStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
	}

	public void setLateEnd(final String ms) {
		ta.setLateEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
	}

	public void setEarlyStart(final String ms) {
		ta.setEarlyStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
	}

	public void setEarlyEnd(final String ms) {
		ta.setEarlyEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(ms));
	}

}

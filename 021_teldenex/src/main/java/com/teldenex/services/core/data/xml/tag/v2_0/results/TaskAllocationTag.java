/*
 * Builds one TaskAllocation from a task id, epoch-millisecond dates, a status name and its child
 * profile allocations. Profile allocations flagged as failed are skipped, and each kept one is
 * linked back to this task allocation. post(profile) updates the dates of every profile allocation
 * against the given curve profile.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.results;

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
		this.ta = new TaskAllocation();
	}

	public void setTask(String id) {
		// An unknown id leaves the task null. The error goes to the context, and PlannerResultsTag
		// later drops this allocation.
		ta.setTask((Task) DigesterContext.getInstance().getObject(id));
		if(ta.getTask() == null) {
			DigesterContext.getInstance().
			error("No task found in result", new IllegalArgumentException("Missing task " + id));
		}
	}

	/**
	 * Each date attribute is epoch milliseconds, so 86400000 gives 1970-01-02T00:00 UTC.
	 */
	public void setStart(long ms) {
		ta.setStartDate(new DateTime(ms));
	}

	public void setEnd(long ms) {
		ta.setEndDate(new DateTime(ms));
	}

	public void setLateStart(long ms) {
		ta.setLateStartDate(new DateTime(ms));
	}

	public void setLateEnd(long ms) {
		ta.setLateEndDate(new DateTime(ms));
	}

	public void setEarlyStart(long ms) {
		ta.setEarlyStartDate(new DateTime(ms));
	}

	public void setEarlyEnd(long ms) {
		ta.setEarlyEndDate(new DateTime(ms));
	}

	public void setStatus(String status) {
		ta.setStatus(AllocationStatus.valueOf(status));
	}

	public void addProfileAllocation(ProfileAllocationTag tag) {
		if(tag.isError()) {
			return;
		}
		// Links both ways: the task allocation lists the profile allocation, and the profile
		// allocation points back to its owner.
		ta.addProfileAllocation(tag.getAllocation());
		tag.getAllocation().setTaskAllocation(ta);
	}

	TaskAllocation getAllocation() {
		return ta;
	}

	void post(CurveProfile profile) {
		for(ProfileAllocation alloc : ta.getProfileAllocations())
			alloc.updateDates(profile);
		if(interval != null) {
			ProfileAllocation pa = new ProfileAllocation();
			pa.setStartDate(interval.getStart());
			pa.setEndDate(interval.getEnd());
			pa.setProfileIndex(-1);
			pa.setRequirement(null);
			pa.setResource(null);
			ta.addProfileAllocation(pa);
		}

	}
}

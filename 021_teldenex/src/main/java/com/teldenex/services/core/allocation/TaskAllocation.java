/*
 * Groups the profile allocations of one task under a status, overall dates and early and late
 * bounds. Slices are added and removed through the owner, while readers get copies of the list.
 * Helpers filter out rest slices, pick the slices at the lowest or highest non-negative profile
 * index, and flag slices overlapping an interval as validated. Cloning maps the task through the
 * converter and clones every slice, linking each copy back to the new allocation.
 */
package com.teldenex.services.core.allocation;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.mo.MOConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

public class TaskAllocation extends Allocation {

	private AllocationStatus status;
	private DateTime earlyStartDate;
	private DateTime earlyEndDate;
	private DateTime lateStartDate;
	private DateTime lateEndDate;
	private Task task;

	/**
	 * Keeps insertion order; duplicates are allowed, and removeProfileAllocation drops only the
	 * first matching entry.
	 */
	private final List<ProfileAllocation> profileAllocations = new LinkedList<ProfileAllocation>();

	public TaskAllocation(Task task) {
		this.task = task;
	}

	/**
	 * Null bounds leave the dates unset; with one bound missing the interval stays null.
	 */
	public TaskAllocation(Task task, BaseDateTime start, BaseDateTime end,
			AllocationStatus status) {
		this(task);
		if (start != null) {
			setStartDate(start.toDateTime());
		}
		if (end != null) {
			setEndDate(end.toDateTime());
		}
		setStatus(status);
	}

	public TaskAllocation() {

	}

	public void setTask(Task tk) {
		this.task = tk;
	}

	public AllocationStatus getStatus() {
		return status;
	}

	public void setStatus(AllocationStatus status) {
		this.status = status;
	}

	public void setEarlyStartDate(DateTime date) {
		this.earlyStartDate = date;
	}

	public void setEarlyEndDate(DateTime date) {
		this.earlyEndDate = date;
	}

	public void setLateStartDate(DateTime date) {
		this.lateStartDate = date;
	}

	public void setLateEndDate(DateTime date) {
		this.lateEndDate = date;
	}

	public DateTime getEarlyStartDate() {
		return earlyStartDate;
	}

	public DateTime getEarlyEndDate() {
		return earlyEndDate;
	}

	public DateTime getLateStartDate() {
		return lateStartDate;
	}

	public DateTime getLateEndDate() {
		return lateEndDate;
	}

	public Task getTask() {
		return task;
	}

	/**
	 * Marks the profile allocations overlapping the interval, or all of them when it is null.
	 */
	public void setValidated(Interval interval, boolean validated) {
		for (ProfileAllocation pa : profileAllocations) {
			if (interval == null || interval.overlaps(pa.getInterval())) {
				pa.setValidated(validated);
			}
		}
	}

	public List<ProfileAllocation> getProfileAllocations() {
		// Returns a copy, so callers iterating it can add or remove slices on this allocation
		// without disturbing their loop.
		return new ArrayList<ProfileAllocation>(profileAllocations);
	}

	public void addProfileAllocation(ProfileAllocation pa) {
		profileAllocations.add(pa);
	}

	public void removeProfileAllocation(ProfileAllocation pa) {
		profileAllocations.remove(pa);
	}

	public String toString() {
		return new StringBuilder("TA (").append(getTask().getName())
				.append(") from ").append(getStartDate()).append(" to ")
				.append(getEndDate()).append(" --> ").append(getStatus())
				.toString();
	}

	public List<ProfileAllocation> getValidProfileAllocations() {
		List<ProfileAllocation> list = new LinkedList<ProfileAllocation>();

		for (ProfileAllocation pa : getProfileAllocations()) {
			if (!pa.isRestAllocation()) {
				list.add(pa);
			}
		}

		return list;
	}

	/**
	 * Keeps the slices that share the smallest non-negative index: indices 2, 0, -1, 0 give the
	 * two slices at 0. The set is empty when no slice has an index of 0 or more.
	 */
	public Set<ProfileAllocation> getProfileAllocationsAtStart() {
		int index = Integer.MAX_VALUE;
		Set<ProfileAllocation> set = new HashSet<ProfileAllocation>();

		for (ProfileAllocation pa : getProfileAllocations()) {
			if (pa.getProfileIndex() < 0) {
				continue;
			}
			if (pa.getProfileIndex() < index) {
				set.clear();
				set.add(pa);
				index = pa.getProfileIndex();
			} else if (pa.getProfileIndex() == index) {
				set.add(pa);
			}

		}

		return set;
	}

	/**
	 * Mirrors the start search using the largest index: for indices 2, 0, 3, 3 it returns both
	 * slices at 3.
	 */
	public Set<ProfileAllocation> getProfileAllocationsAtEnd() {
		int index = Integer.MIN_VALUE;
		Set<ProfileAllocation> set = new HashSet<ProfileAllocation>();

		for (ProfileAllocation pa : getProfileAllocations()) {
			if (pa.getProfileIndex() < 0) {
				continue;
			}
			if (pa.getProfileIndex() > index) {
				set.clear();
				set.add(pa);
				index = pa.getProfileIndex();
			} else if (pa.getProfileIndex() == index) {
				set.add(pa);
			}
		}

		return set;
	}

	/**
	 * Multiplies the identity hash from Allocation by the task and status hashes, using 1 for a
	 * null task or status; an overflowing product wraps around as int arithmetic does.
	 */
	public int hashCode() {
		return super.hashCode()
				* (task == null ? 1 : task.hashCode())
				* (status == null ? 1 : status.hashCode());
	}

	public boolean equals(Object o) {
		if (!(o instanceof TaskAllocation)) {
			return false;
		}

		TaskAllocation ta = (TaskAllocation) o;

		if (super.equals(o) && Check.equals(task, ta.task)) {
			return true;
		} else {
			return false;
		}
	}

	public TaskAllocation clone(MOConverter converter) {
		TaskAllocation ta = new TaskAllocation();
		ta.setEarlyEndDate(getEarlyEndDate());
		ta.setEarlyStartDate(getEarlyStartDate());
		ta.setEndDate(getEndDate());
		ta.setLateEndDate(getLateEndDate());
		ta.setLateStartDate(getLateStartDate());
		ta.setStartDate(getStartDate());
		ta.setStatus(getStatus());
		ta.setTask((Task) converter.convert(getTask()));
		// ProfileAllocation.clone leaves the owner unset, so each copy is pointed at the new
		// allocation here.
		for (ProfileAllocation pa : getProfileAllocations()) {
			ProfileAllocation clone = pa.clone(converter);
			ta.addProfileAllocation(clone);
			clone.setTaskAllocation(ta);
		}

		return ta;
	}

}

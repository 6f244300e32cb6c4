/*
 * Wraps one single task allocated on a resource set and fetches its allocation curve from the
 * planner once, at construction. It exposes the task's name, slash-separated path, project and
 * recurrence. Methods that check validity return null when the task or the resource set is null.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

public class CSingleTask implements ICSingleTask, Comparable<CSingleTask> {

	private final SingleTask t;
	private final ResourceSet r;
	private final AllocationCurve allocationCurve;

	private boolean isValid() {
		if ((t == null) || (r == null)) {
			return false;
		}
		return true;
	}

	/**
	 * Walks up the parents until it reaches a ProjectTask, prepending each name: task T under
	 * Phase under project P gives /P/Phase/T.
	 */
	private String getPath(SingleTask t) {
		Task tt = t;
		String p = "/" + tt.getName();
		while (!(tt instanceof ProjectTask)) {
			tt = tt.getParent();
			p = "/" + tt.getName() + p;
		}
		return p;
	}

	public CSingleTask(SingleTask t, ResourceSet r, ICPlanner iCPlanner) {
		this.t = t;
		this.r = r;
		if (isValid()) {
			allocationCurve = iCPlanner.getResourceTaskAllocationCurve(t, this.r);
		} else {
			allocationCurve = null;
		}
	}

	@Override
	public AllocationCurve getAllocationCurve() {
		return allocationCurve;
	}

	@Override
	public String getName() {
		if (isValid()) {
			return t.getName();
		}
		return null;
	}

	@Override
	public String getTaskPath() {
		if (isValid()) {
			return getPath(t);
		}
		return null;
	}

	@Override
	public int compareTo(CSingleTask t) {
		// Orders by name, ignoring case; if either side is invalid or null, the two compare as
		// equal.
		if (isValid() && (t != null) && t.isValid()) {
			return this.t.getName().compareToIgnoreCase(t.getName());
		}
		return 0;
	}

	@Override
	public boolean isRecurrent() {
		// Unlike the methods above, this skips the validity check; a null task gives false.
		return t instanceof RecurrentTask;
	}

	@Override
	public String getProjectName() {
		return t.getProject().getName();
	}
}

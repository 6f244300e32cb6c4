/*
 * Read-only view of one allocated task for the curve Gantt: name, path, project, recurrence and
 * allocation curve.
 */
package com.teldenex.ui.gantt.curves.model;

import com.teldenex.commons.curve.smart.AllocationCurve;

public interface ICSingleTask {
	public String getName();

	public AllocationCurve getAllocationCurve();

	public String getTaskPath();

	public boolean isRecurrent();

	public String getProjectName();
}

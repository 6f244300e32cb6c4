/*
 * Declares the two steps a link strategy supplies: folding an assigned interval into shared
 * ProgressData, then testing that data against the lag threshold.
 */
package com.teldenex.processes.grouplink;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.task.main.ProgressData;

public abstract class AbstractAssignmentTaskGroupLink {
	
	public abstract void updateProgressData(IntervalAssignment interval, long duration, ProgressData progressData);
	public abstract boolean checkFreeLinkConstraint(ProgressData progressData);

}

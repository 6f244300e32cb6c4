/*
 * Measures progress by capacity: each assigned interval adds its capacity to the current load, and
 * the progress rate is load over total load.
 */
package com.teldenex.processes.grouplink;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.task.main.ProgressData;

public class AssignmentTaskGroupLinkFC extends AbstractAssignmentTaskGroupLink{
	
	@Override
	public void updateProgressData(IntervalAssignment interval, long dateMin, ProgressData progressData) {
		progressData.setCurrentLoad(progressData.getCurrentLoad() + interval.getCapacity());
		progressData.setCurrentProgressRate(progressData.getCurrentLoad()/progressData.getTotalLoad());
	}	

	@Override
	public boolean checkFreeLinkConstraint(ProgressData progressData) {
		boolean result = false;
		// Example: with total load 200 and lag rate 0.5, the check passes once current load
		// reaches 100.
		if (progressData.getCurrentLoad() >= progressData.getTotalLoad() * progressData.getLagRate()) {
			result = true;
		}
		return result;
	}
}

/*
 * Measures progress by elapsed time rather than capacity: each interval adds its length as a share
 * of total duration, clipped where it would pass the lag rate.
 */
package com.teldenex.processes.grouplink;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.task.main.ProgressData;

public class AssignmentTaskGroupLinkIC extends AbstractAssignmentTaskGroupLink {

	@Override
	public void updateProgressData(IntervalAssignment interval, long dateMin, ProgressData progressData) {
		double ratioAdded = (dateMin*1.0)/progressData.getTotalDuration();
		double ratioNeeded = 0.0;
		// Example: total duration 100, current rate 0.3, lag 0.5 and an interval of 40 give a
		// ratio of 0.4; 0.7 exceeds 0.5, so only 0.2 is needed and dateMin becomes 20.
		if (progressData.getCurrentProgressRate()+ ratioAdded > progressData.getLagRate()) {
			ratioNeeded = progressData.getLagRate() - progressData.getCurrentProgressRate();
			dateMin = (long)(ratioNeeded * progressData.getTotalDuration());
			// Records where the lag rate is reached: interval begin plus the needed length,
			// measured from the progress minimum.
			progressData.setCurrentProgressDuration(interval.getBegin() + dateMin - progressData.getMin());
		}
		progressData.setCurrentLoad(progressData.getCurrentLoad() + dateMin);
		progressData.setCurrentProgressRate(progressData.getCurrentLoad()/progressData.getTotalDuration());
	}

	@Override
	public boolean checkFreeLinkConstraint(ProgressData progressData) {
		boolean result = false;
		if (progressData.getCurrentLoad() >= progressData.getTotalDuration() * progressData.getLagRate()) {
			result = true;
		}
		return result;
	}
}

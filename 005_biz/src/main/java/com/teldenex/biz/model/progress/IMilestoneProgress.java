package com.teldenex.biz.model.progress;

import org.joda.time.DateMidnight;

/**
 * ProgressService counts it as empty until isDone() is true.
 */
public interface IMilestoneProgress extends ITaskProgress {

	/** Flag that indicating status of the milestone progress. */
	boolean isDone();
	
	/** Date of the milestone progress. */
	DateMidnight getDate();
}

package com.teldenex.services.core.fake;

import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.biz.util.Rate;

/**
 * Shared null objects used where no real object has been recorded.
 * 
 */
public interface NullObject {
	/**
	 * These defaults are built with a null task, so any method that reads the task throws
	 * NullPointerException on them.
	 */
	TaskProgress DEFAULT_TASK_PROGRESS = new NullTaskProgress(null);
	SingleTaskProgress DEFAULT_SINGLE_TASK_PROGRESS = new NullSingleTaskProgress(null);
	Rate DEFAULT_RATE = new NullRate();
}

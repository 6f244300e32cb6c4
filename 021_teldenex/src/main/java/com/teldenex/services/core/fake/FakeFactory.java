/*
 * Builds placeholder progress objects for tasks with no recorded progress: a single task keeps its
 * task, an occurrence keeps only its recurrent task's duration, and any task gets a
 * NullTaskProgress.
 */
package com.teldenex.services.core.fake;

import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;

public abstract class FakeFactory {

	public static SingleTaskProgress createSingleTaskProgress(SingleTask task) {
		return new NullSingleTaskProgress(task);
	}

	public static SingleTaskProgress createOccurrenceProgress(Occurrence o) {
		return new NullDurationProgress( o.getRecurrentTask().getDuration() );
	}
	
	public static TaskProgress createTaskProgress(Task task) {
		return new NullTaskProgress(task);
	}

}

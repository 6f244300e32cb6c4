package com.teldenex.services.core.fake;

import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.dao.progress.DAOSingleTaskProgress;

/**
 * Class used to present a Progress for tasks when no progress object has been recorded.
 */
class NullTaskProgress extends TaskProgress {
	private final Task task;

	NullTaskProgress(Task task) {
		super(null);
		this.task = task;
	}

	@Override
	public DAOSingleTaskProgress getDataObject() {
		return null;
	}

	@Override
	public String getId() {
		return "NullTaskProgress";
	}

	@Override
	public String getLabel() {
		return getId();
	}

	@Override
	public Rate getRate() {
		// Zero out of the task's total load in milliseconds. For example, 8 hours gives Rate(0,
		// 28800000). Requires a non-null task.
		return new Rate(0, task.getTotalLoad().getMillis() );
	}

}

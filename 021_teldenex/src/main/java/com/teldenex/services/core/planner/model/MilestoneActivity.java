/*
 * Scheduling activity for a milestone task; it only overrides the task type, reporting MILESTONE.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.task.Milestone;

class MilestoneActivity extends Activity {

	MilestoneActivity(final Milestone milestone, final SchedulingModel model) {
		super(milestone, model);
	}

	@Override
	protected TypeTask getType() {
		return TypeTask.MILESTONE;
	}

}

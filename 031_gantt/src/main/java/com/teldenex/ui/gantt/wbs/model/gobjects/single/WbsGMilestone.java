/*
 * Wraps a model task as a milestone. Construction goes straight to WbsGTask, and the only change
 * is that isMilestone answers true.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.single;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;

public class WbsGMilestone extends WbsGTask implements IWbsGMilestone {
	public WbsGMilestone(IWbsGTask parent, Task task, WbsGPlanner planner) {
		super(parent, task, planner);
	}

	/**
	 * The answer is fixed at true whatever Task was passed in, so every instance counts as a
	 * milestone even when its task is not a Milestone.
	 */
	@Override
	public boolean isMilestone() {
		return true;
	}
}

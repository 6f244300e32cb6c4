/*
 * Puts task wrappers under one shared parent type. The constructor hands parent, model task and
 * planner unchanged to WbsGTask and adds no state or behavior.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.group;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

public class WbsGGroup extends WbsGTask {
	public WbsGGroup(IWbsGTask parent, Task task, WbsGPlanner planner) {
		super(parent, task, planner);
	}
}

/*
 * Marks a task wrapper as a project task. It adds nothing to WbsGGroup and passes its three
 * constructor arguments on unchanged, so only its type, through IWbsGProjectTask, sets it apart.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.group;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGProjectTask;

public class WbsGProjectTask extends WbsGGroup implements IWbsGProjectTask {
	public WbsGProjectTask(IWbsGTask parent, Task task, WbsGPlanner planner) {
		super(parent, task, planner);
	}
}

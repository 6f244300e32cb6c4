/*
 * Marks a task wrapper as a project folder. It adds nothing to WbsGGroup and passes its three
 * constructor arguments on unchanged, so only its type, through IWbsGProjectFolder, sets it apart.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.group;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGProjectFolder;

public class WbsGProjectFolder extends WbsGGroup implements IWbsGProjectFolder {
	public WbsGProjectFolder(IWbsGTask parent, Task task, WbsGPlanner planner) {
		super(parent, task, planner);
	}
}

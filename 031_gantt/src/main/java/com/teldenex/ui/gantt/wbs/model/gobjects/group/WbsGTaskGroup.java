/*
 * Marks a task wrapper as a task group. It adds nothing to WbsGGroup and passes its three
 * constructor arguments on unchanged, so only its type, through IWbsGTaskGroup, sets it apart.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects.group;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGPlanner;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;

public class WbsGTaskGroup extends WbsGGroup implements IWbsGTaskGroup {
	public WbsGTaskGroup(IWbsGTask parent, Task task, WbsGPlanner planner) {
		super(parent, task, planner);
	}
}

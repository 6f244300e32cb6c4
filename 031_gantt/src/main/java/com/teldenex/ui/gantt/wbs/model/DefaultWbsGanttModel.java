/*
 * Implements IWbsGanttModel with fixed answers and no state. Every lookup, factory, context,
 * interval, link list, refresh and create call returns null. The root list is a new empty
 * LinkedList on each call, the task count is zero, isCleared is false and isSuccess is true.
 * unReferences does nothing, so this model never has anything to release.
 */
package com.teldenex.ui.gantt.wbs.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.wbs.model.gobjects.WbsGFactory;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGanttModel;
import com.teldenex.ui.gantt.wbs.model.interfaces.group.IWbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.interfaces.single.IWbsGSingleTask;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Default model.
 */
public class DefaultWbsGanttModel implements IWbsGanttModel {

	public DefaultWbsGanttModel() {
		// NOTHING to do
	}

	public void unReferences() {

	}

	public Interval getInterval() {
		return null;
	}

	public List<IWbsGLink> getLinks() {
		return null;
	}

	public Task getTaskFromIWbsTask(IWbsGTask igTask) {
 		return null;
	}

	public Task getTaskFromId(String id) {
		return null;
	}

	/**
	 * Get all root gTasks.
	 * 
	 * @return an empty list
	 */
	public List<IWbsGTask> getTaskRoots() {
		// Each call returns a fresh list, so a caller that adds to it changes nothing seen by
		// later calls.
		return new LinkedList<IWbsGTask>();
	}

	public boolean isCleared() {
		return false;
	}

	public boolean isSuccess() {
		// Reports success although the model holds no tasks, unlike WbsGanttModel, where success
		// needs at least one root task.
		return true;
	}

	public TaskPlanner refresh(boolean b) {
		return null;
	}

	public int numberOfTask() {
		return 0;
	}

	public Context getContext() {
		return null;
	}

	public WbsGFactory getFactory() {
		return null;
	}

	public IWbsGSingleTask createWbsTask(IWbsGTask parentTask, SingleTask child) {
		return null;
	}

	public IWbsGMilestone createWbsTask(IWbsGTask parentTask, Milestone child) {
		return null;
	}

	public IWbsGTaskGroup createWbsTask(IWbsGTask parentTask, TaskGroup child) {
		return null;
	}
	

}

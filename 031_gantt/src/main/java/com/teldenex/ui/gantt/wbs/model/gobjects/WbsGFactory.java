/*
 * Creates graphic tasks and links from core model objects and remembers them. Each created graphic
 * task's id is mapped to its core Task, and each created link is appended to a list. WbsGanttModel
 * hands its instance to its WbsGPlanner, so lookups by id, the link list and the task count cover
 * everything created through that factory. unReferences empties and drops both collections.
 */
package com.teldenex.ui.gantt.wbs.model.gobjects;

import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.gantt.wbs.model.gobjects.group.WbsGProjectFolder;
import com.teldenex.ui.gantt.wbs.model.gobjects.group.WbsGProjectTask;
import com.teldenex.ui.gantt.wbs.model.gobjects.group.WbsGTaskGroup;
import com.teldenex.ui.gantt.wbs.model.gobjects.single.WbsGMilestone;
import com.teldenex.ui.gantt.wbs.model.gobjects.single.WbsGSingleTask;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGLink;
import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Creates the graphic tasks and links and keeps the tasks by id.
 */
public class WbsGFactory {

	private static final Logger logger = Logger.getLogger(WbsGFactory.class);
	/**
	 * Keyed by the graphic task's getId(). A second task with the same id replaces the earlier
	 * entry, so numberOfTask counts distinct ids.
	 */
	private Map<String, Task> tasksMap;

	private List<IWbsGLink> linksList;

	private boolean isCleared;

	public WbsGFactory() {
		isCleared = false;
		tasksMap = new HashMap<String, Task>();
		linksList = new LinkedList<IWbsGLink>();
	}

	

	public IWbsGTask createWbsTask(IWbsGTask parentTask, Task activity, WbsGPlanner planner) {

		// The checks run in the order SingleTask, TaskGroup, ProjectFolder, ProjectTask,
		// Milestone, and the first match wins. A null or other activity matches none, is logged
		// and gives null without a map entry.
		if (activity instanceof SingleTask) {
			IWbsGTask igTask = new WbsGSingleTask(parentTask, activity, planner);
			tasksMap.put(igTask.getId(), activity);
			return igTask;
		} else if (activity instanceof TaskGroup) {
			IWbsGTask igTask = new WbsGTaskGroup(parentTask, activity, planner);
			tasksMap.put(igTask.getId(), activity);
			return igTask;
		} else if (activity instanceof ProjectFolder) {
			IWbsGTask igTask = new WbsGProjectFolder(parentTask, activity, planner);
			tasksMap.put(igTask.getId(), activity);
			return igTask;
		} else if (activity instanceof ProjectTask) {
			IWbsGTask igTask = new WbsGProjectTask(parentTask, activity, planner);
			tasksMap.put(igTask.getId(), activity);
			return igTask;
		} else if (activity instanceof Milestone) {
			IWbsGTask igTask = new WbsGMilestone(parentTask, activity, planner);
			tasksMap.put(igTask.getId(), activity);
			return igTask;
		} else {
			logger.error("unknow activities objects ! ");
		}
		return null;
	}

	public IWbsGLink createWbsGLink(TaskConstraintLink tcl) {
		IWbsGLink igLink = new WbsGLink(tcl);
		// Links are appended without any duplicate check, so wrapping the same core link twice
		// lists it twice.
		linksList.add(igLink);
		return igLink;
	}

	// **************************
	// Clean => All references removed !!
	public void unReferences() {
		if (tasksMap != null) {
			tasksMap.clear();
		}
		tasksMap = null;
		if (linksList != null) {
			linksList.clear();
		}
		linksList = null;
		isCleared = true;
	}

	public boolean isCleared() {
		return isCleared;
	}

	// **************************
	public List<IWbsGLink> getLinksList() {
		// Returns the live list, not a copy, so later createWbsGLink calls show up in it. After
		// unReferences it is null.
		return linksList;
	}

	public Task getTask(IWbsGTask igTask) {
		return tasksMap.get(igTask.getId());
	}

	public Task getTask(String id) {
		return tasksMap.get(id);
	}

	public int numberOfTask() {
		return tasksMap.size();
	}


}

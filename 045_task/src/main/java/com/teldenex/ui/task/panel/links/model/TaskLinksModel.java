package com.teldenex.ui.task.panel.links.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Links of one task, limited to tasks under the same root folder (projects, templates or
 * fragments), plus the tasks that may still be linked to it.
 */
public class TaskLinksModel {

	/** task whose links are being edited */
	private final Task task;

	/** project, template or fragment folder to which the task belongs */
	private Task taskRoot;

	/**
	 * Constructor.
	 * 
	 * @param taskContext
	 *            taskContext
	 * @param richTask
	 *            richTask
	 */
	public TaskLinksModel(Task taskContext, final Task richTask) {

		this.task = taskContext;
		// Null when the task is null or lies under none of the three folders; both link sets are
		// then empty.
		taskRoot = getTaskRoot(taskContext);
	}

	/**
	 * Get all predecessors task links corresponding to tasks belonging to the root task.
	 * 
	 * @return predecessors task links
	 */
	public Set<TaskConstraintLink> getPredecessors() {

		Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (Iterator<TaskConstraintLink> iterator = task.getPredecessors().iterator(); iterator.hasNext();) {
			TaskConstraintLink link = iterator.next();
			// Links to tasks outside the root folder are left out of the table.
			if (taskRoot != null && taskRoot.isAncestorOf(link.getSourceTask())) {
				links.add(link);
			}
		}
		return links;
	}

	/**
	 * Get all successors task links corresponding to tasks belonging to the root task.
	 * 
	 * @return successors task links
	 */
	public Set<TaskConstraintLink> getSuccessors() {

		Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (Iterator<TaskConstraintLink> iterator = task.getSuccessors().iterator(); iterator.hasNext();) {
			TaskConstraintLink link = iterator.next();

			if (taskRoot != null && taskRoot.isAncestorOf(link.getDestTask())) {
				links.add(link);
			}
		}
		return links;
	}

	/**
	 * Get the task.
	 * 
	 * @return task
	 */
	public Task getTask() {

		return task;
	}

	/**
	 * Get the root task.
	 * 
	 * @return taskRoot
	 */
	public Task getTaskRoot() {

		return taskRoot;
	}

	/**
	 * Get root task.
	 * 
	 * @param task
	 *            task
	 * @return the root of corresponding task
	 */
	private Task getTaskRoot(Task task) {

		// False only for a null task.
		if (task instanceof Task) {
			Task currentTask = task;

			Context context = currentTask.getContext();
			if (context != null) {
				// The folders are tried in this order, and the first one that contains the task
				// wins.
				Task rootTask = context.getProjects();
				if (rootTask != null && rootTask.isAncestorOf(currentTask)) {
					return rootTask;
				}

				rootTask = context.getTemplates();
				if (rootTask != null && rootTask.isAncestorOf(currentTask)) {
					return rootTask;
				}

				rootTask = context.getFragments();
				if (rootTask != null && rootTask.isAncestorOf(currentTask)) {
					return rootTask;
				}
			}
		}

		return null;
	}

	/**
	 * Get selectable tasks.
	 * 
	 * @return task list of selectables tasks
	 */
	public List<Task> getSelectables() {

		// get all tasks below the root
		List<Task> children = taskRoot.getGrandChildren();

		// remove the currently edited task
		children.remove(task);

		// remove predecessors
		for (Iterator<TaskConstraintLink> iterator = task.getPredecessors().iterator(); iterator.hasNext();) {
			TaskConstraintLink link = iterator.next();
			children.remove(link.getSourceTask());
		}

		// remove successors
		for (Iterator<TaskConstraintLink> iterator = task.getSuccessors().iterator(); iterator.hasNext();) {
			TaskConstraintLink link = iterator.next();
			children.remove(link.getDestTask());
		}

		// remove task folders
		List<Task> selectables = new LinkedList<Task>();
		// getSelectables needs a non-null root folder. By this point the edited task and every
		// task already linked to it either way are gone; folders and tasks in its own branch are
		// dropped here.
		for (Iterator<Task> iterator = children.iterator(); iterator.hasNext();) {
			Task child = iterator.next();

			// we can link only tasks (not task folders) and not tasks belonging to current task
			if (!(child instanceof ProjectFolder)) {
				// Ancestors and descendants of the edited task are both excluded.
				if (!child.isAncestorOf(task) && !task.isAncestorOf(child)) {
					selectables.add(child);
				}
			}
		}

		return selectables;
	}
}

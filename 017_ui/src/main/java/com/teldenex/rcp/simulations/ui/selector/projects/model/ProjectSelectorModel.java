package com.teldenex.rcp.simulations.ui.selector.projects.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.selector.projects.controller.ProjectSelectorContentProvider;
import com.teldenex.rcp.simulations.ui.selector.projects.controller.ProjectSelectorLabelProvider;
import com.teldenex.ui.commons.jface.treeviewer.model.TreeViewerModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Tree model for the project selector. It keeps the root nodes it was built with, plus a filter of
 * project tasks and folders the user does not want.
 */
public class ProjectSelectorModel extends TreeViewerModel {

	private static final Logger logger = Logger.getLogger(ProjectSelectorModel.class);

	/**
	 * Adds the specified project task,folder or complex task into the filter.
	 */
	private void addInnerFilter(Task task) {
		// Adding an entry that is already present does nothing. The filter therefore holds no
		// duplicates, and one removeFilter call undoes one addFilter call.
		if (filter != null && !contains(task))
			filter.add(task);
	}

	/**
	 * Removes the specified project task,folder or complex task from the filter.
	 */
	private void removeInnerFilter(Task task) {
		if (filter != null && contains(task))
			filter.remove(task);
	}

	/**
	 * Checks if the filter contains the specified project task,folder or complex task.
	 */
	private boolean contains(Task task) {
		// A null task is never reported as contained, so it is never added and never removed.
		if (task != null && filter != null)
			return filter.contains(task);
		else
			return false;
	}

	/**
	 * Creates a new ProjectSelectorModel
	 */
	public ProjectSelectorModel(final List<INode<?>> nodes) {
		// The same list object is passed to the base class and stored in nodes. Later changes the
		// caller makes to it are picked up by refresh().
		super(nodes, new ProjectSelectorLabelProvider(), new ProjectSelectorContentProvider());
		logger.info("creates a ProjectSelectorModel");

		this.nodes = nodes;

		// The filter starts empty and the field is final, so the filter null checks in the helpers
		// only matter before this line runs.
		filter = new ArrayList<INode<?>>();
	}

	/**
	 * Adds the specified project task into the filter.
	 */
	public void addFilter(ProjectTask projectTask) {
		addInnerFilter(projectTask);
	}

	/**
	 * Adds the specified complex task into the filter.
	 */
	public void addFilter(ProjectFolder complexTask) {
		addInnerFilter(complexTask);
	}

	/**
	 * Removes the specified project task from the filter.
	 */
	public void removeFilter(ProjectTask projectTask) {
		removeInnerFilter(projectTask);
	}

	/**
	 * Removes the specified complex task from the filter.
	 */
	public void removeFilter(ProjectFolder complexTask) {
		removeInnerFilter(complexTask);
	}

	/**
	 * Gets the filter.
	 */
	public List<INode<?>> getFilter() {
		// Returns the live list. Adding through it skips the duplicate check done by addFilter.
		return filter;
	}

	/**
	 * Checks if the filter contains the specified projectTask.
	 */
	public boolean filterContains(ProjectTask projectTask) {
		return contains(projectTask);
	}

	/**
	 * Checks if the filter contains the specified complexTask.
	 */
	public boolean filterContains(ProjectFolder complexTask) {
		return contains(complexTask);
	}

	/**
	 * Refreshes the content of the model by resetting its roots.
	 */
	public void refresh() {
		// Reapplies the constructor's node list as roots, including any changes made to that list
		// since.
		setRoots(nodes);
	}

	// //////////////////////////////////////////////////////////////////////////
	// Attributes
	// //////////////////////////////////////////////////////////////////////////
	private final List<INode<?>> nodes;

	// Filter recording user unwanted projectTasks, or complexTask.
	private final List<INode<?>> filter;
}

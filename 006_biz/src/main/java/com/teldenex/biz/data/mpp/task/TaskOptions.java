package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.IProjectFolder;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;

/**
 * Stores all the options chosen for the importation of the creation of the
 * tasks
 */
public class TaskOptions {

	// The strategy to use for dates
	private final TaskDatesStrategy datesStrategy;

	// The strategy to use for links
	private final TaskLinkStrategy linksStrategy;

	// The strategy to use for constraints
	private final TaskConstraintsStrategy constraintsStrategy;

	// The strategy to use for project hierarchy
	private final TaskHierarchyStrategy hierarchyStrategy;

	// The root for the projects
	private final IProjectFolder rootProjectFolder;

	/**
	 * Always true from the constructor. It lets a project take the earliest planned assignment
	 * start of its tasks as its start date.
	 */
	private final boolean projectConstraintDate;

	/**
	 * Each chosen option is turned into its strategy once. Projects are added under root, or a new
	 * project is when the project level is negative.
	 */
	public TaskOptions(TaskDates dates, TaskLinks links, TaskConstraints cons,
			TaskHierarchy hierarchy, IProjectFolder root) {
		this.datesStrategy = TaskDatesStrategy.getStrategy(dates);
		this.linksStrategy = TaskLinkStrategy.getStrategy(links);
		this.constraintsStrategy = TaskConstraintsStrategy.getStrategy(cons);
		this.hierarchyStrategy = TaskHierarchyStrategy.getStrategy(hierarchy);
		this.rootProjectFolder = root;
		this.projectConstraintDate = true;
	}

	/**
	 * @return the datesStrategy
	 */
	TaskDatesStrategy getDatesStrategy() {
		return datesStrategy;
	}

	/**
	 * @return the linksStrategy
	 */
	TaskLinkStrategy getLinksStrategy() {
		return linksStrategy;
	}

	/**
	 * @return the constraintsStrategy
	 */
	TaskConstraintsStrategy getConstraintsStrategy() {
		return constraintsStrategy;
	}

	/**
	 * @return the hierarchyStrategy
	 */
	TaskHierarchyStrategy getHierarchyStrategy() {
		return hierarchyStrategy;
	}

	/**
	 * @return the rootProjectFolder
	 */
	IProjectFolder getRootProjectFolder() {
		return rootProjectFolder;
	}

	boolean isProjectConstraintDate() {
		return projectConstraintDate;
	}
}

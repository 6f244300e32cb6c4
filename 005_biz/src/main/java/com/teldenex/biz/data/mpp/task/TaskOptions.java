/*
 * Holds the task options in resolved form. The constructor turns each of the four raw option
 * values into its strategy once, through that strategy's getStrategy. It keeps those strategies
 * with the root project folder for readers in the same package.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ModelProjectFolder;
import com.teldenex.commons.msproject.in.TaskConstraints;
import com.teldenex.commons.msproject.in.TaskDates;
import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.commons.msproject.in.TaskLinks;

public class TaskOptions {

	private final TaskDatesStrategy datesStrategy;
	private final TaskLinkStrategy linksStrategy;
	private final TaskConstraintsStrategy constraintsStrategy;
	private final TaskHierarchyStrategy hierarchyStrategy;

	private final ModelProjectFolder rootProjectFolder;

	private final boolean projectConstraintDate;

	// ======================================== CONSTRUCT

	public TaskOptions(TaskDates dates, //
		TaskLinks links, //
		TaskConstraints cons, //
		TaskHierarchy hierarchy, //
		ModelProjectFolder r) {
		// Each option is resolved here, so the getters return a fixed strategy and never read the
		// raw option again.
		this.datesStrategy = TaskDatesStrategy.getStrategy(dates);
		this.linksStrategy = TaskLinkStrategy.getStrategy(links);
		this.constraintsStrategy = TaskConstraintsStrategy.getStrategy(cons);
		this.hierarchyStrategy = TaskHierarchyStrategy.getStrategy(hierarchy);
		this.rootProjectFolder = r;
		// No constructor parameter sets this flag, so isProjectConstraintDate returns true for
		// every instance.
		this.projectConstraintDate = true;
	}

	// ======================================= INTERNAL API

	TaskDatesStrategy getDatesStrategy() {
		return datesStrategy;
	}

	TaskLinkStrategy getLinksStrategy() {
		return linksStrategy;
	}

	TaskConstraintsStrategy getConstraintsStrategy() {
		return constraintsStrategy;
	}

	TaskHierarchyStrategy getHierarchyStrategy() {
		return hierarchyStrategy;
	}

	ModelProjectFolder getRootProjectFolder() {
		return rootProjectFolder;
	}

	boolean isProjectConstraintDate() {
		return projectConstraintDate;
	}

}

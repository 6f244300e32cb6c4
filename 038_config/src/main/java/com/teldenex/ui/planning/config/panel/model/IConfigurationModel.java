package com.teldenex.ui.planning.config.panel.model;

import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.validation.Validation;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.model.IContextModel;
import com.teldenex.ui.commons.filter.SortStatusEnum;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Interface for a simulation configuration model.
 *
 */
public interface IConfigurationModel extends IContextModel {

	/**
	 * Sets the selected tasks using the project view.
	 * @param selection The set of tasks the scheduler needs to compute scheduled dates.
	 */
	void setSelectedTasks(Set<Task> selection);

	/**
	 * Accesses the selected tasks.
	 * @return Set<Task> The set of tasks the scheduler needs to compute scheduled dates.
	 */
	Set<Task> getSelectedTasks();

	/**
	 * Sets the selected scheduled resources using the context view.
	 * @param selection The set of scheduled resources used by the scheduler to compute scheduled dates.
	 */
	void setSelectedResources(Set<Resource> selection);

	/**
	 * Accesses the selected scheduled resources.
	 * @return Set<Resource> A set of scheduled resources used by the scheduler to compute scheduled dates.
	 */
	Set<Resource> getSelectedResources();

	/*
	 * Get the root tasks of the tree
	 */
	List<Task> getTaskRoots();

	/*
	 * Get the root resources of the tree
	 */
	List<Resource> getResourceRoots();

	/*
	 * Earliest starting date of a task
	 */
	DateTime getEarliestStartDate(Task t);

	/*
	 * Update earliest starting date
	 */
	void setEarliestStartDate(Task task, DateTime earliestStartDate);

	/*
	 * Priority of a task
	 */
	int getPriority(Task t);

	/*
	 * Update priority
	 */
	void setPriority(Task task, int priority);

	/*
	 * Priority of a scheduled resource
	 */
	int getPriority(Resource r);

	/*
	 * Update priority
	 */
	void setPriority(Resource resource, int priority);

	/*
	 * Update goal date
	 */
	void setGoalDate(Task task, DateTime goalDate);

	/*
	 * Goal date of a task
	 */
	DateTime getGoalDate(Task t);

	/*
	 * Scheduled date of a task
	 */
	DateTime getScheduledDate(Task t);

	/*
	 * Validation of the scheduling options
	 */
	Validation<SchedulingConfigurationError> validateOptions();

	/*
	 * Create a job for the computations.
	 */
	Job<ResourcePlanner> createSchedulingJob();

	/**
	 * Called with no arguments, so it acts on the model as a whole rather than on one task or
	 * resource.
	 */
	void refresh();

	/**
	 * The periods controller reads allocation periods from these options and writes them back; it
	 * tolerates a null result.
	 */
	SchedulingOptions getSchedulingOptions();

	/**
	 * Per-task latest end date, the counterpart of getEarliestStartDate.
	 */
	DateTime getLatestEndDate(Task t);

	void setLatestEndDate(Task task, DateTime latestEndDate);

	/**
	 * Resource selection changes come as a whole ResourceSet, while task selection changes below
	 * take a single Task.
	 */
	void updateResourceSelection(ResourceSet resources);

	void removeResourceSelection(ResourceSet resources);

	void updateTaskSelection(Task taskSelection);

	void removeTaskSelection(Task taskSelection);

	/**
	 * Sort modes for the project and resource trees; the next* methods take no value and step to
	 * another mode.
	 */
	SortStatusEnum getProjectsSortMode();

	SortStatusEnum getResourcesSortMode();

	SortStatusEnum nextProjectsSortMode();

	SortStatusEnum nextResourcesSortMode();

	/**
	 * The scheduling direction is kept per task, like the dates and priorities above.
	 */
	SchedulingDirection getSchedulingDirection(Task t);

	void setSchedulingDirection(Task task, SchedulingDirection direction);

}

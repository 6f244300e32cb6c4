/*
 * Wraps an InputModel for the builders, applying defaults and removing unusable items once, at
 * construction. The constructor takes over the input's fields, replaces a null progress with a new
 * PlanProgress, and creates a TaskLoadManager for each unique task. It then runs the resource
 * filters and the task filters; each evicted item is recorded with its reason and removed from the
 * held list. Builders then read the filtered lists, per-item priority and direction with defaults,
 * and comparators built from the current lists.
 */
package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.Application;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.planner.driver.SchedulerDriver;
import com.teldenex.biz.planner.model.factory.achievement.AchievementModelFilter;
import com.teldenex.biz.planner.model.factory.progress.ProgressModelFilter;
import com.teldenex.biz.planner.model.factory.qualification.QualificationComparator;
import com.teldenex.biz.planner.model.factory.resource.ContractModelFilter;
import com.teldenex.biz.planner.model.factory.task.RequirementComparator;
import com.teldenex.biz.planner.model.factory.task.RuleComparator;
import com.teldenex.biz.planner.model.factory.validation.ValidationTaskFilter;
import com.teldenex.biz.planner.stability.StabilityGroups;
import com.teldenex.biz.planner.task.TaskLoadManager;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public class UsableInputModel {

	/**
	 * Used for any resource or task that has no entry in its config map.
	 */
	private static final int DEFAULT_PRIORITY = 1;
	private static final SchedulingDirection DEFAULT_DIRECTION = SchedulingDirection.FORWARD;
	private final List<ModelSkill> skills;
	private final List<ISimpleResource> resources;
	private final Map<ISimpleResource, InputModel.InputResource> resourcesConfig;
	private final Map<ISimpleResource, ResourceEviction> resourceEvictions;
	private final Map<ITask, TaskEviction> taskEvictions;
	private final List<ITask> tasks;
	private final Interval schedulingInterval;
	private final PlanProgress progress;
	private final StabilityGroups stabilityGroups;
	private final Map<ITask, InputModel.InputTask> tasksConfig;
	private final boolean timeLine;
	private final SchedulerDriver driver;
	/**
	 * Keyed by task and filled before filtering, so evicted unique tasks still have an entry.
	 */
	private final Map<IUniqueTask, TaskLoadManager> taskLoadManagers;

	UsableInputModel(InputModel model) {
		this.skills = model.getSkills();
		this.resources = model.getResources();
		this.resourcesConfig = model.getResourcesConfig();
		this.tasks = model.getTasks();
		this.tasksConfig = model.getTasksConfig();
		this.schedulingInterval = model.getSchedulingInterval();
		this.resourceEvictions = new HashMap<>();
		this.taskEvictions = new HashMap<>();
		this.driver = model.getDriver();
		PlanProgress planProgress = model.getProgress();
		// Resolved before the load managers are created, because each manager receives this
		// progress.
		this.progress = planProgress == null ? new PlanProgress() : planProgress;
		this.stabilityGroups = model.getStabilityGroups();
		this.timeLine = model.isTimeLine();
		this.taskLoadManagers = new HashMap<>();
		// Only IUniqueTask instances get a manager.
		for (ITask task : tasks) {
			if (task instanceof IUniqueTask) {
				taskLoadManagers.put((IUniqueTask) task, new TaskLoadManager((IUniqueTask) task, this.progress));
			}
		}

		// Runs last because each filter receives this object; every field is already assigned at
		// this point. Resources are filtered before tasks.
		filterResources();
		filterTasks();
	}

	private void filterResources() {
		List<? extends ModelFilter<ISimpleResource, ResourceEviction>> filters = Arrays.asList(
				new ContractModelFilter());

		for (ModelFilter<ISimpleResource, ResourceEviction> filter : filters) {
			// Each filter sees the list as already reduced by earlier filters.
			Map<ISimpleResource, ResourceEviction> evictions = filter.filterModel(this, resources);

			resourceEvictions.putAll(evictions);
			// The field holds the same list object that model.getResources() returned, so evicted
			// resources are removed from that list.
			resources.removeAll(evictions.keySet());
		}
	}

	private void filterTasks() {
		List<ModelFilter<ITask, TaskEviction>> filters = new ArrayList<>();
		// The validation filter is always added first, followed by the progress or achievement
		// filter depending on Application.current(), and neither if the value matches no case.
		filters.add(new ValidationTaskFilter());

		switch (Application.current()) {
			case VEGA:
			case TEST:
				filters.add(new ProgressModelFilter());
				break;
			case SIRIUS:
			case ANTARES:
				filters.add(new AchievementModelFilter());
				break;
		}
		for (ModelFilter<ITask, TaskEviction> filter : filters) {
			// Filters run in order over a shrinking task list: a task evicted by the validation
			// filter is already gone when the second filter runs.
			Map<ITask, TaskEviction> evictions = filter.filterModel(this, tasks);

			// If two filters return the same task, putAll keeps the later filter's reason.
			taskEvictions.putAll(evictions);
			tasks.removeAll(evictions.keySet());
		}
	}

	public List<ModelSkill> getSkills() {
		return skills;
	}

	public List<ISimpleResource> getResources() {
		return resources;
	}

	/**
	 * Example: a resource absent from resourcesConfig gets priority 1.
	 */
	public int getResourcePriority(ISimpleResource resource) {
		InputModel.InputResource inputResource = resourcesConfig.get(resource);

		return inputResource == null ? DEFAULT_PRIORITY : inputResource.getPriority();
	}

	public int getTaskPriority(ITask task) {
		InputModel.InputTask inputTask = tasksConfig.get(task);

		return inputTask == null ? DEFAULT_PRIORITY : inputTask.getPriority();
	}

	/**
	 * Unconfigured tasks are scheduled FORWARD; configured tasks use the direction from their own
	 * config.
	 */
	public SchedulingDirection getTaskDirection(ITask task) {
		InputModel.InputTask inputTask = tasksConfig.get(task);

		return inputTask == null ? DEFAULT_DIRECTION : inputTask.getSchedulingDirection();
	}

	public List<ITask> getTasks() {
		return tasks;
	}

	public Interval getSchedulingInterval() {
		return schedulingInterval;
	}

	public PlanProgress getProgress() {
		return progress;
	}

	/**
	 * Looks up the group by the task's id, not by the task object.
	 */
	public String getStabilityGroup(ITask task) {
		return stabilityGroups.getStabilityGroup(task.getId());
	}

	/**
	 * Built fresh on every call from the current, already filtered resources and skills.
	 */
	public RequirementComparator getRequirementComparator() {
		return new RequirementComparator(getResources(), getSkills());
	}

	public QualificationComparator getQualificationComparator() {
		return new QualificationComparator(getSkills());
	}

	public RuleComparator getRuleComparator() {
		return new RuleComparator(getResources());
	}

	public boolean isTimeLine() {
		return timeLine;
	}

	/**
	 * Returns null for tasks that are not IUniqueTask or that were not in the input task list at
	 * construction.
	 */
	public TaskLoadManager getTaskLoadManager(IUniqueTask task) {
		return taskLoadManagers.get(task);
	}

	public SchedulerDriver getDriver() {
		return driver;
	}
}

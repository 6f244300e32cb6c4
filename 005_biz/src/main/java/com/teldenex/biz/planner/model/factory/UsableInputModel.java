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
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.enums.SchedulingDirection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Intermediate representation of the {@link InputModel}.
 * 
 * <p>This representation can be processed by the scheduler in order to filter inconsistent data.
 * The build of this model automatically removes useless resources and tasks. Some data are also precalculated to save time
 * during the scheduling process.
 * 
 * <p>This model has default policies to set resources and tasks priorities when they are not provided in the original model.
 * 
 * @see InputModel
 */
public class UsableInputModel {
	/* =====================
     *       Variables
     * =====================*/

	private static final int DEFAULT_PRIORITY = 1;
	/**
	 * Direction used for any task without an entry in the tasks config.
	 */
	private static final SchedulingDirection DEFAULT_DIRECTION = SchedulingDirection.FORWARD;
	
	private final List<ModelSkill> skills;
	
	private final List<ISimpleResource> resources;
	private final Map<ISimpleResource, InputModel.InputResource> resourcesConfig;
	private final Map<ISimpleResource, ResourceEviction> resourceEvictions;

	private final List<ModelTask> tasks;
	private final Map<ModelTask,InputModel.InputTask> tasksConfig;
	private final Map<ModelTask, TaskEviction> taskEvictions;

	private final Interval schedulingInterval;
	
	private final PlanProgress progress;

	private final StabilityGroups stabilityGroups;
	
	private final boolean timeLine;
	
	private final SchedulerDriver driver;
	
	private final Map<ModelUniqueTask, TaskLoadManager> taskLoadManagers;

	/* =====================
     *      Constructors
     * =====================*/

	/**
	 * Constructs a usable input model from the given input model.
	 * 
	 * @param model
	 */
	UsableInputModel(final InputModel model) {
		// Input data
		this.skills = model.getSkills();
		// Same list object as the input model's; filterResources removes from it, so it must be
		// mutable and every holder of that list sees the evictions.
		this.resources = model.getResources();
		// Must not be null, since getResourcePriority calls get on it; an empty map gives every
		// resource priority 1.
		this.resourcesConfig = model.getResourcesConfig();
		// Same list object as the input model's; filterTasks removes from it, so it must be
		// mutable.
		this.tasks = model.getTasks();
		// Must not be null; an empty map gives every task priority 1 and FORWARD.
		this.tasksConfig = model.getTasksConfig();
		this.schedulingInterval = model.getSchedulingInterval();
		this.resourceEvictions = new HashMap<>();
		this.taskEvictions = new HashMap<>();
		
		this.driver = model.getDriver();

		PlanProgress pp = model.getProgress();
		// A missing progress becomes an empty PlanProgress, so getProgress never returns null.
		this.progress = pp == null ? new PlanProgress() : pp;

		this.stabilityGroups = model.getStabilityGroups();
		this.timeLine = model.isTimeLine();
		
		this.taskLoadManagers = new HashMap<>();
		// Built from the full task list before filtering, so evicted unique tasks still have a
		// load manager; non-unique tasks get none.
		for (ModelTask task : tasks) {
			if (task instanceof ModelUniqueTask) {
				taskLoadManagers.put((ModelUniqueTask) task, 
						new TaskLoadManager((ModelUniqueTask) task, this.progress));
			}
		}
		
		// Resources are filtered before tasks, and both filters receive this model, so task
		// filters see the already reduced resource list.
		this.filterResources();
		this.filterTasks();
	}

	/* =====================
     *        Methods
     * =====================*/

	/**
	 * Removes resources evicted by the resource filters.
	 */
	private void filterResources() {
		List<? extends ModelFilter<ISimpleResource ,ResourceEviction>> filters = Arrays.<ModelFilter<ISimpleResource ,ResourceEviction>>asList(
				new ContractModelFilter());

		// Applies the various methods of visit.
		for (ModelFilter<ISimpleResource, ResourceEviction> filter : filters) {
			// Each filter gets the list as left by the previous ones, so an item evicted earlier
			// is not seen again.
			Map<ISimpleResource, ResourceEviction> evictions = filter.filterModel(this, this.resources);
			// Recorded before removal; if two filters evict the same item, the later reason
			// replaces the earlier one.
			this.resourceEvictions.putAll(evictions);
			this.resources.removeAll(evictions.keySet());
		}
	}

	/**
	 * Removes tasks evicted by the validation filter and by the filter specific to the current application.
	 */
	private void filterTasks() {
		// Progress management methods
		List<ModelFilter<ModelTask, TaskEviction>> filters = new ArrayList<ModelFilter<ModelTask, TaskEviction>>();
		
		// Common filters
		filters.add(new ValidationTaskFilter());
		
		// Filters specific to the current application
		switch (Application.current()) {
			case VEGA:
			case TEST:
				filters.add(new ProgressModelFilter());
				break;
	
			case ANTARES:
			case SIRIUS:
				filters.add(new AchievementModelFilter());
				break;
				
			// Other applications get only the validation filter.
			default:
				break;
		}

		// Applies the various methods of visit.
		for (ModelFilter<ModelTask, TaskEviction> filter : filters) {
			// ValidationTaskFilter always runs first, so the application-specific filter only sees
			// tasks that passed validation.
			Map<ModelTask, TaskEviction> evictions = filter.filterModel(this, this.tasks);
			this.taskEvictions.putAll(evictions);
			this.tasks.removeAll(evictions.keySet());
		}
	}

	/**
	 * Returns the usable skills.
	 * 
	 * @return usable skills
	 */
	public List<ModelSkill> getSkills() {
		return skills;
	}

	/**
	 * Returns the usable resources.
	 * 
	 * @return usable resources
	 */
	public List<ISimpleResource> getResources() {
		return resources;
	}

	/**
	 * Returns the priority associated to the given {@link ISimpleResource}.
	 * This priority is equal to {@code 1} if not explicitly defined in the {@link InputModel}.
	 * 
	 * @param resource
	 * @return priority associated to the given {@link ISimpleResource}.
	 */
	public int getResourcePriority(final ISimpleResource resource) {
		InputModel.InputResource ir = this.resourcesConfig.get(resource);
		return ir == null ? DEFAULT_PRIORITY : ir.getPriority();
	}

	/**
	 * Returns the priority associated to the given {@link ModelTask}.
	 * This priority is equal to {@code 1} if not explicitly defined in the {@link InputModel}.
	 * 
	 * @param task
	 * @return priority associated to the given {@link ModelTask}.
	 */
	public int getTaskPriority(final ModelTask task) {
		InputModel.InputTask it = this.tasksConfig.get(task);
		return it == null ? DEFAULT_PRIORITY : it.getPriority();
	}

	/**
	 * Returns the {@link SchedulingDirection} associated to the given {@link ModelTask}.
	 * This direction is equal to {@link SchedulingDirection#FORWARD} if not explicitly defined in the {@link InputModel}.
	 * 
	 * @param task
	 * @return {@link SchedulingDirection} associated to the given {@link ModelTask}.
	 */
	public SchedulingDirection getTaskDirection(final ModelTask task) {
		InputModel.InputTask it = this.tasksConfig.get(task);
		return it == null ? DEFAULT_DIRECTION : it.getSchedulingDirection();
	}

	/**
	 * Returns the usable tasks.
	 * 
	 * @return usable tasks
	 */
	public List<ModelTask> getTasks() {
		return tasks;
	}
	
	/**
	 * Returns the interval in which tasks can be scheduled.
	 * 
	 * @return the scheduling interval
	 */
	public Interval getSchedulingInterval() {
		return this.schedulingInterval;
	}

	/**
	 * Returns the progress associated to the model.
	 * 
	 * @return the PlanProgress associated to the model
	 */
	public PlanProgress getProgress() {
		return this.progress;
	}

	/**
	 * Returns the name of the stability group associated to the given task.
	 *
	 * @param task
	 * @return name of the stability group associated to the given task as a {@link String} object
	 */
	public String getStabilityGroup(ModelTask task) {
		return this.stabilityGroups.getStabilityGroup(task.getId()).getName();
	}

	/**
	 * Returns the requirement comparator established for this model
	 * 
	 * @return requirement comparator
	 */
	public RequirementComparator getRequirementComparator() {
		// A new comparator is built on each call from the current, already filtered resources and
		// skills.
		return new RequirementComparator(this.getResources(), this.getSkills());
	}

	/**
	 * Returns the comparator used to compare qualifications in this model 
	 * @return qualification comparator
	 */
	public QualificationComparator getQualificationComparator() {
		return new QualificationComparator(this.getSkills());
	} 

	/**
	 * Returns the comparator used to compare skill rules in this model
	 * @return rule comparator
	 */
	public RuleComparator getRuleComparator() {
		return new RuleComparator(this.getResources());
	}
	
	/**
	 * Returns the timeLine attribute 
	 * @return the boolean timeLine<br>
	 *         true if is TimeDimension - contains Activity Resources  
	 *         false - Otherwise  
	 */
	public boolean isTimeLine() {
		return this.timeLine;
	}
	
	/**
	 * Returns the task load manager associated to given task.
	 * 
	 * @param task
	 * @return related task load manager
	 */
	public TaskLoadManager getTaskLoadManager(ModelUniqueTask task) {
		// Returns null for tasks that are not ModelUniqueTask instances or were not in the input
		// task list.
		return taskLoadManagers.get(task);
	}
	
	/**
	 * @return the scheduler driver of the input model
	 */
	public SchedulerDriver getDriver() {
		return this.driver;
	}
	
}

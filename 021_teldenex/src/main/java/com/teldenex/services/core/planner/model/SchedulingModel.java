/*
 * Builds the scheduler's own view of a planning problem from a task selection and an optional
 * resource selection, creating scheduling counterparts for skills, resources, projects and unique
 * tasks, each held in a Catalog keyed by its model object. The constructor fills the catalogs in a
 * fixed order (skills, resources, projects, then tasks) and numbers each catalog's entries. It
 * then builds the ID maps of all eight catalogs. The static add methods are the shared path that
 * turns model objects into scheduling objects through a Factory, sorts them and registers them.
 * Priority lookups go through UserPriority with inner accessors, and drop releases every catalog
 * and the context.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.facade.process.ProcessesUtils;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.biz.planner.converter.UnitConverterFactory;
import com.teldenex.services.core.planner.priority.PriorityAccessor;
import com.teldenex.services.core.planner.priority.UserPriority;
import com.teldenex.services.core.planner.priority.UserPriorityFactory;
import com.teldenex.services.core.planner.selection.ResourceSelection;
import com.teldenex.services.core.planner.selection.SchedulerTask;
import com.teldenex.services.core.planner.selection.TaskSelection;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

/**
 * This class provides an overview of the scheduling problem. It contains the
 * scheduling counterparts of the objects being scheduled.
 * 
 */
public class SchedulingModel {
	
	public static final Logger logger = Logger.getLogger(SchedulingModel.class);
	  
	/**
	 * While true, every model build overwrites scheduler-log.html in the working directory with
	 * the tasks catalog's HTML log.
	 */
	private static final boolean LOG = true;

	private final Catalog<Condition, Ability> conditions;
	private final Catalog<Skill, Talent> skills;
	private final Catalog<SimpleResource, AvailableProfile> resources;
	private final Catalog<UniqueTask, Activity> tasks;
	private final Catalog<Project, ProjectActivity> projects;
	private final Catalog<RequirementMatchingRule, Rule> rules;
	private final Catalog<RequiredProfile, RequestedProfile> profiles;
	private final Catalog<TaskConstraintLink, Link> links;
	/**
	 * Fixed at construction; when false no skills are collected, so the skills catalog receives
	 * nothing from the constructor.
	 */
	private final boolean skillsUsed;
	/**
	 * Both priority structures are queried only when a context exists; the task one is filled node
	 * by node in the constructor through tpa.
	 */
	private final UserPriority<AbstractResource> resourcePriorities;
	private final UserPriority<Task> taskPriorities;
	private final ResourcePriorityAccessor rpa;
	private final TaskPriorityAccessor tpa;
	private final UnitConverter unitConverter;
	/**
	 * Working ranges of the context's curve profile manager converted to intervals, or an empty
	 * list without a context.
	 */
	private final List<IInterval> daySchedule;
	private final PlannerContext context;
	private final TaskSelection taskSelection;

	
	/**
	 * Task-only model: no resource selection, and skills are not used.
	 */
	public SchedulingModel(TaskSelection taskSelection, PlannerContext ctxt) {
		
		this(taskSelection, null, ctxt, false);
	}
	
	/**
	 * Full model with resources; skills are collected from both selections.
	 */
	public SchedulingModel(TaskSelection taskSelection, ResourceSelection resourceSelection, PlannerContext ctxt) {
		
		this(taskSelection, resourceSelection, ctxt, true);
	}
	
	/**
	 * Constructor
	 * @param useSkills use skills 
	 */
	SchedulingModel(TaskSelection taskSelection, ResourceSelection resourceSelection, PlannerContext ctxt, boolean useSkills) {

		// Kept because TaskPriorityAccessor walks its path to root on every task priority lookup.
		this.taskSelection = taskSelection;
		context = ctxt;


		// With a context, the configured granularity chooses the unit converter; without one, a
		// day converter and an empty day schedule are used.
		if (context != null) {
			
			daySchedule = ProcessesUtils.getIntervals(context.getTaskScheduler().getCurveProfileManager().getWorkingRanges());

			unitConverter = new UnitConverterFactory().getUnitConverter(context.getConfig().getGranularity());
			
		} else {
			
			daySchedule = new ArrayList<IInterval>();

			unitConverter = new UnitConverterFactory().getUnitConverter(TimeUnit.DAY);
		}

		resourcePriorities = new UserPriorityFactory().createUserPriority(UserPriorityType.ABSOLUTE, AbstractResource.class);
		taskPriorities = new UserPriorityFactory().createUserPriority(UserPriorityType.SCOPED, Task.class);
		
		rpa = new ResourcePriorityAccessor();
		tpa = new TaskPriorityAccessor();
		skills = new Catalog<Skill, Talent>();
		conditions = new Catalog<Condition, Ability>();
		resources = new Catalog<SimpleResource, AvailableProfile>();
		tasks = new Catalog<UniqueTask, Activity>();
		rules = new Catalog<RequirementMatchingRule, Rule>();
		profiles = new Catalog<RequiredProfile, RequestedProfile>();
		projects = new Catalog<Project, ProjectActivity>();
		links = new Catalog<TaskConstraintLink, Link>();
		skillsUsed  = useSkills;
		
		//collect skills
		Set<Skill> skillSet = new HashSet<Skill>();
		
		// Skills from resource conditions and from the skill requirements of single tasks and
		// projects go into one set, so a skill shared by several owners yields one Talent.
		if (resourceSelection != null && isSkillsUsed()) {

			for (SimpleResource resource : resourceSelection.getResources()) {

				for (Condition condition : resource.getAllConditions()) {

					skillSet.add(condition.getSkill());
				}
			}
		}
		if (taskSelection != null && isSkillsUsed()) {

			for (Task task : taskSelection.getTarget()) {
			
				// Task kinds other than SingleTask and Project contribute no skills.
				if (task instanceof SingleTask) {

					for (SkillRequiredProfile req : ((SingleTask) task).getSkillRequirements()) {

						for (Condition condition : req.getAllConditions()) {

							skillSet.add(condition.getSkill());
						}
					}
				} else if (task instanceof Project) {
					
					Project project = (Project) task;
					for (SkillRequiredProfile srp : project.getSkillRequirements()) {

						for (Condition condition : srp.getAllConditions()) {

							skillSet.add(condition.getSkill());
						}
					}
				}
			}
		}
		// Talent.SORTER orders talents by root name, then by index path, before they are
		// registered.
		add(skillSet, Talent.FACTORY, Talent.SORTER, this, skills);
	    // Each catalog's ids are positions in its getList order, restarting at 0 per catalog; for
	    // example, the first skill becomes Sk-0 and the third Sk-2.
	    int index = 0;
		for (Skill skill : skills.getList()) {

			skills.getSO(skill).setId(index++);
		}
		
		//initialize resources
		if (resourceSelection != null) {
			
			add(resourceSelection.getResources(),AvailableProfile.FACTORY,AvailableProfile.SORTER,this,resources);
		}
		index = 0;
		for (SimpleResource resource : resources.getList()) {

			resources.getSO(resource).setId(index++);
		}

		//initialize projects
		if (taskSelection != null) {
			
			add(taskSelection.getProjects(),ProjectActivity.FACTORY,ProjectActivity.SORTER,this,projects);
		}
		index = 0;
		for (Project project : projects.getList()) {

			projects.getSO(project).setId(index++);
		}
		
		//initialize tasks
		if (taskSelection != null) {
			
			// Each unique task is registered in taskPriorities through tpa before any Activity is
			// created.
			for (Task task : taskSelection.getUniqueTasks()) {

				taskPriorities.addNode(task, tpa);
			}

			add(taskSelection.getUniqueTasks(), Activity.FACTORY, Activity.SORTER, this, tasks);
	
			// Links are initialised in a second pass, after add has put every Activity into the
			// tasks catalog.
			for (Activity activity : tasks.getSOs()) {
				
				activity.initLinks(this);
			}
		}
		index = 0;
		for (UniqueTask task : tasks.getList()) {

			tasks.getSO(task).setId(index++);
		}
		
		
		// ID maps are built once every catalog is filled; conditions, profiles, rules and links
		// are not filled directly by this constructor.
		conditions.buildIDMaps();
		resources.buildIDMaps();
		profiles.buildIDMaps();
		rules.buildIDMaps();
		tasks.buildIDMaps();
		skills.buildIDMaps();
		projects.buildIDMaps();
		links.buildIDMaps();
		
		if (LOG) { 
			
			RandomAccessFile file = null;
			try {

				// The file is opened for writing without truncation, so setLength below cuts any
				// longer earlier content down to the new byte count.
				file = new RandomAccessFile("scheduler-log.html", "rw");
				StringBuilder b = new StringBuilder();
				b.append(tasks.getHTMLLog());
				byte[] bytes = b.toString().getBytes("UTF-8");

				file.setLength(bytes.length);
				// The content is written as UTF-8 bytes.
				file.write(bytes);
				file.close();

			} catch (IOException e) {

				logger.error("Error",e);
			} finally {

				if (file != null) {
					try {
						file.close();
					} catch (IOException e) {
						logger.error("Error",e);
					}
				}
			}
		}
	}
	
	
	/**
	 * Releases every catalog, then the context if present. The day schedule list is cleared in
	 * place, so a list obtained earlier from getDaySchedule also becomes empty.
	 */
	public void drop() {
		
		conditions.drop();
		resources.drop();
		profiles.drop();
		rules.drop();
		tasks.drop();
		skills.drop();
		projects.drop();
		links.drop();
		if (context != null) {
			context.drop();
		}
		daySchedule.clear();
	}

	
	public Catalog<Condition, Ability> getConditions() {
		
		return conditions;
	}
	
	public Catalog<SimpleResource, AvailableProfile> getResources() {
		
		return resources;
	}
	
	public Catalog<UniqueTask, Activity> getTasks() {

		return tasks;
	}

	public Catalog<Project, ProjectActivity> getProjects() {

		return projects;
	}

	Catalog<RequirementMatchingRule, Rule> getRules() {
		
		return rules;
	}
	
	public Catalog<RequiredProfile, RequestedProfile> getProfiles() {
		
		return profiles;
	}
	
	public Catalog<Skill, Talent> getSkills() {
		
		return skills;
	}

	public Catalog<TaskConstraintLink, Link> getLinks() {
		
		return links;
	}
	
	/**
	 * Wraps the single object in a set and returns the first result; if the factory throws
	 * InstantiationException, the returned list is empty and get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public static <M extends ModelObject, S extends SchedulingObject<M>> S add(
			M modelObject, Factory<M, S> factory, ObjectSorter<S> sorter,
			SchedulingModel model, Catalog<M, S> catalog) {

		Set<M> set = new HashSet<M>();
		set.add(modelObject);

		return add(set, factory, sorter, model, catalog).get(0);
	}

	/**
	 * Turns each model object into its scheduling object, reusing the one already in the catalog,
	 * sorts the results with sorter and registers each under its model object. Objects whose
	 * factory throws InstantiationException are logged and left out. An empty input returns an
	 * empty list without touching the catalog.
	 */
	public static <M extends ModelObject, S extends SchedulingObject<M>> List<S> add(
			Set<M> modelObjects, Factory<M, S> factory,
			ObjectSorter<S> sorter, SchedulingModel model, Catalog<M, S> catalog) {

		if (modelObjects.isEmpty()) {
			return new ArrayList<S>(0);
		}

		// Sorting loses the pairing between model and scheduling objects, so this map restores it
		// by id; it depends on each scheduling object's getCoreId equalling its model object's
		// getId.
		Map<String, M> map = new HashMap<String, M>();
		// Being sets, duplicates collapse to one entry each.
		Set<S> set = new HashSet<S>();
		for (M mo : modelObjects) {

			try {
				S so;
				if (catalog.contains(mo)) {

					so = catalog.getSO(mo);
				} else {

					so = factory.create(mo, model);
				}
				map.put(mo.getId(), mo);
				set.add(so);

			} catch (InstantiationException e) {

				logger.warn("MO " + mo
						+ " can not be part of the model : " + e.getMessage());
			}
		}

		List<S> list = sorter.sort(set);

		// Objects that were already in the catalog are passed to addEntry again.
		for (S so : list) {
			catalog.addEntry(map.get(so.getCoreId()), so);
		}

		return list;
	}
	
	/**
	 * Concatenates the content of every catalog except conditions and rules.
	 */
	public String getContents() {
		
		StringBuilder sb = new StringBuilder("Scheduling model");
		
		sb.append("Tasks ").append(tasks.getContent());
		sb.append("\nProjects ").append(projects.getContent());
		sb.append("\nLinks ").append(links.getContent());
		sb.append("\nProfiles ").append(profiles.getContent());
		sb.append("\nSkills ").append(skills.getContent());
		sb.append("\nResources ").append(resources.getContent());
		
		return sb.toString();
	}
	
	boolean isSkillsUsed() {
		
		return skillsUsed;
	}
	
	/**
	 * Without a context every resource gets priority 1; otherwise the ABSOLUTE user priority is
	 * computed from the list rpa supplies.
	 */
	int getResourcePriority(SimpleResource resource) {
		
		if (context == null) {
			return 1;
		}
		return resourcePriorities.getPriority(resource, rpa);
		
	}


	/**
	 * Without a context every task gets priority 1; otherwise the SCOPED user priority is computed
	 * from the path-to-root priorities tpa supplies.
	 */
	int getTaskPriority(UniqueTask task) {
		
		if (context == null) {
			return 1;
		}

		return taskPriorities.getPriority(task, tpa);
	}
	

	/**
	 * Returns the priorities of the scheduler tasks on the node's path to the root of the task
	 * selection, in the order getPathToRoot gives them.
	 */
	private class TaskPriorityAccessor implements PriorityAccessor<Task> {

		@Override
		public List<Integer> getPriorities(Task node) {

			List<SchedulerTask> list = taskSelection.getPathToRoot(node);
			List<Integer> priorities = new ArrayList<Integer>(list.size());

			for (SchedulerTask st : list) {

				priorities.add(st.getPriority());
			}

			return priorities;
		}
	}

	/**
	 * Returns a one-element list: the priority of the resource's option in the configured resource
	 * selection, or 0 when it has none. It dereferences the context, which getResourcePriority
	 * checks for null first.
	 */
	private class ResourcePriorityAccessor implements PriorityAccessor<AbstractResource> {

		@Override
		public List<Integer> getPriorities(AbstractResource node) {
			List<Integer> list = new ArrayList<Integer>(1);

			ResourceOption option = context.getConfig().getResourceSelection().get(node);

			if (option == null) {
				
				list.add(0);
				
			} else {
				
				list.add(option.getPriority());
			}

			return list;
		}

	}
	
	UnitConverter getUnitConverter() {
		
		return unitConverter;
	}
	
	/**
	 * Empty when the model was built without a context.
	 */
	List<IInterval> getDaySchedule() {
		
		return daySchedule;
	}
	
	PlannerContext getContext() {
		
		return context;
	}
	private Duration getMinimumLength() {
		
		long max = 0;
		
		for (Activity activity : tasks.getSOs()) {
			
			max = Math.max(max, activity.getMinimumLength().getMillis());
		}
		
		return new Duration(max);
	}
}

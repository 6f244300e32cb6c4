/*
 * Turns core model objects (tasks, resources, requirements, skills, schedules, coefficients,
 * contexts, progress records, users and planner options) into facade wrappers and, for the types
 * built through the generic create, keeps one wrapper per core id in a shared map. Typed dispatch
 * methods pick the facade class with instanceof chains, then call the private generic create. That
 * method reuses a registered facade, refreshing its core object when the facade is updatable, or
 * builds one by reflection and registers it. Collection variants loop over the same single-object
 * methods, so they share the cache. onDelete, onDeleteAll and update keep the map in step with the
 * core model, and the last methods convert facade filters and level ranges back to core objects.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.coefficient.CoefficientFolder;
import com.teldenex.services.core.bo.coefficient.DisruptionCoefficient;
import com.teldenex.services.core.bo.coefficient.EfficiencyCoefficient;
import com.teldenex.services.core.bo.coefficient.HolidayCoefficient;
import com.teldenex.services.core.bo.coefficient.IllnessCoefficient;
import com.teldenex.services.core.bo.coefficient.QualityCoefficient;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.coefficient.StockCoefficient;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.bo.document.OuterDocument;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.RequirementMatchingRule;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.ScheduleRule;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.filter.requirement.CompositeRequirementFilter;
import com.teldenex.services.core.filter.resource.CompositeResourceFilter;
import com.teldenex.services.core.filter.task.CompositeScheduledTaskFilter;
import com.teldenex.services.core.filter.task.CompositeTaskFilter;
import com.teldenex.services.core.planner.FilteredTaskScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.facade.filter.RequirementFilter;
import com.teldenex.services.facade.filter.ResourceFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every facade built through create is registered in the one shared instance, so a core object
 * reached through different methods resolves to the same facade instance. For example, a
 * SingleTask reached through createFacadeTask or through createFacadeSingleTask gives the same
 * facade.
 */
public class Factory {

	/**
	 * Classifies a Skill by its numeric priority: ROLE matches priority 1 and SKILL matches
	 * priority 2. A skill with any other priority matches neither constant.
	 * createFacadeSkillLeaves and createFacadeRoleLeaves then drop it, while
	 * createFacadeSimpleSkill treats it as a plain skill.
	 */
	static enum FacadeSkillType {
		ROLE(1), SKILL(2);

		private final int priority;

		FacadeSkillType(int priority) {
			this.priority = priority;
		}

		/**
		 * Plain equality on the priority number with no range or ordering, so a skill with
		 * priority 3 is neither a role nor a skill here.
		 */
		boolean is(Skill skill) {
			if (skill.getPriority() == priority)
				return true;
			return false;
		}

		int getPriority() {
			return priority;
		}
	}

	private static Factory instance = null;

	/**
	 * Lazily builds the single instance. The method is static and synchronized, so concurrent
	 * first calls cannot create two factories and thus two separate facade maps.
	 */
	public static synchronized Factory getInstance() {
		if (instance == null)
			instance = new Factory();
		return instance;
	}

	/**
	 * Facade registry keyed by the id of the wrapped core object, not by the core object itself. A
	 * fresh core instance carrying an existing id therefore resolves to the facade already
	 * registered. Entries are added in validateCandidate and removed only by onDelete and
	 * onDeleteAll.
	 */
	private final Map<String, TrackedFacadeObject> map = new HashMap<String, TrackedFacadeObject>();

	private Factory() {
	}

	@SuppressWarnings("unchecked")
	private <E extends TrackedFacadeObject> E validateCandidate(E candidate) {
		if (map.containsKey(candidate.getInnerObject().getId())) {
			return (E) map.get(candidate.getInnerObject().getId());
		}
		map.put(candidate.getInnerObject().getId(), candidate);
		return candidate;
	}

	/**
	 * Returns null when the id was never registered or has been removed by onDelete or
	 * onDeleteAll.
	 */
	private TrackedFacadeObject getFacadeObject(ModelObject mo) {
		return map.get(mo.getId());
	}

	/**
	 * Detaches the facade from its core object and unregisters it, so a later create for the
	 * deleted object (an import reporting what it replaced) wraps it afresh. Ids with no facade are ignored.
	 */
	public void onDelete(ModelObject mo) {
		// map.remove returns the removed facade, so detaching and unregistering act on the same
		// instance. The containsKey check keeps remove from returning null for unknown ids.
		if (map.containsKey(mo.getId()))
			map.remove(mo.getId()).breakCoreReferences();
	}

	/**
	 * Detaches every registered facade before clearing the map. Facades still held by callers stay
	 * alive but lose their core references, and any later create call builds new ones.
	 */
	public void onDeleteAll() {
		for (TrackedFacadeObject tfo : map.values())
			tfo.breakCoreReferences();
		map.clear();
	}

	/**
	 * Hands the passed core object to the facade registered under the same id. Ids with no facade,
	 * and facades that are not updatable, are left untouched, and nothing is created here.
	 */
	public void update(ModelObject mo) {
		TrackedFacadeObject object = map.get(mo.getId());
		if (object == null)
			return;
		if (!(object instanceof UpdatableTrackedFacadeObject))
			return;
		((UpdatableTrackedFacadeObject) object).updateCoreObject(mo);
	}

	/**
	 * The first matching instanceof test decides, so the order UniqueTask, TaskGroup, Project,
	 * ProjectFolder matters for any object that passes more than one test. A task of another type
	 * yields null rather than an exception.
	 */
	public FacadeTask createFacadeTask(Task task) {
		if (task == null)
			return null;
		if (task instanceof UniqueTask)
			return createFacadeUniqueTask((UniqueTask) task);
		if (task instanceof TaskGroup)
			return createFacadeTaskGroup((TaskGroup) task);
		if (task instanceof Project)
			return createFacadeProjectTask((Project) task);
		if (task instanceof ProjectFolder)
			return createFacadeProjectFolder((ProjectFolder) task);
		return null;
	}

	/**
	 * Splits unique tasks into single tasks, including recurrent ones (see
	 * createFacadeSingleTask), and milestones. Any other UniqueTask subtype gives null.
	 */
	FacadeUniqueTask createFacadeUniqueTask(UniqueTask task) {
		if (task == null)
			return null;
		if (task instanceof SingleTask)
			return createFacadeSingleTask((SingleTask) task);
		if (task instanceof Milestone)
			return createFacadeMilestone((Milestone) task);
		return null;
	}

	/**
	 * Tests folder first, then resource and task coefficients, each delegated to its own
	 * dispatcher. Unknown kinds give null.
	 */
	public FacadeCoefficient createFacadeCoefficient(Coefficient coeff) {
		if (coeff == null)
			return null;
		if (coeff instanceof CoefficientFolder)
			return createFacadeCoefficientFolder((CoefficientFolder) coeff);
		if (coeff instanceof ResourceCoefficient)
			return createFacadeResourceCoefficient((ResourceCoefficient) coeff);
		if (coeff instanceof TaskCoefficient)
			return createFacadeTaskCoefficient((TaskCoefficient) coeff);
		return null;
	}

	FacadeCoefficientFolder createFacadeCoefficientFolder(CoefficientFolder folder) {
		return create(FacadeCoefficientFolder.class, folder);
	}

	/**
	 * Unlike the task and coefficient dispatchers, an unrecognised schedule type is an error here.
	 * It throws IllegalArgumentException naming the runtime class instead of returning null.
	 */
	public FacadeAbstractSchedule createFacadeAbstractSchedule(AbstractSchedule schedule) {
		if (schedule == null)
			return null;
		if (schedule instanceof Schedule)
			return createFacadeSchedule((Schedule) schedule);
		if (schedule instanceof ScheduleFolder)
			return createFacadeScheduleFolder((ScheduleFolder) schedule);
		throw new IllegalArgumentException("Unhandled class : " + schedule.getClass().getName());
	}

	/**
	 * Only StandardWeeklySchedule is handled; any other Schedule subtype throws. This also makes
	 * createFacadeSchedules and createFacadeObject throw for such schedules.
	 */
	FacadeSchedule createFacadeSchedule(Schedule schedule) {
		if (schedule == null)
			return null;
		if (schedule instanceof StandardWeeklySchedule)
			return createFacadeStandardWeeklySchedule((StandardWeeklySchedule) schedule);
		throw new IllegalArgumentException("Unhandled class : " + schedule.getClass().getName());
	}

	FacadeStandardWeeklySchedule createFacadeStandardWeeklySchedule(StandardWeeklySchedule schedule) {
		return create(FacadeStandardWeeklySchedule.class, schedule);
	}

	FacadeScheduleFolder createFacadeScheduleFolder(ScheduleFolder folder) {
		return create(FacadeScheduleFolder.class, folder);
	}

	/**
	 * Results go into a HashSet, so two input schedules sharing an id collapse into one cached
	 * facade. A null input element yields a null entry.
	 */
	public Set<FacadeSchedule> createFacadeSchedules(Set<Schedule> schedules) {
		Set<FacadeSchedule> set = new HashSet<FacadeSchedule>();
		for (Schedule schedule : schedules)
			set.add(createFacadeSchedule(schedule));
		return set;
	}

	Set<FacadeAbstractSchedule> createFacadeAbstractSchedules(Set<AbstractSchedule> schedules) {
		Set<FacadeAbstractSchedule> set = new HashSet<FacadeAbstractSchedule>();
		for (AbstractSchedule schedule : schedules)
			set.add(createFacadeAbstractSchedule(schedule));
		return set;
	}

	/**
	 * Tested in the order illness, efficiency, holiday, stock; a holiday coefficient is wrapped as
	 * FacadeVacationsCoefficient. Unlisted resource coefficient types give null.
	 */
	public FacadeResourceCoefficient createFacadeResourceCoefficient(ResourceCoefficient coeff) {
		if (coeff == null)
			return null;
		if (coeff instanceof IllnessCoefficient)
			return createFacadeIllnessCoefficient((IllnessCoefficient) coeff);
		if (coeff instanceof EfficiencyCoefficient)
			return createFacadeEfficiencyCoefficient((EfficiencyCoefficient) coeff);
		if (coeff instanceof HolidayCoefficient)
			return createFacadeHolidayCoefficient((HolidayCoefficient) coeff);
		if (coeff instanceof StockCoefficient)
			return createFacadeStockCoefficient((StockCoefficient) coeff);
		return null;
	}

	FacadeIllnessCoefficient createFacadeIllnessCoefficient(IllnessCoefficient coeff) {
		return create(FacadeIllnessCoefficient.class, coeff);
	}

	FacadeEfficiencyCoefficient createFacadeEfficiencyCoefficient(EfficiencyCoefficient coeff) {
		return create(FacadeEfficiencyCoefficient.class, coeff);
	}

	FacadeVacationsCoefficient createFacadeHolidayCoefficient(HolidayCoefficient coeff) {
		return create(FacadeVacationsCoefficient.class, coeff);
	}

	FacadeStockCoefficient createFacadeStockCoefficient(StockCoefficient coeff) {
		return create(FacadeStockCoefficient.class, coeff);
	}

	/**
	 * Quality first, then disruption; other task coefficient types, and null, give null.
	 */
	public FacadeTaskCoefficient createFacadeTaskCoefficient(TaskCoefficient coeff) {
		if (coeff == null)
			return null;
		if (coeff instanceof QualityCoefficient)
			return createFacadeQualityCoefficient((QualityCoefficient) coeff);
		if (coeff instanceof DisruptionCoefficient)
			return createFacadeDisruptionCoefficient((DisruptionCoefficient) coeff);
		return null;
	}

	FacadeQualityCoefficient createFacadeQualityCoefficient(QualityCoefficient coeff) {
		return create(FacadeQualityCoefficient.class, coeff);
	}

	FacadeDisruptionCoefficient createFacadeDisruptionCoefficient(DisruptionCoefficient coeff) {
		return create(FacadeDisruptionCoefficient.class, coeff);
	}

	FacadeProjectTask createFacadeProjectTask(Project task) {
		return create(FacadeProjectTask.class, task);
	}

	FacadeProjectFolder createFacadeProjectFolder(ProjectFolder task) {
		return create(FacadeProjectFolder.class, task);
	}

	/**
	 * Both overloads go straight to the generic create and keep the input collection kind. The
	 * List form preserves order and duplicates, and the Set form collapses projects with the same
	 * id.
	 */
	public List<FacadeProjectTask> createFacadeProjects(List<Project> projects) {
		return create(FacadeProjectTask.class, projects);
	}

	public Set<FacadeProjectTask> createFacadeProjects(Set<Project> projects) {
		return create(FacadeProjectTask.class, projects);
	}

	/**
	 * RecurrentTask is tested before the generic path so recurrent tasks get FacadeRecurrentTask.
	 * A null task fails the instanceof test, and create then returns null.
	 */
	FacadeSingleTask createFacadeSingleTask(SingleTask task) {
		if (task instanceof RecurrentTask)
			return createFacadeRecurrentTask((RecurrentTask) task);
		return create(FacadeSingleTask.class, task);
	}

	FacadeRecurrentTask createFacadeRecurrentTask(RecurrentTask task) {
		return create(FacadeRecurrentTask.class, task);
	}

	FacadeTaskGroup createFacadeTaskGroup(TaskGroup task) {
		return create(FacadeTaskGroup.class, task);
	}

	FacadeMilestone createFacadeMilestone(Milestone task) {
		return create(FacadeMilestone.class, task);
	}

	/**
	 * Each element goes through the dispatcher, so mixed task types are handled. Tasks of
	 * unhandled types add a null entry, and tasks sharing an id produce one facade.
	 */
	public Set<FacadeTask> createFacadeTasks(Set<Task> tasks) {
		Set<FacadeTask> set = new HashSet<FacadeTask>();
		for (Task t : tasks) {
			set.add(createFacadeTask(t));
		}
		return set;
	}

	Set<FacadeSingleTask> createFacadeSingleTasks(Set<SingleTask> tasks) {
		Set<FacadeSingleTask> set = new HashSet<FacadeSingleTask>();
		for (SingleTask t : tasks) {
			set.add(createFacadeSingleTask(t));
		}
		return set;
	}

	/**
	 * List variant: keeps input order and length, including null results that the Set variants
	 * would merge.
	 */
	List<FacadeSingleTask> createFacadeSingleTasks(List<SingleTask> tasks) {
		List<FacadeSingleTask> set = new LinkedList<FacadeSingleTask>();
		for (SingleTask t : tasks) {
			set.add(createFacadeSingleTask(t));
		}
		return set;
	}

	Set<FacadeUniqueTask> createFacadeUniqueTasks(Set<UniqueTask> tasks) {
		Set<FacadeUniqueTask> set = new HashSet<FacadeUniqueTask>();
		for (UniqueTask t : tasks) {
			set.add(createFacadeUniqueTask(t));
		}
		return set;
	}

	/**
	 * Accepts a list of any Task subtype and gives one entry per input position, in the same
	 * order.
	 */
	public List<FacadeTask> createFacadeTasksList(List<? extends Task> tasks) {
		List<FacadeTask> set = new LinkedList<FacadeTask>();
		for (Task t : tasks) {
			set.add(createFacadeTask(t));
		}
		return set;
	}

	public List<FacadeAbstractSchedule> createFacadeAbstractSchedulesList(List<? extends AbstractSchedule> schedules) {
		List<FacadeAbstractSchedule> set = new LinkedList<FacadeAbstractSchedule>();
		for (AbstractSchedule t : schedules) {
			set.add(createFacadeAbstractSchedule(t));
		}
		return set;
	}

	public List<FacadeCoefficient> createFacadeCoefficientsList(List<? extends Coefficient> tasks) {
		List<FacadeCoefficient> set = new LinkedList<FacadeCoefficient>();
		for (Coefficient t : tasks) {
			set.add(createFacadeCoefficient(t));
		}
		return set;
	}

	public Set<FacadeCoefficient> createFacadeCoefficients(Set<? extends Coefficient> tasks) {
		Set<FacadeCoefficient> set = new HashSet<FacadeCoefficient>();
		for (Coefficient t : tasks) {
			set.add(createFacadeCoefficient(t));
		}
		return set;
	}

	public Set<FacadeResourceCoefficient> createFacadeResourceCoefficients(Set<? extends ResourceCoefficient> tasks) {
		Set<FacadeResourceCoefficient> set = new HashSet<FacadeResourceCoefficient>();
		for (ResourceCoefficient t : tasks) {
			set.add(createFacadeResourceCoefficient(t));
		}
		return set;
	}

	public Set<FacadeTaskCoefficient> createFacadeTaskCoefficients(Set<? extends TaskCoefficient> tasks) {
		Set<FacadeTaskCoefficient> set = new HashSet<FacadeTaskCoefficient>();
		for (TaskCoefficient t : tasks) {
			set.add(createFacadeTaskCoefficient(t));
		}
		return set;
	}

	/**
	 * Elements are typed Requirement here, so overload resolution picks the package-private
	 * createFacadeRequirement(Requirement), which goes through the cached create.
	 */
	public Set<FacadeRequirement> createFacadeRequirements(Set<? extends Requirement> reqs) {
		Set<FacadeRequirement> set = new HashSet<FacadeRequirement>();
		for (Requirement t : reqs) {
			set.add(createFacadeRequirement(t));
		}
		return set;
	}

	/**
	 * Elements are typed AbstractRequirement, so the public
	 * createFacadeRequirement(AbstractRequirement) is chosen. It constructs a new
	 * FacadeRequirement for each Requirement without consulting or filling the map, and yields
	 * null for other AbstractRequirement kinds.
	 */
	public Set<FacadeRequirement> createFacadeAbstractRequirements(Set<? extends AbstractRequirement> reqs) {
		Set<FacadeRequirement> set = new HashSet<FacadeRequirement>();
		for (AbstractRequirement t : reqs) {
			set.add(createFacadeRequirement(t));
		}
		return set;
	}

	/**
	 * Presized ArrayList of the input size. It uses the same per-element overload as
	 * createFacadeAbstractRequirements, so output order matches input order.
	 */
	public List<FacadeRequirement> createFacadeAbstractRequirementsList(List<? extends AbstractRequirement> reqs) {
		List<FacadeRequirement> set = new ArrayList<FacadeRequirement>(reqs.size());
		for (AbstractRequirement t : reqs) {
			set.add(createFacadeRequirement(t));
		}
		return set;
	}

	public List<FacadeRequirement> createFacadeRequirements(List<? extends Requirement> reqs) {
		List<FacadeRequirement> set = new ArrayList<FacadeRequirement>(reqs.size());
		for (Requirement t : reqs) {
			set.add(createFacadeRequirement(t));
		}
		return set;
	}

	/**
	 * Builds the facade directly with new, so each call returns a distinct object even for the
	 * same requirement. Non-Requirement subtypes, and null, give null.
	 */
	public FacadeRequirement createFacadeRequirement(AbstractRequirement req) {
		if (req instanceof Requirement)
			return new FacadeRequirement((Requirement) req);
		return null;
	}

	/**
	 * Keys are typed Requirement, so the cached overload wraps them, and values are copied
	 * unchanged. If two keys yield the same facade, the entry visited later overwrites the earlier
	 * one.
	 */
	public <E> Map<FacadeRequirement, E> createFacadeRequirementsMap(Map<? extends Requirement, E> reqs) {
		Map<FacadeRequirement, E> rmap = new HashMap<FacadeRequirement, E>(reqs.size());
		for (Map.Entry<? extends Requirement, E> t : reqs.entrySet()) {
			rmap.put(createFacadeRequirement(t.getKey()), t.getValue());
		}
		return rmap;
	}

	/**
	 * Each key goes through createFacadeSimpleResource, so a key that is neither a
	 * PermanentResource nor a ResourceSet becomes a null key.
	 */
	public <E> Map<FacadeSimpleResource, E> createFacadeResourceSetsMap(Map<? extends SimpleResource, E> reqs) {
		Map<FacadeSimpleResource, E> rmap = new HashMap<FacadeSimpleResource, E>(reqs.size());
		for (Map.Entry<? extends SimpleResource, E> t : reqs.entrySet()) {
			rmap.put(createFacadeSimpleResource(t.getKey()), t.getValue());
		}
		return rmap;
	}

	public <E> Map<FacadeSingleTask, E> createFacadeSingleTasksMap(Map<? extends SingleTask, E> reqs) {
		Map<FacadeSingleTask, E> rmap = new HashMap<FacadeSingleTask, E>(reqs.size());
		for (Map.Entry<? extends SingleTask, E> t : reqs.entrySet()) {
			rmap.put(createFacadeSingleTask(t.getKey()), t.getValue());
		}
		return rmap;
	}

	FacadeRequirement createFacadeRequirement(Requirement req) {
		return create(FacadeRequirement.class, req);
	}

	FacadePermanentRequirement createFacadePermanentRequirement(PermanentRequirement req) {
		return create(FacadePermanentRequirement.class, req);
	}

	/**
	 * ResourceGroup is tested before SimpleResource; other AbstractResource types give null.
	 */
	public FacadeResource createFacadeResource(AbstractResource abstractResource) {
		if (abstractResource == null)
			return null;
		if (abstractResource instanceof ResourceGroup)
			return createFacadeResourceGroup((ResourceGroup) abstractResource);
		if (abstractResource instanceof SimpleResource)
			return createFacadeSimpleResource((SimpleResource) abstractResource);
		return null;
	}

	/**
	 * There is no explicit null check: null fails both tests and falls through to return null.
	 */
	FacadeSimpleResource createFacadeSimpleResource(SimpleResource abstractResource) {
		if (abstractResource instanceof PermanentResource)
			return createFacadePermanentResource((PermanentResource) abstractResource);
		if (abstractResource instanceof ResourceSet)
			return createFacadeResourceSet((ResourceSet) abstractResource);
		return null;
	}

	FacadeResourceSet createFacadeResourceSet(ResourceSet resource) {
		return create(FacadeResourceSet.class, resource);
	}

	FacadePermanentResource createFacadePermanentResource(PermanentResource resource) {
		return create(FacadePermanentResource.class, resource);
	}

	FacadeResourceGroup createFacadeResourceGroup(ResourceGroup resource) {
		return create(FacadeResourceGroup.class, resource);
	}

	public Set<FacadeResource> createFacadeResources(Set<? extends AbstractResource> abstractResources) {
		Set<FacadeResource> set = new HashSet<FacadeResource>();
		for (AbstractResource res : abstractResources)
			set.add(createFacadeResource(res));
		return set;
	}

	public Set<FacadeSimpleResource> createFacadeResourceSets(Set<SimpleResource> abstractResources) {
		Set<FacadeSimpleResource> set = new HashSet<FacadeSimpleResource>();
		for (SimpleResource res : abstractResources)
			set.add(createFacadeSimpleResource(res));
		return set;
	}

	/**
	 * Keys are already ResourceSet, so they skip the simple-resource dispatch and go straight to
	 * the cached create.
	 */
	public <E> Map<FacadeResourceSet, E> createFacadeResourceSets(Map<ResourceSet, E> resources) {
		Map<FacadeResourceSet, E> rmap = new HashMap<FacadeResourceSet, E>();
		for (Map.Entry<ResourceSet, E> entry : resources.entrySet()) {
			rmap.put(createFacadeResourceSet(entry.getKey()), entry.getValue());
		}
		return rmap;
	}

	public <E> Map<FacadeSingleTask, E> createFacadeSingleTaskMap(Map<SingleTask, E> tasks) {
		Map<FacadeSingleTask, E> rmap = new HashMap<FacadeSingleTask, E>();
		for (Map.Entry<SingleTask, E> entry : tasks.entrySet()) {
			rmap.put(createFacadeSingleTask(entry.getKey()), entry.getValue());
		}
		return rmap;
	}

	public List<FacadeResource> createFacadeResourcesList(List<? extends AbstractResource> abstractResources) {
		List<FacadeResource> set = new LinkedList<FacadeResource>();
		for (AbstractResource res : abstractResources)
			set.add(createFacadeResource(res));
		return set;
	}

	public List<FacadeSimpleResource> createFacadeResourceSetsList(List<? extends SimpleResource> abstractResources) {
		List<FacadeSimpleResource> set = new LinkedList<FacadeSimpleResource>();
		for (SimpleResource res : abstractResources)
			set.add(createFacadeSimpleResource(res));
		return set;
	}

	/**
	 * Not cached: every call wraps the link in a new FacadeTaskConstraintLink.
	 */
	public FacadeTaskConstraintLink createFacadeLink(TaskConstraintLink tcl) {
		if (tcl == null)
			return null;
		return new FacadeTaskConstraintLink(tcl);
	}

	public Set<FacadeTaskConstraintLink> createFacadeLinks(Set<TaskConstraintLink> tcl) {
		Set<FacadeTaskConstraintLink> set = new HashSet<FacadeTaskConstraintLink>();
		for (TaskConstraintLink link : tcl)
			set.add(createFacadeLink(link));
		return set;
	}

	/**
	 * Leaf skills go through createFacadeSimpleSkill, which picks FacadeRole or FacadeSkill by
	 * priority. Folders get FacadeSkillFolder, and anything else gives null.
	 */
	public FacadeAbstractSkill createFacadeSkill(AbstractSkill skill) {
		if (skill == null)
			return null;
		if (skill instanceof Skill)
			return createFacadeSimpleSkill((Skill) skill);
		if (skill instanceof SkillFolder)
			return createFacadeSkillFolder((SkillFolder) skill);
		return null;
	}

	FacadeSkillFolder createFacadeSkillFolder(SkillFolder folder) {
		return create(FacadeSkillFolder.class, folder);
	}

	/**
	 * CategoryFolder is tested before Category, so the first match decides for an object that
	 * passes both tests.
	 */
	public FacadeAbstractCategory createFacadeAbstractCategory(AbstractCategory category) {
		if (category == null)
			return null;
		else if (category instanceof CategoryFolder)
			return createFacadeCategoryFolder((CategoryFolder) category);
		else if (category instanceof Category)
			return createFacadeSimpleCategory((Category) category);
		return null;
	}

	FacadeCategoryFolder createFacadeCategoryFolder(CategoryFolder folder) {
		return create(FacadeCategoryFolder.class, folder);
	}

	/**
	 * Accepts any Collection, including lists; skills that yield the same facade collapse in the
	 * HashSet.
	 */
	public Set<FacadeAbstractSkill> createFacadeSkills(Collection<? extends AbstractSkill> skills) {
		Set<FacadeAbstractSkill> set = new HashSet<FacadeAbstractSkill>();
		for (AbstractSkill skl : skills)
			set.add(createFacadeSkill(skl));
		return set;
	}

	public List<FacadeAbstractSkill> createFacadeSkillsList(List<? extends AbstractSkill> skills) {
		List<FacadeAbstractSkill> set = new ArrayList<FacadeAbstractSkill>(skills.size());
		for (AbstractSkill skl : skills)
			set.add(createFacadeSkill(skl));
		return set;
	}

	public List<FacadeAbstractCategory> createFacadeCategoriesList(List<? extends AbstractCategory> categories) {
		List<FacadeAbstractCategory> set = new ArrayList<FacadeAbstractCategory>(categories.size());
		for (AbstractCategory skl : categories)
			set.add(createFacadeAbstractCategory(skl));
		return set;
	}

	Set<FacadeAbstractCategory> createFacadeCategories(Set<? extends AbstractCategory> categories) {
		Set<FacadeAbstractCategory> set = new HashSet<FacadeAbstractCategory>(categories.size());
		for (AbstractCategory skl : categories)
			set.add(createFacadeAbstractCategory(skl));
		return set;
	}

	Set<FacadeCategory> createFacadeSimpleCategories(Set<Category> categories) {
		Set<FacadeCategory> set = new HashSet<FacadeCategory>(categories.size());
		for (Category skl : categories)
			set.add(createFacadeSimpleCategory(skl));
		return set;
	}

	FacadeCategory createFacadeSimpleCategory(Category c) {
		return create(FacadeCategory.class, c);
	}

	/**
	 * Keeps only skills of priority 2 and wraps them through the Skill overload of
	 * createFacadeSkill. Roles and skills of other priorities are left out.
	 */
	public Set<FacadeSkill> createFacadeSkillLeaves(Collection<Skill> skills) {
		Set<FacadeSkill> set = new HashSet<FacadeSkill>();
		for (Skill skl : skills)
			if (FacadeSkillType.SKILL.is(skl))
				set.add(createFacadeSkill(skl));
		return set;
	}

	/**
	 * Mirror of createFacadeSkillLeaves for priority 1, wrapping each match as FacadeRole.
	 */
	public Set<FacadeRole> createFacadeRoleLeaves(Collection<Skill> skills) {
		Set<FacadeRole> set = new HashSet<FacadeRole>();
		for (Skill skl : skills)
			if (FacadeSkillType.ROLE.is(skl))
				set.add(createFacadeRole(skl));
		return set;
	}

	public FacadePfdExportProfile createFacadePfdExportProfile(PfdExportProfile profile) {
		return create(FacadePfdExportProfile.class, profile);
	}

	public List<FacadePfdExportProfile> createFacadePfdExportProfiles(List<PfdExportProfile> profiles) {
		return create(FacadePfdExportProfile.class, profiles);
	}

	/**
	 * Not cached: each call builds a new FacadeTaskAllocation bound to the given scheduler. A null
	 * allocation gives null.
	 */
	public FacadeTaskAllocation createFacadeTaskAllocation(FilteredTaskScheduler scheduler, TaskAllocation ta) {
		if (ta == null)
			return null;
		return new FacadeTaskAllocation(scheduler, ta);
	}

	/**
	 * The first match wins in the order BaseContext, Context, BaseFolder, ContextFolder. The
	 * Context branch calls the public Context overload, which goes through create, and other
	 * AbstractContext types give null.
	 */
	public FacadeAbstractContext createFacadeContext(AbstractContext context) {
		if (context == null)
			return null;
		else if (context instanceof BaseContext)
			return createFacadeBaseContext((BaseContext) context);
		else if (context instanceof Context)
			return createFacadeContext((Context) context);
		else if (context instanceof BaseFolder)
			return createFacadeBaseFolder((BaseFolder) context);
		else if (context instanceof ContextFolder)
			return createFacadeContextFolder((ContextFolder) context);
		return null;
	}

	FacadeSingleTaskProgress createFacadeSingleTaskProgress(SingleTaskProgress tp) {
		return create(FacadeSingleTaskProgress.class, tp);
	}

	FacadeOccurrenceProgress createFacadeOccurrenceProgress(OccurrenceProgress tp) {
		return create(FacadeOccurrenceProgress.class, tp);
	}

	FacadeMilestoneProgress createFacadeMilestoneProgress(MilestoneProgress tp) {
		return create(FacadeMilestoneProgress.class, tp);
	}

	/**
	 * Progress records are tested as occurrence, single-task, then milestone. Any other
	 * TaskProgress still gets a facade, the generic FacadeTaskProgress, rather than null.
	 */
	FacadeTaskProgress createFacadeTaskProgress(TaskProgress tp) {
		if (tp == null)
			return null;
		if (tp instanceof OccurrenceProgress)
			return createFacadeOccurrenceProgress((OccurrenceProgress) tp);
		if (tp instanceof SingleTaskProgress)
			return createFacadeSingleTaskProgress((SingleTaskProgress) tp);
		if (tp instanceof MilestoneProgress)
			return createFacadeMilestoneProgress((MilestoneProgress) tp);
		return create(FacadeTaskProgress.class, tp);
	}
	Set<FacadeSingleTaskProgress> createFacadeSingleTaskProgressSet(Set<SingleTaskProgress> tp) {
		return create(FacadeSingleTaskProgress.class, tp);
	}
	Set<FacadeMilestoneProgress> createFacadeMilestoneProgressSet(Set<MilestoneProgress> tp) {
		return create(FacadeMilestoneProgress.class, tp);
	}
	/**
	 * Dispatches per element rather than calling the generic set create, so each record gets the
	 * facade class matching its own runtime type.
	 */
	Set<FacadeTaskProgress> createFacadeTaskProgressSet(Set<TaskProgress> tp) {
		Set<FacadeTaskProgress> set = new HashSet<FacadeTaskProgress>();
		for (TaskProgress p : tp) {
			set.add(createFacadeTaskProgress(p));
		}
		return set;
	}

	FacadeProgressSession createFacadeProgressSession(ProgressSession ps) {
		return create(FacadeProgressSession.class, ps);
	}

	List<FacadeProgressSession> createFacadeProgressSessionsList(List<ProgressSession> ps) {
		return create(FacadeProgressSession.class, ps);
	}

	/**
	 * Public overload for a concrete Context; callers holding only an AbstractContext reach it
	 * through the dispatcher above.
	 */
	public FacadeContext createFacadeContext(Context context) {
		return create(FacadeContext.class, context);
	}

	FacadeContextFolder createFacadeContextFolder(ContextFolder contextFolder) {
		return create(FacadeContextFolder.class, contextFolder);
	}

	FacadeBaseContext createFacadeBaseContext(BaseContext context) {
		return create(FacadeBaseContext.class, context);
	}

	/**
	 * Set overload of the generic builder: it wraps each element with the same facade class.
	 * Elements sharing an id give one facade, and a null element gives a null entry.
	 */
	private <E extends TrackedFacadeObject> Set<E> create(Class<E> klass, Set<? extends ModelObject> mos) {
		Set<E> set = new HashSet<E>();
		for (ModelObject mo : mos)
			set.add(create(klass, mo));
		return set;
	}

	/**
	 * List overload: presized to the input, and it keeps order and duplicates.
	 */
	private <E extends TrackedFacadeObject> List<E> create(Class<E> klass, List<? extends ModelObject> mos) {
		List<E> set = new ArrayList<E>(mos.size());
		for (ModelObject mo : mos)
			set.add(create(klass, mo));
		return set;
	}

	/**
	 * Central builder behind most typed methods. It looks in the cache first; otherwise it finds a
	 * one-argument declared constructor of klass that accepts the object, runs it, and registers
	 * the result. Example: two calls for core objects with the same id return the same facade, and
	 * the second call hands its newer core object to that facade if it is updatable.
	 */
	@SuppressWarnings("unchecked")
	private <E extends TrackedFacadeObject> E create(Class<E> klass, ModelObject innerObject) {
		// Null input yields null rather than an error, which lets the typed methods pass nulls
		// through.
		if (innerObject == null)
			return null;
		// The lookup is keyed by id alone; klass only matters when no facade is registered yet.
		E tfo = (E) getFacadeObject(innerObject);
		if (tfo != null) {
			// Refreshing makes the cached facade point at the instance the caller passed in,
			// rather than at an earlier object with the same id.
			if (tfo instanceof UpdatableTrackedFacadeObject)
				((UpdatableTrackedFacadeObject) tfo).updateCoreObject(innerObject);
			return tfo;
		}
		Constructor<E> cons = null;
		try {
			// Declared constructors include private and package-private ones, which is why
			// setAccessible is called below.
			for (Constructor<E> cs : (Constructor<E>[]) klass.getDeclaredConstructors()) {
				Class<?>[] parameters = cs.getParameterTypes();
				// A constructor qualifies when it takes exactly one parameter whose type accepts
				// the runtime object, so a constructor declared for a supertype also matches. If
				// several qualify, the one met last in the array is kept; getDeclaredConstructors
				// does not specify an order.
				if (parameters.length == 1 && parameters[0].isInstance(innerObject))
					cons = cs;
			}
		} catch (SecurityException e) {
			throw new IllegalArgumentException("Security issue", e);
		}
		// No matching constructor means klass cannot wrap this object type, and this is reported
		// as IllegalArgumentException.
		if (cons == null) {
			throw new IllegalArgumentException("Constructor not found");
		}
		// Needed because the matched constructor may be non-public.
		cons.setAccessible(true);
		// Every reflective failure is rethrown as IllegalArgumentException with the cause
		// attached. An exception thrown inside the facade constructor arrives wrapped in
		// InvocationTargetException.
		try {
			tfo = cons.newInstance(innerObject);
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("Unable to instanciate", e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("No access granted", e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Exception", e);
		}

		// Registration happens after construction, through validateCandidate. If a facade is
		// already registered for the id by then, that facade is returned instead of the new one.
		return validateCandidate(tfo);
	}

	/**
	 * List variant dispatching on each context's runtime type; unhandled types give null entries
	 * in their positions.
	 */
	public List<FacadeAbstractContext> createFacadeContexts(List<? extends AbstractContext> contexts) {
		List<FacadeAbstractContext> set = new LinkedList<FacadeAbstractContext>();
		for (AbstractContext skl : contexts)
			set.add(createFacadeContext(skl));
		return set;
	}

	/**
	 * Set variant that wraps every element as FacadeContext directly, without the type dispatch.
	 */
	public Set<FacadeContext> createFacadeContexts(Set<Context> contexts) {
		return create(FacadeContext.class, contexts);
	}

	/**
	 * Overload for values with no static model type. It recognises only tasks, requirements and
	 * resources, and a ModelObject-typed reference reaches the broader overload below instead.
	 */
	FacadeObject createFacadeObject(Object object) {
		if (object instanceof Task)
			return createFacadeTask((Task) object);
		if (object instanceof Requirement)
			return createFacadeRequirement((Requirement) object);
		if (object instanceof AbstractResource)
			return createFacadeResource((AbstractResource) object);
		return null;
	}

	/**
	 * Routes by the first matching base type. Requirements use the cached Requirement overload,
	 * schedules go through createFacadeSchedule and so throw unless they are
	 * StandardWeeklySchedule, and unlisted model types give null.
	 */
	FacadeObject createFacadeObject(ModelObject mo) {
		if (mo == null)
			return null;
		if (mo instanceof AbstractContext)
			return createFacadeContext((AbstractContext) mo);
		if (mo instanceof AbstractSkill)
			return createFacadeSkill((AbstractSkill) mo);
		if (mo instanceof Task)
			return createFacadeTask((Task) mo);
		if (mo instanceof Requirement)
			return createFacadeRequirement((Requirement) mo);
		if (mo instanceof AbstractResource)
			return createFacadeResource((AbstractResource) mo);
		if (mo instanceof TaskConstraintLink)
			return createFacadeLink((TaskConstraintLink) mo);
		if (mo instanceof Coefficient)
			return createFacadeCoefficient((Coefficient) mo);
		if (mo instanceof Schedule)
			return createFacadeSchedule((Schedule) mo);
		return null;
	}

	/**
	 * Keys go through the task dispatcher and values are copied unchanged. Keys that yield the
	 * same facade keep the value visited last, and unhandled task types become a null key.
	 */
	public <E> Map<FacadeTask, E> createFacadeTasksMap(Map<Task, E> tmap) {
		Map<FacadeTask, E> res = new HashMap<FacadeTask, E>();
		for (Map.Entry<Task, E> entry : tmap.entrySet()) {
			res.put(createFacadeTask(entry.getKey()), entry.getValue());
		}
		return res;
	}

	public <E> Map<FacadeResource, E> createFacadeResourcesMap(Map<AbstractResource, E> rmap) {
		Map<FacadeResource, E> res = new HashMap<FacadeResource, E>();
		for (Map.Entry<AbstractResource, E> entry : rmap.entrySet()) {
			res.put(createFacadeResource(entry.getKey()), entry.getValue());
		}
		return res;
	}

	FacadeOccurence createFacadeOccurrence(Occurrence occurrence) {
		return create(FacadeOccurence.class, occurrence);
	}

	List<FacadeOccurence> createFacadeOccurrences(List<Occurrence> occurrence) {
		return create(FacadeOccurence.class, occurrence);
	}

	FacadeLevel createFacadeLevel(Level level) {
		return create(FacadeLevel.class, level);
	}

	FacadeUser createFacadeUser(User user) {
		return create(FacadeUser.class, user);
	}

	List<FacadeUser> createFacadeUserList(List<User> users) {
		return create(FacadeUser.class, users);
	}

	public FacadeRecordedAction createFacadeRecordedAction(RecordedAction ra) {
		return create(FacadeRecordedAction.class, ra);
	}

	public List<FacadeRecordedAction> createFacadeRecordedActions(List<RecordedAction> ras) {
		return create(FacadeRecordedAction.class, ras);
	}

	FacadeLock createFacadeLock(Lock lock) {
		return create(FacadeLock.class, lock);
	}

	FacadeUserRole createFacadeUserRole(Role role) {
		return create(FacadeUserRole.class, role);
	}

	List<FacadeUserRole> createFacadeUserRoleList(List<Role> roles) {
		return create(FacadeUserRole.class, roles);
	}

	FacadeScheduleRule createFacadeScheduleRule(ScheduleRule rule) {
		return create(FacadeScheduleRule.class, rule);
	}

	Set<FacadeScheduleRule> createFacadeScheduleRules(Set<ScheduleRule> rules) {
		return create(FacadeScheduleRule.class, rules);
	}

	List<FacadeLevel> createFacadeLevels(List<Level> list) {
		List<FacadeLevel> levels = new ArrayList<FacadeLevel>(list.size());
		for (Level level : list) {
			levels.add(createFacadeLevel(level));
		}
		return levels;
	}

	/**
	 * Converts a facade level range back to core levels by unwrapping both ends. The empty check
	 * comes first, so from() and to() are read only on non-empty ranges, and an empty input gives
	 * an empty range of Level.
	 */
	Range<Level> createLevelRange(Range<FacadeLevel> range) {
		RangeFactory rf = new RangeFactory();
		if (range.isEmpty()) {
			return rf.createEmptyRange(Level.class);
		}
		return rf.createRange(range.from().getInnerObject(), range.to().getInnerObject());
	}

	/**
	 * Reverse of createLevelRange: wraps both ends through the cached level facades, so the same
	 * level at both ends yields the same FacadeLevel instance.
	 */
	Range<FacadeLevel> createFacadeLevelRange(Range<Level> range) {
		RangeFactory rf = new RangeFactory();
		if (range.isEmpty()) {
			return rf.createEmptyRange(FacadeLevel.class);
		}
		return rf.createRange(createFacadeLevel(range.from()), createFacadeLevel(range.to()));
	}

	/**
	 * Not cached: each call returns a new FacadeSkillLevelSet, and null gives null.
	 */
	public FacadeSkillLevelSet createFacadeSkillLevelSet(SkillLevelSet sls) {
		if (sls == null)
			return null;
		return new FacadeSkillLevelSet(sls);
	}

	Set<FacadeSkillLevelSet> createFacadeSkillLevelSets(Set<SkillLevelSet> list) {
		Set<FacadeSkillLevelSet> res = new HashSet<FacadeSkillLevelSet>(list.size());
		for (SkillLevelSet sls : list) {
			res.add(createFacadeSkillLevelSet(sls));
		}
		return res;
	}

	public List<FacadeSkillLevelSet> createFacadeSkillLevelSets(List<SkillLevelSet> list) {
		List<FacadeSkillLevelSet> res = new ArrayList<FacadeSkillLevelSet>(list.size());
		for (SkillLevelSet sls : list) {
			res.add(createFacadeSkillLevelSet(sls));
		}
		return res;
	}

	/**
	 * Priority 1 gives a FacadeRole; every other priority, including values other than 2, gives a
	 * FacadeSkill.
	 */
	FacadeSimpleSkill createFacadeSimpleSkill(Skill skill) {
		if (skill == null)
			return null;
		if (FacadeSkillType.ROLE.is(skill))
			return createFacadeRole(skill);
		return createFacadeSkill(skill);
	}

	FacadeSkill createFacadeSkill(Skill skill) {
		return create(FacadeSkill.class, skill);
	}

	FacadeRole createFacadeRole(Skill skill) {
		return create(FacadeRole.class, skill);
	}

	Set<FacadeSimpleSkill> createFacadeSimpleSkills(Set<Skill> skills) {
		Set<FacadeSimpleSkill> set = new HashSet<FacadeSimpleSkill>();
		for (Skill skill : skills)
			set.add(createFacadeSimpleSkill(skill));
		return set;
	}

	/**
	 * Not cached, like links and skill level sets; each call builds a new FacadeMatchingRule, and
	 * null gives null.
	 */
	FacadeMatchingRule createFacadeMatchingRule(RequirementMatchingRule rule) {
		if (rule == null)
			return null;
		return new FacadeMatchingRule(rule);
	}

	Set<FacadeMatchingRule> createFacadeMatchingRules(Set<RequirementMatchingRule> rules) {
		Set<FacadeMatchingRule> set = new HashSet<FacadeMatchingRule>();
		for (RequirementMatchingRule rule : rules)
			set.add(createFacadeMatchingRule(rule));
		return set;
	}

	FacadeTaskOption createFacadeTaskOption(TaskOption to) {
		return create(FacadeTaskOption.class, to);
	}

	List<FacadeTaskOption> createFacadeTaskOptionsList(List<TaskOption> options) {
		return create(FacadeTaskOption.class, options);
	}

	Set<FacadeTaskOption> createFacadeTaskOptions(Set<TaskOption> options) {
		return create(FacadeTaskOption.class, options);
	}

	FacadeResourceOption createFacadeResourceOption(ResourceOption to) {
		return create(FacadeResourceOption.class, to);
	}

	Set<FacadeResourceOption> createFacadeResourceOptions(Set<ResourceOption> options) {
		return create(FacadeResourceOption.class, options);
	}

	FacadeSchedulingConfig createFacadeSchedulingConfig(SchedulingConfig to) {
		return create(FacadeSchedulingConfig.class, to);
	}

	FacadeBaseFolder createFacadeBaseFolder(BaseFolder folder) {
		return create(FacadeBaseFolder.class, folder);
	}

	List<FacadeBaseFolder> createFacadeBaseFolders(List<BaseFolder> folder) {
		return create(FacadeBaseFolder.class, folder);
	}

	FacadeInnerDocument createFacadeInnerDocument(InnerDocument id) {
		return create(FacadeInnerDocument.class, id);
	}

	FacadeOuterDocument createFacadeOuterDocument(OuterDocument id) {
		return create(FacadeOuterDocument.class, id);
	}

	/**
	 * Unwraps facade filters into their core objects, position for position. Each element must be
	 * a FacadeObject or the cast throws ClassCastException, and a null element throws
	 * NullPointerException.
	 */
	ModelObject[] createFilterObjects(Filter[] filters) {
		ModelObject[] cf = new ModelObject[filters.length];
		for (int i = 0; i < cf.length; i++)
			cf[i] = ((FacadeObject) filters[i]).getInnerObject();
		return cf;
	}

	/**
	 * Rebuilds the composite on the core side with the same operator and the unwrapped child
	 * filters. The requirement and resource variants below follow the same pattern.
	 */
	CompositeTaskFilter createTaskFilter(CompositeFilter<TaskFilter> filter) {
		return new CompositeTaskFilter(filter.getOperator(), createFilterObjects(filter.getFilters()));
	}

	CompositeRequirementFilter createRequirementFilter(CompositeFilter<RequirementFilter> filter) {
		return new CompositeRequirementFilter(filter.getOperator(), createFilterObjects(filter.getFilters()));
	}

	/**
	 * Same unwrapping as the other filter builders, plus the scheduler passed through to the core
	 * filter.
	 */
	CompositeScheduledTaskFilter createScheduledTaskFilter(TaskScheduler scheduler,
			CompositeFilter<TaskFilter> filter) {
		return new CompositeScheduledTaskFilter(scheduler, filter.getOperator(), createFilterObjects(filter.getFilters()));
	}

	CompositeResourceFilter createResourceFilter(CompositeFilter<ResourceFilter> filter) {
		return new CompositeResourceFilter(filter.getOperator(), createFilterObjects(filter.getFilters()));
	}
}

/*
 * Wraps a persistent DAOContext and exposes its relations (tasks, resources, schedules,
 * coefficients, skills, categories, level sets, progress sessions, recorded actions, clusters,
 * planner) as wrapped domain objects. Each relation getter first asks the lazy loader to load the
 * matching attribute group, then wraps the DAO collection through PersistenceWrapper. Each
 * mutation runs inside Store.process with the objects it touches, and persistence failures come
 * back as CoreException. The class also caches the TASK and TEMPLATE root containers, a live and a
 * stored scheduler, and scheduler data; onDataReset and flushSchedulers drop these caches. From
 * the ordered progress sessions it builds per-period progress curves for a task subtree.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.Resetable;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ContextPlanner;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.LazyLoadingException;
import com.teldenex.services.core.lazy.ContextLazyLoader;
import com.teldenex.services.core.lazy.ContextLazyLoader.LazyAttribute;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.lazy.LazyLoader;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.planner.PlannerFactory;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.SavedSchedulerData;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.core.planner.SchedulerFactory;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.category.DAOAbstractCategory;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.schedule.DAOAbstractSchedule;
import com.teldenex.services.persistence.dao.skill.DAOAbstractSkill;
import com.teldenex.services.persistence.dao.skill.DAOSkillLevelSet;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * A context serves as a high level container for elements of the data model
 * that shares the same naming system.
 * <p>
 * Each context contains special and mandatory root containers dedicated to
 * Tasks and Templates.
 */

@MDClass(abbreviation = "Ctxt")
@NodeDescriptor(children = Context.class)
public class Context extends AbstractContext implements Lazy, Schedulable,
		Resetable, IContext {

	protected final static Logger logger = Logger.getLogger(Context.class);

	/**
	 * Persistent record that every getter reads and every transaction writes; set once in the
	 * constructor and never replaced.
	 */
	private final DAOContext dao;
	/**
	 * Either a ContextLazyLoader that loads attribute groups (DESCRIPTION, CONFIG, KPIS, PROGRESS,
	 * RESULTS) on demand, or LazyLoader.FULL_LOADER; isLazyLoading tells them apart by comparing
	 * with FULL_LOADER.
	 */
	private LazyLoader<Context, LazyAttribute> lazyLoader;
	/**
	 * Cached "has a scheduling config" flag, read by isSchedulingConfig only while the CONFIG
	 * group is not loaded; kept in step by setSchedulingConfig and setFirstSchedulingConfig.
	 */
	private boolean config = false;
	/**
	 * Scheduler built from the planner or from the RESULTS lazy load; clearResults, onDataReset
	 * and flushSchedulers set it back to null.
	 */
	private StoredScheduler storedScheduler;
	/**
	 * Live scheduler; when non-null it takes precedence in getScheduler, getSchedulerData,
	 * isLiveResults and isPlanned.
	 */
	private ResourceScheduler scheduler;
	/**
	 * Scheduler data returned by getSchedulerData when no live scheduler is set; may stay null.
	 */
	private SchedulerData savedSchedulerData;
	/**
	 * Cached root containers of nature TASK and TEMPLATE, filled by addTask or by the scan in
	 * getRootContainer, and cleared by onDataReset.
	 */
	private RootContainer taskContainer;
	private RootContainer templateContainer;

	/**
	 * The context starts with lazy loading off, so every getter uses FULL_LOADER until
	 * setLazyLoading(true) is called.
	 */
	protected Context(final DAOContext dao) throws CoreException {
		super(dao);
		this.dao = dao;
		setLazyLoading(false);
	}

	/**
	 * Passing true installs a new ContextLazyLoader instance each time, so whatever the previous
	 * loader tracked is not carried over to the new one.
	 */
	public void setLazyLoading(boolean ll) {
		if (ll)
			lazyLoader = new ContextLazyLoader();
		else
			lazyLoader = LazyLoader.FULL_LOADER;
	}

	public boolean isLazyLoading() {
		return !lazyLoader.equals(LazyLoader.FULL_LOADER);
	}

	public LazyLoader<Context, LazyAttribute> getLazyLoader() {
		return lazyLoader;
	}

	@Override
	public DAOContext getDataObject() {
		return dao;
	}

	private Set<DAOTask> getDAOTasks() {
		return dao.getTasks();
	}

	/**
	 * Loads the DESCRIPTION group before reading the DAO set; a load failure is rethrown as the
	 * unchecked LazyLoadingException, so callers need not declare CoreException. The set holds
	 * root containers as well as the tasks below them, which is why getTasks(TaskNature) filters
	 * containers out.
	 */
	@RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
	public Set<Task> getTasks() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOTasks(), Task.class);
	}

	/**
	 * The task is inserted in a transaction that involves both this context and the task. Only
	 * after the store succeeds does a RootContainer update the cache by nature; a second container
	 * of an already-cached nature throws IllegalStateException. Other natures are not cached here.
	 */
	@RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
	public void addTask(final Task t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOTasks().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
		if (t instanceof RootContainer) {
			RootContainer rc = (RootContainer) t;
			switch (rc.getTaskNature()) {
			case TASK:
				if (taskContainer != null)
					throw new IllegalStateException(
							"RootContainer[TASK] already exists");
				taskContainer = rc;
				break;
			case TEMPLATE:
				if (templateContainer != null)
					throw new IllegalStateException(
							"RootContainer[TEMPLATE] already exists");
				templateContainer = rc;
				break;
			}
		}
	}

	/**
	 * A null task, or a context whose DAO task set is null, is ignored. Any exception from the
	 * store is wrapped in CoreException. The cached root containers are not cleared here, even
	 * when the removed task is one of them.
	 */
	@RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
	public void removeTask(final Task t) throws CoreException {
		if (t == null)
			return;
		if (getDAOTasks() == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOTasks().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Keeps each non-container task whose tree root, found by NodeUtils.getRoot, is a
	 * RootContainer of the requested nature. For example, a task under the TEMPLATE container is
	 * returned for TEMPLATE and not for TASK. A task whose root is not a RootContainer belongs to
	 * neither set.
	 */
	private Set<Task> getTasks(TaskNature nature) {
		Set<Task> tasks = new HashSet<Task>();
		for (final Task task : getTasks()) {
			if (!(task instanceof RootContainer)) {
				Task root = NodeUtils.getRoot(task);
				if ((root instanceof RootContainer)
						&& ((RootContainer) root).getTaskNature().equals(nature))
					tasks.add(task);
			}
		}
		return tasks;
	}

	public Set<Task> getRealTasks() {
		return getTasks(TaskNature.TASK);
	}

	public Set<Task> getTemplates() {
		return getTasks(TaskNature.TEMPLATE);
	}

	/**
	 * Each resource is first added to the relation and then told its context through
	 * updateContext, so the link exists on both sides.
	 */
	public void addResources(AbstractResource... resources)
			throws CoreException {
		for (AbstractResource abstractResource : resources) {
			addResource(abstractResource);
			abstractResource.updateContext(this);
		}
	}

	/**
	 * addProgressSession appends to the session list, so the varargs order becomes the list order
	 * that later methods treat as chronological.
	 */
	public void addProgressSessions(ProgressSession... sessions)
			throws CoreException {
		for (ProgressSession session : sessions) {
			addProgressSession(session);
			session.setContext(this);
		}
	}

	/**
	 * Forwards the interval to every task in the relation, root containers included.
	 */
	public void createOccurrences(Interval interval) throws CoreException {
		for (Task task : getTasks())
			task.onProgressCreation(interval);
	}

	/**
	 * Tasks are not added to the relation directly: they become children of the TASK root
	 * container, which getRootContainer creates if none exists yet.
	 */
	public void addTasks(Task... tasks) throws CoreException, ValidationException {
		RootContainer rc = getRootContainer(TaskNature.TASK);
		rc.addChildren(tasks);
	}

	/**
	 * Same as addTasks, but under the TEMPLATE root container.
	 */
	public void addTemplates(Task... tasks) throws CoreException, ValidationException {
		RootContainer rc = getRootContainer(TaskNature.TEMPLATE);
		rc.addChildren(tasks);
	}

	/**
	 * Each add below follows one pattern: add to the DAO relation in a transaction, then set the
	 * back-reference to this context on the element.
	 */
	public void addCoefficients(Coefficient... coeffs) throws CoreException {
		for (Coefficient coeff : coeffs) {
			addCoefficient(coeff);
			coeff.setContext(this);
		}
	}

	public void addSchedules(AbstractSchedule... schedules)
			throws CoreException {
		for (AbstractSchedule schedule : schedules) {
			addSchedule(schedule);
			schedule.setContext(this);
		}
	}

	public void addSkills(AbstractSkill... skills) throws CoreException {
		for (AbstractSkill skill : skills) {
			addSkill(skill);
			skill.setContext(this);
		}
	}

	public void addCategories(AbstractCategory... categs) throws CoreException {
		for (AbstractCategory categ : categs) {
			addCategory(categ);
			categ.setContext(this);
		}
	}

	public void addSkillLevelSets(SkillLevelSet... sets) throws CoreException {
		for (SkillLevelSet set : sets) {
			addSkillLevelSet(set);
			set.setContext(this);
		}
	}

	private Set<DAOResource> getDAOResources() {
		return dao.getResources();
	}

	/**
	 * Filters getResources down to SimpleResource instances through Ensemble.retainAll.
	 */
	public Set<SimpleResource> getSimpleResources() {
		return Ensemble.retainAll(getResources(), SimpleResource.class);
	}

	/**
	 * Loads the DESCRIPTION group like getTasks before wrapping the DAO resources.
	 */
	@RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
	public Set<AbstractResource> getResources() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's resources failed", e);
		}
		return PersistenceWrapper.getWrapper()
				.wrapAs(getDAOResources(), AbstractResource.class);
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.ADD)
	public void addResource(final AbstractResource res) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResources().add(res.getDataObject());
				}
			}, this, res);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
	public void removeResource(final AbstractResource res) throws CoreException {
		if (res == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOResources().remove(res.getDataObject());
				}
			}, this, res);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	public void rescheduleSimulationActions() {
	}

	/**
	 * Keeps resources that NodeUtils.isRoot reports as roots, so nested resources are left out.
	 */
	@Override
	public Set<AbstractResource> getResourceRoots() {
		Set<AbstractResource> set = new HashSet<AbstractResource>();
		for (AbstractResource res : getResources()) {
			if (NodeUtils.isRoot(res))
				set.add(res);
		}
		return set;
	}

	/**
	 * Fast path: a copy of the cached container's children. Without a cache, it scans the
	 * TASK-nature tasks whose direct parent is a RootContainer.
	 */
	public Set<Task> getTaskRoots() {
		if (taskContainer != null)
			return new HashSet<Task>(taskContainer.getChildren());
		Set<Task> set = new HashSet<Task>();
		for (Task task : getRealTasks())
			if (task.getParent() instanceof RootContainer)
				set.add(task);
		return set;
	}

	/**
	 * Mirror of getTaskRoots, using the TEMPLATE container and getTemplates.
	 */
	public Set<Task> getTemplateRoots() {
		if (templateContainer != null)
			return new HashSet<Task>(templateContainer.getChildren());
		Set<Task> set = new HashSet<Task>();
		for (Task task : getTemplates())
			if (task.getParent() instanceof RootContainer)
				set.add(task);
		return set;
	}

	@Override
	public DateMidnight getEndDate() {
		return getDataObject().getEndDate();
	}

	@Override
	public DateMidnight getStartDate() {
		return getDataObject().getStartDate();
	}

	/**
	 * The date is written in its own transaction; a PersistenceException becomes a CoreException
	 * that names the field.
	 */
	public void setEndDate(final DateMidnight endDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setEndDate(endDate);
				}
			}, this);
			rescheduleSimulationActions();
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set Context.endDate", e);
		}
	}

	public void setStartDate(final DateMidnight startDate) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDataObject().setStartDate(startDate);
				}
			}, this);
			rescheduleSimulationActions();
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set Context.startDate", e);
		}
	}

	/**
	 * Joda's Interval constructor throws IllegalArgumentException if the end date is before the
	 * start date.
	 */
	@Override
	public Interval getInterval() {
		return new Interval(getStartDate(), getEndDate());
	}

	/**
	 * Keeps SimpleResource instances with no children, according to NodeUtils.isLeaf.
	 */
	public Set<SimpleResource> getAllLeavesResources() {
		Set<SimpleResource> lst = new HashSet<SimpleResource>();
		for (AbstractResource res : getResources()) {
			if ((res instanceof SimpleResource) && (NodeUtils.isLeaf(res)))
				lst.add((SimpleResource) res);
		}
		return lst;
	}

	public boolean isScheduled() {
		return dao.isScheduled();
	}

	/**
	 * Writes the scheduled flag in a transaction; a persistence failure is wrapped with a message
	 * naming the field.
	 */
	public void setScheduled(final boolean value) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setScheduled(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to set Context.scheduled", e);
		}
	}

	/**
	 * Collects every link reachable from the task roots, then keeps only those whose source and
	 * destination tasks both report this context. For example, a link from one of our tasks to a
	 * task of another context is dropped.
	 */
	public Set<TaskConstraintLink> getInternalLinks() {
		Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (Task t : getTaskRoots())
			links.addAll(t.getAllLinks());

		Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
		for (TaskConstraintLink link : links) {
			if (link.getSourceTask().getContext().equals(this)
					&& link.getDestTask().getContext().equals(this))
				set.add(link);
		}
		return set;
	}

	/**
	 * Affect a set of context independant tasks to this context
	 */
	public void affectTasks(Task... tasks) throws CoreException {
		affectTasks(Arrays.asList(tasks));
	}

	/**
	 * The tasks are cloned first, so the given objects stay untouched. Each clone gets this
	 * context before addTask, and it is added straight to the tasks relation rather than under a
	 * root container.
	 */
	public void affectTasks(Collection<Task> tasks) throws CoreException {
		List<Task> clones = CloneFactory.createClones(tasks);
		for (Task clone : clones) {
			clone.setContext(this);
			addTask(clone);
		}
	}

	/**
	 * Union of every task's requirements; the set merges a requirement shared by several tasks.
	 */
	public Set<Requirement> getRequirements() {
		Set<Requirement> set = new HashSet<Requirement>();
		for (Task task : getTasks())
			set.addAll(task.getRequirements());
		return set;
	}

	/**
	 * Keeps only the required profiles that are SkillRequiredProfile instances; other profile
	 * kinds are skipped.
	 */
	public Set<SkillRequiredProfile> getSkillRequiredProfiles() {
		Set<SkillRequiredProfile> set = new HashSet<SkillRequiredProfile>();
		for (Requirement req : getRequirements()) {
			if (req.getRequiredProfile() instanceof SkillRequiredProfile)
				set.add((SkillRequiredProfile) req.getRequiredProfile());
		}
		return set;
	}

	/**
	 * Loads the CONFIG group, not DESCRIPTION, before reading the DAO config.
	 */
	@RelationModifier(relation = "schedulingConfig", operation = RelationOperation.GETTER)
	public SchedulingConfig getSchedulingConfig() {
		try {
			lazyLoader.load(this, LazyAttribute.CONFIG);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's config failed", e);
		}
		return (SchedulingConfig) PersistenceWrapper.getWrapper().wrap(
				dao.getSchedulingConfig());
	}

	/**
	 * A null config detaches the current one. hasConfig is assigned only once the store succeeds,
	 * and setConfig then refreshes the cached flag that isSchedulingConfig uses while CONFIG is
	 * not loaded.
	 */
	@Override
	@RelationModifier(relation = "schedulingConfig", operation = RelationOperation.SETTER)
	public void setSchedulingConfig(final SchedulingConfig config)
			throws CoreException {
		boolean hasConfig;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setSchedulingConfig(config == null ? null : config
							.getDataObject());
				}
			}, this, config);
			hasConfig = config != null;
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		setConfig(hasConfig);
	}

	/**
	 * Does the same store and flag update as setSchedulingConfig but carries no RelationModifier
	 * annotation.
	 */
	public void setFirstSchedulingConfig(final SchedulingConfig config)
			throws CoreException {
		boolean hasConfig;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setSchedulingConfig(config == null ? null : config
							.getDataObject());
				}
			}, this, config);
			hasConfig = config != null;
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		setConfig(hasConfig);
	}

	/**
	 * Checks only leaf simple resources, as returned by getAllLeavesResources.
	 */
	public Set<SimpleResource> getConsumerResources(Skill skill) {
		Set<SimpleResource> set = new HashSet<SimpleResource>();
		for (SimpleResource res : getAllLeavesResources()) {
			if (res.isSkillUsed(skill))
				set.add(res);
		}
		return set;
	}

	/**
	 * Goes through TASK-nature tasks, skips any that report isTemplate or are not SingleTask, and
	 * keeps those using the skill.
	 */
	public Set<SingleTask> getConsumerTasks(Skill skill) {
		Set<SingleTask> set = new HashSet<SingleTask>();
		for (Task task : getRealTasks()) {
			if (task.isTemplate())
				continue;
			if (!(task instanceof SingleTask))
				continue;
			if (((SingleTask) task).isSkillUsed(skill))
				set.add((SingleTask) task);
		}
		return set;
	}

	public DateTime getCreationDate() {
		return dao.getCreationDate();
	}

	public void setCreationDate(final DateTime date) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setCreationDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * For example, a context named Alpha with id 42 prints as "Context Alpha [42]".
	 */
	@Override
	public String toString() {
		return new StringBuilder("Context ").append(getName()).append(" [")
				.append(getId()).append("]").toString();
	}

	/**
	 * Only TASK-nature tasks are inspected; the list order follows the set's iteration order.
	 */
	public List<Project> getProjects() {
		List<Project> list = new LinkedList<Project>();
		for (Task task : getRealTasks()) {
			if (task instanceof Project)
				list.add((Project) task);
		}
		return list;
	}

	/**
	 * When CONFIG is loaded, the real relation decides. Otherwise the cached flag answers, so no
	 * lazy load is triggered; the flag is false until a config setter runs.
	 */
	public boolean isSchedulingConfig() {
		if (lazyLoader.isLoaded(LazyAttribute.CONFIG))
			if (getSchedulingConfig() != null)
				return true;
			else
				return false;
		else
			return config;
	}

	public void setConfig(boolean value) {
		config = value;
	}

	/**
	 * A non-null container wins. Otherwise the node path is scanned from its last element back to
	 * its first, and the first BaseContext met is returned; null if the path holds none.
	 */
	@Override
	public BaseContext getBaseContext() {
		if (getContainer() != null)
			return getContainer();
		List<AbstractContext> path = NodeUtils.getPath(this);
		for (int i = path.size() - 1; i >= 0; i--) {
			if ((path.get(i) instanceof BaseContext)) {
				return (BaseContext) path.get(i);
			}
		}
		return null;
	}

	/**
	 * Adds each task root's achievement into one Rate; with no task roots the result is a new,
	 * empty Rate.
	 */
	public Rate getAchievement() {
		Rate rate = new Rate();
		for (Task task : getTaskRoots())
			rate.add(task.getAchievement());
		return rate;
	}

	/**
	 * Only these three relation names are tied to lazy groups; any other name reports as loaded.
	 */
	@Override
	public boolean isRelationLoaded(String relation) {
		if (relation.equals("schedulingConfig"))
			return lazyLoader.isLoaded(LazyAttribute.CONFIG);
		else if (relation.equals("tasks"))
			return lazyLoader.isLoaded(LazyAttribute.DESCRIPTION);
		else if (relation.equals("resources"))
			return lazyLoader.isLoaded(LazyAttribute.DESCRIPTION);
		else
			return true;
	}

	/**
	 * True only when a base context exists and its selected context equals this one; isMaster
	 * applies the same test.
	 */
	public boolean isValidated() {
		BaseContext bc = getBaseContext();
		if (bc == null || bc.getContext() == null)
			return false;
		else
			return bc.getContext().equals(this);
	}

	@RelationModifier(relation = "container", operation = RelationOperation.GETTER)
	public BaseContext getContainer() {
		return (BaseContext) PersistenceWrapper.getWrapper().wrap(
				dao.getContainer());
	}

	@RelationModifier(relation = "container", operation = RelationOperation.SETTER)
	public void setContainer(final BaseContext context) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setContainer(context == null ? null : context
							.getDataObject());
				}
			}, this, context);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Needs the parent class check to pass and no container to be set.
	 */
	@Override
	public boolean appearsInXMLContextHierarchy(String model) {
		if (super.appearsInXMLContextHierarchy(model))
			if (getContainer() == null)
				return true;
		return false;
	}

	public boolean isLock() {
		return dao.isLock();
	}

	/**
	 * Writes the lock flag in a transaction; failures become CoreException.
	 */
	public void setLock(final boolean value) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setLock(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOAbstractSchedule> getDAOSchedules() {
		return dao.getSchedules();
	}

	/**
	 * Like the other relation getters, this loads DESCRIPTION first and wraps the DAO set.
	 */
	@RelationModifier(relation = "schedules", operation = RelationOperation.GETTER)
	public Set<AbstractSchedule> getSchedules() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper()
				.wrapAs(getDAOSchedules(), AbstractSchedule.class);
	}

	@RelationModifier(relation = "schedules", operation = RelationOperation.ADD)
	public void addSchedule(final AbstractSchedule t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSchedules().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "schedules", operation = RelationOperation.REMOVE)
	public void removeSchedule(final AbstractSchedule t) throws CoreException {
		if (t == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSchedules().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOCoefficient> getDAOCoefficients() {
		return dao.getCoefficients();
	}

	@RelationModifier(relation = "coefficients", operation = RelationOperation.GETTER)
	public Set<Coefficient> getCoefficients() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOCoefficients(), Coefficient.class);
	}

	@RelationModifier(relation = "coefficients", operation = RelationOperation.ADD)
	public void addCoefficient(final Coefficient t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCoefficients().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "coefficients", operation = RelationOperation.REMOVE)
	public void removeCoefficient(final Coefficient t) throws CoreException {
		// Null coefficients and a null DAO set are ignored, as in removeTask.
		if (t == null)
			return;
		if (getDAOCoefficients() == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCoefficients().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOSkillLevelSet> getDAOSkillLevelSets() {
		return dao.getSkillLevelSets();
	}

	@RelationModifier(relation = "skillLevelSets", operation = RelationOperation.GETTER)
	public Set<SkillLevelSet> getSkillLevelSets() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOSkillLevelSets(), SkillLevelSet.class);
	}

	@RelationModifier(relation = "skillLevelSets", operation = RelationOperation.ADD)
	public void addSkillLevelSet(final SkillLevelSet t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSkillLevelSets().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "skillLevelSets", operation = RelationOperation.REMOVE)
	public void removeSkillLevelSet(final SkillLevelSet t) throws CoreException {
		if (t == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSkillLevelSets().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOAbstractSkill> getDAOSkills() {
		return dao.getSkills();
	}

	@RelationModifier(relation = "skills", operation = RelationOperation.GETTER)
	public Set<AbstractSkill> getSkills() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOSkills(), AbstractSkill.class);
	}

	@RelationModifier(relation = "skills", operation = RelationOperation.ADD)
	public void addSkill(final AbstractSkill t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSkills().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "skills", operation = RelationOperation.REMOVE)
	public void removeSkill(final AbstractSkill t) throws CoreException {
		if (t == null)
			return;
		if (getDAOSkills() == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOSkills().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOAbstractCategory> getDAOCategories() {
		return dao.getCategories();
	}

	@RelationModifier(relation = "categories", operation = RelationOperation.GETTER)
	public Set<AbstractCategory> getCategories() {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOCategories(), AbstractCategory.class);
	}

	@RelationModifier(relation = "categories", operation = RelationOperation.ADD)
	public void addCategory(final AbstractCategory t) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCategories().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "categories", operation = RelationOperation.REMOVE)
	public void removeCategory(final AbstractCategory t) throws CoreException {
		if (t == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCategories().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Each *Roots method passes the full relation to NodeUtils.filterRoots, so it also triggers
	 * the DESCRIPTION load.
	 */
	public Set<Coefficient> getCoefficientRoots() {
		return NodeUtils.filterRoots(getCoefficients());
	}

	public Set<AbstractCategory> getCategoryRoots() {
		return NodeUtils.filterRoots(getCategories());
	}

	public Set<AbstractSkill> getSkillRoots() {
		return NodeUtils.filterRoots(getSkills());
	}

	public Set<AbstractSchedule> getScheduleRoots() {
		return NodeUtils.filterRoots(getSchedules());
	}

	/**
	 * Delegates to ContextScope.TASKS.getMatch with this context; the matching rule lives in that
	 * scope, as it does for the three methods below.
	 */
	public <E extends Task> E getMatchingTask(E task) {
		return ContextScope.TASKS.getMatch(this, task);
	}

	public <E extends AbstractCategory> E getMatchingCategory(E category) {
		return ContextScope.CATEGORIES.getMatch(this, category);
	}

	public <E extends AbstractSkill> E getMatchingSkill(E skill) {
		return ContextScope.SKILLS.getMatch(this, skill);
	}

	public <E extends AbstractResource> E getMatchingResource(E task) {
		return ContextScope.RESOURCES.getMatch(this, task);
	}

	/**
	 * A live scheduler answers with its indicator processor and skips any lazy load. Otherwise
	 * KPIS is loaded and the saved data is returned, which may be null.
	 */
	public SchedulerData getSchedulerData() {
		if (scheduler != null) {
			return scheduler.getIndicatorProcessor();
		}
		try {
			lazyLoader.load(this, LazyAttribute.KPIS);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's kpis failed", e);
		}
		return savedSchedulerData;
	}

	/**
	 * Unlike setSchedulerData, this does not mark KPIS as loaded.
	 */
	public void setSavedSchedulerData(SavedSchedulerData ssd) {
		savedSchedulerData = ssd;
	}

	@Override
	public void setSchedulerData(SchedulerData ssd) {
		// KPIS is marked as loaded before storing, so a later getSchedulerData treats the group as
		// already present.
		lazyLoader.forceAsLoaded(LazyAttribute.KPIS);
		savedSchedulerData = ssd;
	}

	private List<DAOProgressSession> getDAOProgressSessions() {
		return dao.getProgressSessions();
	}

	/**
	 * Loads the PROGRESS group. Other methods treat this list as chronological: index 0 is the
	 * earliest session and the last element is the latest.
	 */
	@RelationModifier(relation = "progressSessions", operation = RelationOperation.GETTER)
	public List<ProgressSession> getProgressSessions() {
		try {
			lazyLoader.load(this, LazyAttribute.PROGRESS);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAOProgressSessions(), ProgressSession.class);
	}

	/**
	 * Loads DESCRIPTION, not PROGRESS, before appending the session to the end of the DAO list.
	 */
	@RelationModifier(relation = "progressSessions", operation = RelationOperation.ADD)
	public void addProgressSession(final ProgressSession t) throws CoreException {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOProgressSessions().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "progressSessions", operation = RelationOperation.REMOVE)
	public void removeProgressSession(final ProgressSession t)
			throws CoreException {
		if (t == null)
			return;
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOProgressSessions().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Needs at least two sessions. For example, sessions ending Jan 31, Feb 28 and Mar 31 give the
	 * interval Jan 31 to Mar 31; a single session gives null.
	 */
	public Interval getProgressInterval() {
		List<ProgressSession> sessions = getProgressSessions();
		if (sessions.size() < 2)
			return null;
		else
			return new Interval(sessions.get(0).getEndDate(), sessions.get(
					sessions.size() - 1).getEndDate());
	}

	/**
	 * Builds the profile of periods from the given date onward, using the intervals that
	 * ToolKit.getIntervals derives from the session end dates.
	 */
	private CurveProfile getProgressCurveProfile(DateMidnight date) {
		List<ProgressSession> sessions = getProgressSessions();
		if (sessions.isEmpty())
			return CurveProfile.EMPTY_PROFILE;
		// pos becomes the index of the first session whose end date is strictly after the date, or
		// stays -1 if none is.
		int pos = -1;
		List<DateMidnight> dates = new ArrayList<DateMidnight>(sessions.size());
		for (int index = 0; index < sessions.size(); index++) {
			if ((pos == -1) && (sessions.get(index).getEndDate().isAfter(date)))
				pos = index;
			dates.add(sessions.get(index).getEndDate());
		}
		// Stepping back one places pos on the last session ending on or before the date; a first
		// match at index 0 brings pos back to -1.
		if (pos != -1)
			// need the previous one
			pos = pos - 1;
		List<Interval> li = ToolKit.getIntervals(dates);
		// For example, with end dates D1 < D2 < D3 and a date between D1 and D2, pos is 0 and one
		// leading interval is dropped. A date before D1 gets an interval from the date to D1 put
		// in front. A date on or after D3 (with D3 after D1) clears the list, giving an empty
		// profile.
		if (pos != -1)
			for (int i = 0; i <= pos; i++)
				li.remove(0);
		else if (!date.isAfter(sessions.get(0).getEndDate())) {
			Interval i = new Interval(date, dates.get(0));
			if (li.isEmpty())
				li.add(i);
			else
				li.add(0, i);
		} else
			li.clear();

		return CurveProfileFactory.createSimpleCurveProfile(li);
	}

	/**
	 * Sums the per-period progress curves of the SingleTask descendants with a positive duration.
	 * It also tracks start as the earliest of each task's later of progress start and first
	 * non-null entry, and end as the latest of each task's earlier of progress end and last
	 * non-null entry. The summed curve is then trimmed to [start, end].
	 */
	public AllocationCurve getProgressCurve(Task task, DateMidnight date,
			UnitType unit) {
		AllocationCurve ac = null;
		CurveProfile profile = getProgressCurveProfile(date);
		BaseDateTime start = null;
		BaseDateTime end = null;
		for (SingleTask st : NodeUtils.getChildren(task, false, SingleTask.class)) {
			if (st.getDuration().getMillis() > 0) {
				AllocationCurve tpc = getProgressCurve(profile, st, unit);
				List<SimpleCurve.Entry<Allocation>> entries = tpc.getNotNullEntries();
				if (!entries.isEmpty()) {
					DateMidnight[] dates = getInterval(st);
					BaseDateTime d1 = null, d2 = null;
					d1 = dates[0];
					d2 = entries.get(0).getInterval().getStart();
					// start and end begin as null and are folded with ToolKit.min and max; dates
					// from getInterval may themselves be null.
					start = ToolKit.min(start, ToolKit.max(d1, d2));
					d2 = d1 = null;
					d1 = dates[1];
					d2 = entries.get(entries.size() - 1).getInterval().getEnd();
					end = ToolKit.max(end, ToolKit.min(d1, d2));
				}
				if (ac == null)
					ac = tpc;
				else
					ac = ac.add(tpc);
			}
		}
		// No subtask with a positive duration produced a curve.
		if (ac == null)
			return new AllocationCurveFactory().createEmptyAllocationCurve();
		// Both bounds are still null only when no subtask had a non-null entry.
		if ((start == null) && (end == null))
			return new AllocationCurveFactory().createEmptyAllocationCurve();
		// If start falls inside the curve, it is cut from the interval holding start, and that
		// first interval is reshaped to begin exactly at start; the values map is reused when the
		// curve is rebuilt. A curve ending before start is empty.
		if ((start != null) && (!start.equals(ac.getStartDate()))) {
			if (ac.getProfile().getInterval().contains(start)) {
				int pos = ac.getProfile().getIndexOfStart(start);
				ac = ac.subCurve(pos, ac.size());
				List<Interval> intervals = ac.getProfile().getIntervals();
				Map<Integer, Allocation> values = ac.getValues();
				intervals.set(0, new Interval(start, intervals.get(0).getEnd()));
				ac = new AllocationCurveFactory().createAllocationCurve(
						intervals, values);
			} else if (ac.getProfile().getEndDate().isBefore(start)) {
				return new AllocationCurveFactory().createEmptyAllocationCurve();
			}
		}
		// Mirror of the start trim: keep intervals up to the one holding end, reshape the last so
		// it finishes at end, and return an empty curve if it starts after end.
		if ((end != null) && (!end.equals(ac.getEndDate()))) {
			if (ac.getProfile().getInterval().contains(end)) {
				int pos = ac.getProfile().getIndexOfEnd(end);
				ac = ac.subCurve(0, pos + 1);
				int last = ac.size() - 1;
				List<Interval> intervals = ac.getProfile().getIntervals();
				Map<Integer, Allocation> values = ac.getValues();
				intervals.set(last, new Interval(intervals.get(last).getStart(),
						end));
				ac = new AllocationCurveFactory().createAllocationCurve(
						intervals, values);
			} else if (ac.getProfile().getStartDate().isAfter(end)) {
				return new AllocationCurveFactory().createEmptyAllocationCurve();
			}
		}
		return ac;
	}

	/**
	 * Scans sessions in order, so later sessions overwrite earlier values. Index 0 ends up with
	 * the last non-null progress start and index 1 with the last non-null progress end; either may
	 * stay null.
	 */
	private DateMidnight[] getInterval(SingleTask st) {
		DateMidnight[] tab = new DateMidnight[2];
		for (ProgressSession session : getProgressSessions()) {
			Progress progress = st.getProgress(session);
			if (progress != null) {
				if (progress.getStart() != null)
					tab[0] = progress.getStart();
				if (progress.getEnd() != null)
					tab[1] = progress.getEnd();
			}
		}
		return tab;
	}

	/**
	 * Places each session's cumulative progress in the profile period that ends on the session's
	 * end date, then converts the cumulative values into per-period increments.
	 */
	private AllocationCurve getProgressCurve(CurveProfile profile,
			SingleTask task, UnitType unit) {
		if (profile.size() == 0)
			return new AllocationCurveFactory().createEmptyAllocationCurve();
		List<ProgressSession> sessions = getProgressSessions();
		AllocationCurve ac = new AllocationCurveFactory()
				.createEmptySimpleLoadCurve(profile);
		for (ProgressSession session : sessions) {
			Progress p = task.getProgress(session);
			// -1 means no profile period ends on this session's date, and the session is skipped.
			int index = profile.getIndexOfEnd(session.getEndDate());
			if (index != -1) {
				if (p != null) {
					// ALLOCATION converts the progress through the task, and DURATION wraps the
					// raw value. Any other unit leaves the slot unset, and the gap fill below then
					// covers it.
					switch (unit) {
					case ALLOCATION:
						ac.setValueAt(index, task.convert(p.getProgress()));
						break;
					case DURATION:
						ac.setValueAt(index, new Allocation(p.getProgress()));
					}
				} else {
					// A session in the profile with no progress for this task counts as zero.
					ac.setValueAt(index, Allocation.ZERO);
				}
			}
		}
		// Fills gaps forward: an empty first slot gets a new Allocation, and any later empty slot
		// repeats the previous value, keeping the series cumulative.
		for (int i = 0; i < ac.size(); i++) {
			if (ac.getValueAt(i) == null) {
				if (i == 0)
					ac.setValueAt(i, new Allocation());
				else
					ac.setValueAt(i, ac.getValueAt(i - 1));
			}
		}

		// Runs from the back so each subtraction uses the neighbour's still-cumulative value. For
		// example, 2, 5, 5, 9 becomes 2, 3, 0, 4.
		for (int i = ac.size() - 1; i > 0; i--) {
			Allocation ca = ac.getValueAt(i);
			Allocation pa = ac.getValueAt(i - 1);
			ac.setValueAt(i, ca.minus(pa));
		}
		return ac;
	}

	/**
	 * For each scope, clones the root instances not yet linked and links the clones to this
	 * context; skills and level sets share one pass. Finally DESCRIPTION is marked as loaded.
	 */
	public void scopeDataToContext() throws ValidationException {
		scopeDataToContext(ContextScope.CATEGORIES);
		scopeDataToContext(ContextScope.COEFFICIENTS);
		scopeDataToContext(ContextScope.SCHEDULES);
		scopeDataToContext(ContextScope.SKILLS, ContextScope.LEVEL_SETS);
		lazyLoader.forceAsLoaded(LazyAttribute.DESCRIPTION);
	}

	private <E extends Contextual> void scopeDataToContext(ContextScope<E> scopeE)
			throws ValidationException {
		scopeDataToContext(scopeE, null);
	}

	@SuppressWarnings( { "unchecked", "rawtypes" })
	private <E extends Contextual, F extends Contextual> void scopeDataToContext(
			ContextScope<E> scopeE, ContextScope<F> scopeF)
			throws ValidationException {
		// index marks the boundary: the first index orphans come from scopeE and the rest from
		// scopeF. The loop below relies on the clones coming back in the same order.
		List<Contextual> orphans = new ArrayList<Contextual>();
		orphans.addAll(scopeE.getUnlinkedRootInstances());
		int index = orphans.size();
		if (scopeF != null)
			orphans.addAll(scopeF.getUnlinkedRootInstances());
		List<Contextual> clones = CloneFactory.createClones(orphans);
		for (int i = 0; i < clones.size(); i++) {
			try {
				if (i < index)
					((ContextScope) scopeE).link(clones.get(i), this);
				else if (scopeF != null)
					((ContextScope) scopeF).link(clones.get(i), this);
			} catch (CoreException e) {
				// A failed link is logged and skipped, so the remaining clones are still linked.
				logger.error(
						"Exception while linking " + clones.get(i)
								+ " to context", e);
			}
		}
	}

	/**
	 * Loads DESCRIPTION, then fills any missing cache by scanning tasks (the last container found
	 * per nature wins). A missing TASK or TEMPLATE container is created on demand; other natures
	 * are searched without caching, and null is returned when none matches.
	 */
	@Override
	public RootContainer getRootContainer(TaskNature nature) {
		try {
			lazyLoader.load(this, LazyAttribute.DESCRIPTION);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's tasks failed", e);
		}
		if ((taskContainer == null) || (templateContainer == null))
			for (Task task : getTasks()) {
				if (task instanceof RootContainer) {
					RootContainer rc = (RootContainer) task;
					switch (rc.getTaskNature()) {
					case TASK:
						taskContainer = rc;
						break;
					case TEMPLATE:
						templateContainer = rc;
						break;
					}
				}
			}
		switch (nature) {
		case TASK:
			if (taskContainer == null)
				try {
					logger.warn("File from 4 -> 7 april 2008 : bastard format");
					RootContainer rc = DomainFactory.createRootContainer();
					rc.setTaskNature(TaskNature.TASK);
					// addTask puts the new container into the cache, which is why the return below
					// sees it; if creation fails, the error is logged and null is returned.
					addTask(rc);
					rc.setContext(this);
				} catch (CoreException e) {
					logger.error("Exception", e);
				}

			return taskContainer;
		case TEMPLATE:
			if (templateContainer == null)
				try {
					logger.warn("File from 4 -> 7 april 2008 : bastard format");
					RootContainer rc = DomainFactory.createRootContainer();
					rc.setTaskNature(TaskNature.TEMPLATE);
					addTask(rc);
					rc.setContext(this);
				} catch (CoreException e) {
					logger.error("Exception", e);
				}
			return templateContainer;
		default:
			for (Task task : getTasks()) {
				if (task instanceof RootContainer) {
					RootContainer container = (RootContainer) task;
					if (container.getTaskNature().equals(nature))
						return container;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every RootContainer in the tasks relation, of whatever nature.
	 */
	public Set<RootContainer> getRootContainers() {
		Set<RootContainer> roots = new HashSet<RootContainer>();
		for (Task task : getTasks()) {
			if (task instanceof RootContainer)
				roots.add((RootContainer) task);
		}
		return roots;
	}

	/**
	 * Creates and attaches a default config built for the session when none exists; if that fails,
	 * the error is logged and null is returned before any scheduler is created.
	 */
	@Deprecated
	public JobFolder<Scheduler> getSchedulingJob(ProgressSession session) {
		if (getSchedulingConfig() == null) {
			try {
				setSchedulingConfig(new PlannerFactory()
						.createDefaultSchedulingConfig(this, session));
			} catch (CoreException e) {
				logger.error("Exception", e);
				return null;
			} catch (ValidationException e) {
				logger.error("Exception", e);
				return null;
			}
		}
		Scheduler sched = SchedulerFactory.createScheduler(this,
				getSchedulingConfig(), session);
		return sched.getSchedulingJob();
	}

	/**
	 * Relies on the list being chronological; null when there are no sessions.
	 */
	public ProgressSession getLastProgressSession() {
		List<ProgressSession> sessions = getProgressSessions();
		if (sessions.isEmpty())
			return null;
		else
			return sessions.get(sessions.size() - 1);
	}

	/**
	 * Returns the latest session ending on or before the date. For example, with sessions ending
	 * Jan 31, Feb 28 and Mar 31, Mar 10 gives the Feb 28 session, Jan 10 gives null, and Apr 5
	 * gives the Mar 31 session.
	 */
	public ProgressSession getProgressSession(DateMidnight date) {
		List<ProgressSession> list = getProgressSessions();
		if (list.isEmpty())
			return null;
		if (date.isBefore(list.get(0).getEndDate()))
			return null;
		else if (date.isBefore(list.get(list.size() - 1).getEndDate())) {
		} else
			return list.get(list.size() - 1);
		// Reached only when the date lies between the first and the last end dates, so with
		// ascending end dates a later session is always found.
		for (int i = 1; i < list.size(); i++) {
			if (list.get(i).getEndDate().isAfter(date))
				return list.get(i - 1);
		}
		// Should never happen
		logger.warn("Not supposde to happen");
		return null;
	}

	public void setStoredScheduler(StoredScheduler ss) {
		storedScheduler = ss;
	}

	/**
	 * The previous live scheduler is flushed before being replaced.
	 */
	@Override
	public void setScheduler(ResourceScheduler ss) {
		if (scheduler != null)
			scheduler.flush();
		scheduler = ss;
	}

	/**
	 * Tries three sources in order: the cached scheduler, a scheduler created by the planner
	 * (cached when non-null), and the RESULTS lazy load. After that load it returns whatever
	 * storedScheduler then holds, possibly null.
	 */
	private StoredScheduler getStoredScheduler() {
		if (storedScheduler != null)
			return storedScheduler;
		if (getPlanner() != null) {
			storedScheduler = getPlanner().createScheduler();
			if (storedScheduler != null)
				return storedScheduler;
		}
		try {
			lazyLoader.load(this, LazyAttribute.RESULTS);
		} catch (CoreException e) {
			throw new LazyLoadingException(
					"Lazy loading of context's kpis failed", e);
		}
		return storedScheduler;
	}

	@Override
	public ResourceScheduler getScheduler() {
		if (scheduler != null)
			return scheduler;
		else
			return getStoredScheduler();
	}

	@Override
	public boolean isLiveResults() {
		if (scheduler != null)
			return true;
		else
			return false;
	}

	/**
	 * Drops both schedulers without flushing them and marks RESULTS as loaded.
	 */
	void clearResults() {
		storedScheduler = null;
		scheduler = null;
		lazyLoader.forceAsLoaded(LazyAttribute.RESULTS);
	}

	public ProgressSession getPreviousProgressSession(ProgressSession session) {
		List<ProgressSession> sessions = getProgressSessions();
		int index = sessions.indexOf(session);
		if (index == -1)
			throw new IllegalArgumentException("Unreachable session");
		if (index == 0)
			return null;
		else
			return sessions.get(index - 1);
	}

	public void unload() throws CoreException {
	}

	/**
	 * Flushes and forgets both schedulers, clears saved data, and empties both root container
	 * caches, so getRootContainer will rescan the tasks.
	 */
	@Override
	public void onDataReset() {
		savedSchedulerData = null;
		if (scheduler != null)
			scheduler.flush();
		if (storedScheduler != null)
			storedScheduler.flush();
		templateContainer = taskContainer = null;
		storedScheduler = null;
		scheduler = null;
	}

	/**
	 * Checks the in-memory schedulers and the planner first; only when all are absent does it ask
	 * the current archive codec.
	 */
	@Override
	public boolean isPlanned() {
		if (scheduler != null)
			return true;
		else if (storedScheduler != null)
			return true;
		else if (getPlanner() != null)
			return true;
		else
			return DataCodec.getInstance().getCurrentArchiveCodec().isResults(
					this);
	}

	/**
	 * Only SingleTask instances have their progression removed; other tasks are left as they are.
	 */
	public void removeTaskProgressions() throws CoreException {
		for (Task task : getTasks()) {
			if (task instanceof SingleTask)
				((SingleTask) task).removeProgression();
		}
	}

	@RelationModifier(relation = "resourceAchievementCluster", operation = RelationOperation.GETTER)
	public ResourceAchievementCluster getResourceAchievementCluster() {
		return (ResourceAchievementCluster) PersistenceWrapper.getWrapper().wrap(
				dao.getResourceAchievementCluster());
	}

	@RelationModifier(relation = "resourceAchievementCluster", operation = RelationOperation.SETTER)
	public void setResourceAchievementCluster(
			final ResourceAchievementCluster cluster) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setResourceAchievementCluster(cluster == null ? null
							: cluster.getDataObject());
				}
			}, this, cluster);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * When no cluster exists, creates a day-based one, binds it to this context and attaches it.
	 * Its reference date is the date of the first base of the base context's parent, or this
	 * context's start date, truncated to midnight. A CoreException is logged, and the cluster
	 * returned may be null or partly set up.
	 */
	public ResourceAchievementCluster getValidResourceAchievementCluster() {
		ResourceAchievementCluster rac = getResourceAchievementCluster();
		if (rac == null)
			try {
				rac = DomainFactory
						.createResourceAchievementCluster(TimeUnit.DAY);
				rac.setContext(this);
				setResourceAchievementCluster(rac);
				DateTime date = null;
				if (getBaseContext() != null)
					date = (getBaseContext().getParent()
							.getBases().get(0)).getDate();
				else
					date = getStartDate().toDateTime();
				rac.setReferenceDate(new DateMidnight(date).toDateTime());
			} catch (CoreException e) {
				logger.error("Exception", e);
			}
		return rac;
	}

	@RelationModifier(relation = "validationCluster", operation = RelationOperation.GETTER)
	public AllocationCluster getValidationCluster() {
		return (AllocationCluster) PersistenceWrapper.getWrapper().wrap(
				dao.getValidationCluster());
	}

	@RelationModifier(relation = "validationCluster", operation = RelationOperation.SETTER)
	public void setValidationCluster(final AllocationCluster ctxt)
			throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setValidationCluster(ctxt == null ? null : ctxt
							.getDataObject());
				}
			}, this, ctxt);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Creates and attaches an empty cluster on first use; on a CoreException the error is logged
	 * and the result may be null.
	 */
	@Override
	public AllocationCluster getValidValidationCluster() {
		AllocationCluster ac = getValidationCluster();
		if (ac == null)
			try {
				ac = DomainFactory.createAllocationCluster();
				ac.setContext(this);
				setValidationCluster(ac);
			} catch (CoreException e) {
				logger.error("Exception", e);
			}
		return ac;
	}

	/**
	 * Start date of the earliest session, or null with no sessions.
	 */
	@Override
	public DateMidnight getOrigin() {
		List<ProgressSession> sessions = getProgressSessions();
		if (sessions.isEmpty())
			return null;
		return sessions.get(0).getStartDate();
	}

	/**
	 * End date of the latest session, or null with no sessions.
	 */
	public DateMidnight getAchievementDate() {
		List<ProgressSession> list = getProgressSessions();
		if (list.isEmpty())
			return null;
		return Ensemble.getLast(list).getEndDate();
	}

	/**
	 * Anything that is not a SchedulingConfig, null included, is ignored without error.
	 */
	@Override
	public void setSchedulingConfig(ISchedulingConfig config)
			throws CoreException {
		if (config instanceof SchedulingConfig)
			setSchedulingConfig((SchedulingConfig) config);
	}

	public String getXmlSequences() {
		return dao.getXmlSequences();
	}

	public void setXmlSequences(final String value) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setXmlSequences(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Null or empty storage reads as -1, so any non-negative sequence counts as larger;
	 * non-numeric text makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public long getXMLSequence() {
		String xml = getXmlSequences();
		if (xml == null)
			return -1;
		return xml.isEmpty() ? -1 : Long.parseLong(xml);
	}

	/**
	 * Keeps the stored value at the highest sequence seen: for example, stored "41" and sequence
	 * 42 store "42", while 40 leaves it unchanged. NumberFormatException and
	 * IllegalFormatException both extend IllegalArgumentException, so all three catches log the
	 * same warning.
	 */
	public void onXmlSequence(Reference reference) throws CoreException {
		try {
			long seq = reference.getUniqueID().getSequence();
			long currentMax = getXMLSequence();
			if (seq > currentMax)
				setXmlSequences(new StringBuilder().append(seq).toString());
		} catch (NumberFormatException e) {
			logger.warn("Non numeric id");
		} catch (IllegalFormatException e) {
			logger.warn("Non numeric id");
		} catch (IllegalArgumentException e) {
			logger.warn("Non numeric id");
		}
	}

	public boolean isMaster() {
		BaseContext base = getBaseContext();
		if (base == null)
			return false;
		Context theone = base.getContext();
		if (theone == null)
			return false;
		return equals(theone);
	}

	/**
	 * Projects from the TASK-nature tasks plus every SimpleResource.
	 */
	@Override
	public Set<Moderated> getModeratedChildren() {
		Set<Moderated> set = new HashSet<Moderated>();
		set.addAll(getProjects());
		for (AbstractResource resource : getResources()) {
			if (resource instanceof SimpleResource)
				set.add((SimpleResource) resource);
		}
		return set;
	}

	@Override
	@RelationModifier(relation = "planner", operation = RelationOperation.GETTER)
	public ContextPlanner getPlanner() {
		return (ContextPlanner) PersistenceWrapper.getWrapper().wrap(
				dao.getPlanner());
	}

	@RelationModifier(relation = "planner", operation = RelationOperation.SETTER)
	public void setPlanner(final ContextPlanner ctxt) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					dao.setPlanner(ctxt == null ? null : ctxt.getDataObject());
				}
			}, this, ctxt);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Each RecurrentTask removes its occurrences in the interval; the log line reports how many
	 * tasks were processed.
	 */
	public void removeOccurrences(Interval interval) throws CoreException {
		Set<Task> tasks = new HashSet<Task>();
		for (Task task : getTasks()) {
			if ((task instanceof RecurrentTask) && (!tasks.contains(task))) {
				((RecurrentTask) task).removeOccurrencesIn(interval);
				tasks.add(task);
			}
		}
		logger.info(new StringBuilder("Delete occurrences for ").append(
				tasks.size()).append(" tasks").toString());
	}

	/**
	 * Source references of projects and simple resources; equal sources collapse into one entry.
	 */
	public Set<String> getReferences() {
		Set<String> set = new HashSet<String>();
		for (Project proj : getProjects()) {
			set.add(proj.getSource());
		}
		for (SimpleResource res : getSimpleResources()) {
			set.add(res.getSource());
		}
		return set;
	}

	/**
	 * Walks sessions from the latest back; the first session with a planner wins, and the
	 * context's own planner is the fallback.
	 */
	public Planner getLastPlanner() {
		List<ProgressSession> list = getProgressSessions();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getPlanner() != null)
				return list.get(i).getPlanner();
		}
		return getPlanner();
	}

	/**
	 * Same walk as getLastPlanner, but returns the session itself, or this context when no session
	 * has a planner.
	 */
	public Schedulable getLastSchedulable() {
		List<ProgressSession> list = getProgressSessions();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getPlanner() != null)
				return list.get(i);
		}
		return this;
	}

	/**
	 * Unlike the typed setter, null is not accepted here: it is not a ContextPlanner, so it throws
	 * IllegalArgumentException.
	 */
	@Override
	public void setPlanner(Planner planner) throws CoreException {
		if (planner instanceof ContextPlanner)
			setPlanner((ContextPlanner) planner);
		else
			throw new IllegalArgumentException("Unexpected planner");
	}

	private Set<DAORecordedAction> getDAORecordedActions() {
		return dao.getRecordedActions();
	}

	/**
	 * Unlike the other relation getters, no lazy group is loaded first.
	 */
	@RelationModifier(relation = "recordedActions", operation = RelationOperation.GETTER)
	public Set<RecordedAction> getRecordedActions() {
		return PersistenceWrapper.getWrapper().wrapAs(
				getDAORecordedActions(), RecordedAction.class);
	}

	@RelationModifier(relation = "recordedActions", operation = RelationOperation.ADD)
	public void addRecordedAction(final RecordedAction t) throws CoreException {
		try {
			Store.process(new StoreTransaction(
					"Adding Context.RecordedAction") {
				@Override
				public void run() throws PersistenceException {
					getDAORecordedActions().add(t.getDataObject());
				}
			}, this, t);
		} catch (PersistenceException e) {
			throw new CoreException("Unable to add a task to the primary zone");
		}
	}

	@RelationModifier(relation = "recordedActions", operation = RelationOperation.REMOVE)
	public void removeRecordedAction(final RecordedAction t)
			throws CoreException {
		if (t == null)
			return;
		try {
			Store.process(new StoreTransaction(
					"Removing Context.RecordedAction") {
				@Override
				public void run() throws PersistenceException {
					getDAORecordedActions().remove(t.getDataObject());
				}
			}, this, t);
		} catch (Exception e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Each scheduler is flushed and dropped; a null one is skipped.
	 */
	@Override
	public void flushSchedulers() {
		if (scheduler != null) {
			scheduler.flush();
			scheduler = null;
		}
		if (storedScheduler != null) {
			storedScheduler.flush();
			storedScheduler = null;
		}
	}

	/**
	 * Moves the children and the parent link of this context to
	 * <code>challenger</code>.
	 * <p>
	 * <b>CAUTION : </b> This method will <b>delete</b> the current context in
	 * order to replace it with <code>challenger</code>, so use it with care.<br>
	 * 
	 * @param challenger
	 *            the context that will replace 'this'.
	 */
	public void replaceWith(final Context challenger) throws CoreException {
		try {
			// Step one detaches the challenger from its current parent so it can take this
			// context's place.
			Store.process(new ComplexStoreTransaction("Detaching challenger") {
				@Override
				public void run() throws PersistenceException, CoreException,
						ValidationException {
					if (challenger.getParent() != null) {
						challenger.getParent().removeChild(challenger);
						challenger.setParent(null);
					}
				}
			}, this, challenger);
			// Each child is moved in two transactions: unlinked from this context, then linked
			// under the challenger.
			for (final AbstractContext child : getChildren()) {
				Store.process(
						new ComplexStoreTransaction("removing children") {
							@Override
							public void run() throws PersistenceException,
									CoreException, ValidationException {
								Context.this.removeChild(child);
								child.setParent(null);
							}
						}, this, challenger);
				Store.process(new ComplexStoreTransaction("adding children") {
					@Override
					public void run() throws PersistenceException,
							CoreException, ValidationException {
						challenger.addChild(child);
						child.setParent(challenger);
					}
				}, this, challenger);
			}
			// This context's parent link is handed over: the parent drops this context and adopts
			// the challenger.
			if (getParent() != null) {
				final AbstractContext parent = getParent();
				Store.process(new ComplexStoreTransaction("Relink") {
					@Override
					public void run() throws PersistenceException,
							CoreException, ValidationException {
						parent.removeChild(Context.this);
						Context.this.setParent(null);
					}
				}, this, challenger);
				Store.process(new ComplexStoreTransaction("Relink") {
					@Override
					public void run() throws PersistenceException,
							CoreException, ValidationException {
						challenger.setParent(parent);
						parent.addChild(challenger);
					}
				}, this, challenger);

			}
		} catch (PersistenceException e) {
			throw new CoreException(e);
		} catch (ValidationException e) {
			throw new CoreException(e);
		}
		// Deletion runs only after every transaction above has succeeded; any exception leaves
		// this context undeleted.
		Deleter.delete(this);
	}

	public boolean isLockOnChildByAnotherUser() {
		// Indexes every lock by object id; when two locks share an id, the one listed later wins.
		List<Lock> list = QueryCaller.getInstance().getList(Lock.class, true);
		Map<String, Lock> locks = new HashMap<String, Lock>();
		for (Lock lock : list) {
			locks.put(lock.getObjectID(), lock);
		}
		// current is the user locking this context, or null if it is not locked.
		User current = null;
		if (locks.containsKey(getId())) {
			current = locks.get(getId()).getUser();
		}
		// Descendant contexts, with this context removed; the result is true as soon as one of
		// them is locked by a user that Check.equals says differs from current.
		Set<Context> set = NodeUtils
				.getChildren(this, false, Context.class);
		set.remove(this);
		for (Context c : set) {
			if (locks.containsKey(c.getId()))
				if (!Check.equals(current, locks.get(c.getId()).getUser()))
					return true;
		}
		return false;
	}

	/**
	 * The number of objects the simulation holds: level sets, skills, categories, schedules,
	 * coefficients, resources, tasks and requirements (the steps of a cloning).
	 */
	public int size() {
		// Each getter here loads DESCRIPTION, the task count includes root containers, and
		// getRequirements visits every task.
		return getSkillLevelSets().size() + getSkills().size() + getCategories().size() + getSchedules().size()
				+ getCoefficients().size() + getResources().size() + getTasks().size() + getRequirements().size();
	}
}

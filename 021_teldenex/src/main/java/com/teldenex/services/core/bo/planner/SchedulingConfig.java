/*
 * Presents a stored scheduling configuration as a domain object by delegating every read to the
 * DAOSchedulingConfig it wraps. Every write goes through Store.process with a StoreTransaction
 * whose run() changes the DAO, so each change is handled as one unit together with the objects
 * passed after the transaction. Relation collections (resource options, task options, priorities,
 * allocation periods, criteria) are kept as DAO objects and converted to domain types by
 * PersistenceWrapper when read, and turned back with getDataObject() when written. Derived views
 * such as the task map, resource selection, validation result and multi-pass setup are rebuilt
 * from that stored state on every call.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.PriorityType;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.enums.validation.SchedulingConfigurationError;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.validation.SimpleValidation;
import com.teldenex.commons.validation.Validation;
import com.teldenex.services.core.bo.Contextual;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.planner.selection.Selection;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.planner.DAOPriority;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;
import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.planner.ICriterion;
import com.teldenex.services.core.planner.MultiPassConfig;
import com.teldenex.services.persistence.dao.planner.DAOAllocationPeriod;
import com.teldenex.services.persistence.dao.planner.DAOCriterion;

/**
 * Identity, equality and hashing all come from the wrapped DAO's id, so two wrappers around DAOs
 * with the same id are equal.
 */
@MDClass(abbreviation = "SchedCfg")
public class SchedulingConfig implements ModelObject, ISchedulingConfig, Contextual {

	/** Log4j to manage traces */
	public final static Logger logger = Logger.getLogger(SchedulingConfig.class);

	/** The DAO working in under */
	private final DAOSchedulingConfig config;

	/**
	 * The DAO is kept as given and never replaced, so every getter reflects its current state.
	 */
	public SchedulingConfig(DAOSchedulingConfig config) {
		this.config = config;
	}

	@Override
	public DAOSchedulingConfig getDataObject() {
		return config;
	}

	@Override
	public String toString() {
		// Renders only the id, for example "[42]" for id 42.
		return new StringBuilder("[").append(getId()).append("]").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String getId() {
		return config.getId();
	}

	@Override
	public String getLabel() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public Interval getSchedulingInterval() {
		return config.getSchedulingInterval();
	}

	/**
	 * The rules engine checks the new interval first. A ValidationException therefore leaves the
	 * stored interval unchanged, and only a value that passes is written.
	 */
	public void setSchedulingInterval(final Interval itv) throws CoreException, ValidationException {
		// VALIDATING RULES
		RulesEngine.getInstance().validate(
				new FieldEvent(this, BOField.SCHEDULING_CONFIG_INTERVAL, FieldAction.SET, itv));
		// PERSISTING RESULTS
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.schedulingInterval") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					config.setSchedulingInterval(itv);
				}
			}, this);

		} catch (PersistenceException e) {
			// Storage failures become the checked CoreException, which is the pattern the older
			// setters in this class follow.
			throw new CoreException(e);
		}
	}

	private Set<DAOResourceOptions> getDAOResourceOptions() {
		return config.getResources();
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.GETTER)
	public Set<ResourceOption> getResourceOptions() {
		// Returns domain wrappers over the DAO set rather than the DAO set itself.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOResourceOptions(), ResourceOption.class);
	}

	/**
	 * Keeps at most one option per resource through this path. An earlier option for the same
	 * resource is removed in its own transaction before the new one is added.
	 */
	@RelationModifier(relation = "resources", operation = RelationOperation.ADD)
	public void addResourceOption(final ResourceOption option) throws CoreException {
		Assert.notNull(option);
		// An option with no resource skips the replacement check and is simply added.
		if (option.getResource() != null) {
			// remove eventual previous options for the same resource
			final ResourceOption ro = getResourceOption(option.getResource());
			if (ro != null) {
				removeResourceOption(ro);
			}
		}
		try {
			// The option is passed with this config so the store handles both sides of the
			// relation change.
			Store.process(new StoreTransaction("Adding SchedulingConfig.ResourceOption") { //$NON-NLS-1$

				@Override
				public void run() throws PersistenceException {
					getDAOResourceOptions().add(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "resources", operation = RelationOperation.REMOVE)
	public void removeResourceOption(final ResourceOption option) throws CoreException {
		Assert.notNull(option);
		try {
			Store.process(new StoreTransaction("Removing SchedulingConfig.ResourceOption") { //$NON-NLS-1$

				@Override
				public void run() throws PersistenceException {
					getDAOResourceOptions().remove(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	private Set<DAOTaskOptions> getDAOTaskOptions() {
		return config.getTasks();
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.GETTER)
	public Set<TaskOption> getTaskOptions() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOTaskOptions(), TaskOption.class);
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.ADD)
	public void addTaskOption(final TaskOption option) throws CoreException {
		Assert.notNull(option);
		if (option.getTask() != null) {
			// remove eventual previous options for the same task
			final TaskOption to = getTaskOption(option.getTask());
			if (to != null) {
				removeTaskOption(to);
			}
		}
		try {
			Store.process(new StoreTransaction("Adding SchedulingConfig.TaskOption") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					getDAOTaskOptions().add(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "tasks", operation = RelationOperation.REMOVE)
	public void removeTaskOption(final TaskOption option) throws CoreException {
		Assert.notNull(option);
		try {
			Store.process(new StoreTransaction("Removing SchedulingConfig.TaskOption") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					getDAOTaskOptions().remove(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SchedulingConfig))
			return false;
		return ((SchedulingConfig) obj).getId().equals(getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public TimeUnit getGranularity() {
		return config.getGranularity();
	}

	public void setGranularity(final TimeUnit unit) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.granularity") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					config.setGranularity(unit);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Derived from the resource flag rather than stored. Using resources gives EARLY_START, and
	 * not using them gives INFINITE_CAPACITY.
	 */
	public SchedulingMode getMode() {
		if (isUsingResources())
			return SchedulingMode.EARLY_START;
		else
			return SchedulingMode.INFINITE_CAPACITY;
	}

	private List<DAOPriority> getDAOPriorities() {
		return config.getPriorities();
	}

	@RelationModifier(relation = "priorities", operation = RelationOperation.GETTER)
	public List<Priority> getPriorities() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOPriorities(), Priority.class);
	}

	@RelationModifier(relation = "priorities", operation = RelationOperation.ADD)
	public void addPriority(final Priority option) throws CoreException {
		Assert.notNull(option);
		try {
			Store.process(new StoreTransaction("Adding SchedulingConfig.Priority") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					getDAOPriorities().add(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "priorities", operation = RelationOperation.REMOVE)
	public void removePriority(final Priority option) throws CoreException {
		Assert.notNull(option);
		try {
			Store.process(new StoreTransaction("Removing SchedulingConfig.Priority") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					getDAOPriorities().remove(option.getDataObject());
				}
			}, this, option);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@RelationModifier(relation = "priorities", operation = RelationOperation.SETTER)
	public void setPriorities(final List<Priority> list) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.Priorities") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					getDAOPriorities().clear();
					for (Priority p : list) {
						getDAOPriorities().add(p.getDataObject());
					}
				}
			}, this, list);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Gives the same answer as isUsingResources.
	 */
	public boolean isHandlingResources() {
		return isUsingResources();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Validation<SchedulingConfigurationError> validate() {
		// SimpleValidation is created raw and cast, so the error type is not checked by the
		// compiler.
		final Validation<SchedulingConfigurationError> val = (Validation) new SimpleValidation(getId());
		if (getGranularity() == null)
			val.addMessage(SchedulingConfigurationError.MISSING_UNIT);
		if (getTaskMap().isEmpty())
			val.addMessage(SchedulingConfigurationError.MISSING_TASKS);
		if (getSchedulingInterval() == null)
			val.addMessage(SchedulingConfigurationError.INVALID_INTERVAL);
		return val;
	}

	/**
	 * Returns the configured priority types in order and always appends NAME as the final
	 * tie-break. For example, priorities of types A and B give [A, B, NAME], one more entry than
	 * there are priorities.
	 */
	public List<PriorityType> getPriorityTypes() {
		final List<PriorityType> list = new ArrayList<PriorityType>(getPriorities().size());
		for (Priority p : getPriorities()) {
			list.add(p.getPriorityType());
		}
		list.add(PriorityType.NAME);
		return list;
	}

	/**
	 * The first priority whose type matches decides the direction. A type with no matching
	 * priority, such as the NAME entry that getPriorityTypes appends when it is not configured,
	 * counts as ascending.
	 */
	public boolean isAscending(final PriorityType type) {
		for (Priority p : getPriorities()) {
			if (type == p.getPriorityType()) {
				return p.isAscending();
			}
		}
		return true;
	}

	public boolean isUsingResources() {
		return config.isUsingResources();
	}

	public void setUsingResources(final boolean value) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.usingResource") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					config.setUsingResources(value);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public Map<Period, TimeUnit> getPeriodGranularities() {
		return config.getPeriodGranularities();
	}

	public void setPeriodGranularities(final Map<Period, TimeUnit> map) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.periodGranularities") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					// The map is copied into a new HashMap before storing, so later changes to the
					// caller's map do not reach the stored config.
					config.setPeriodGranularities(new HashMap<Period, TimeUnit>(map));
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public Map<Coefficient, DateMidnight> getCoefficientsApplicationDates() {
		return PersistenceWrapper.getWrapper().wrapAs(config.getCoefficientsApplicationDates(), Coefficient.class);
	}

	public void setCoefficientsApplicationDates(final Map<Coefficient, DateMidnight> map) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.coefficientApplicationDates") { //$NON-NLS-1$
				@Override
				public void run() throws PersistenceException {
					config.setCoefficientsApplicationDates(PersistenceWrapper.getWrapper().unwrapAs(map,
							DAOCoefficient.class));
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Only selected options appear, keyed by their task. If two selected options share a task, the
	 * one iterated last wins. A selected option with a null task is stored under a null key,
	 * because HashMap permits one.
	 */
	public Map<Task, TaskOption> getTaskMap() {
		final Map<Task, TaskOption> map = new HashMap<Task, TaskOption>();
		final Set<TaskOption> options = getTaskOptions();
		for (TaskOption option : options) {
			if (option.isSelected()) {
				map.put(option.getTask(), option);
			}
		}
		return map;
	}

	/**
	 * Unlike getTaskMap, options without a resource are skipped, so no null key can appear.
	 */
	@Override
	public Map<SimpleResource, ResourceOption> getResourceSelection() {
		final Map<SimpleResource, ResourceOption> map = new HashMap<SimpleResource, ResourceOption>();
		for (ResourceOption option : getResourceOptions()) {
			if ((option.getResource() != null) && option.isSelected()) {
				map.put(option.getResource(), option);
			}
		}
		return map;
	}

	/**
	 * A shortcut for addTaskOption(task, 0): the new option is selected with priority 0 and
	 * replaces any existing option for that task.
	 */
	public TaskOption createTaskOption(Task task) throws CoreException {
		return addTaskOption(task, 0);
	}

	/**
	 * Unlike addResourceOption(resource, prio), this never sets a priority, so the option keeps
	 * whatever priority DomainFactory gives it.
	 */
	public ResourceOption createResourceOption(SimpleResource res) throws CoreException {
		final ResourceOption option = DomainFactory.createResourceOption();
		// The resource is set before the add so the replacement check in addResourceOption can
		// find an existing option for it.
		option.updateResource(res);
		option.setSelected(true);
		addResourceOption(option);
		// The back-reference is set only after the option has been added to this config's set.
		option.setSchedulingConfig(this);
		return option;
	}

	@Override
	public boolean isTimeLine() {
		return config.isTimeLine();
	}

	public void setTimeLine(final boolean tl) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.timeline") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							config.setTimeLine(tl);
						}
					}, this);
		} catch (PersistenceException e) {
			throw new CoreException("Exception while setting timeLine attribute to scheduling config", e); //$NON-NLS-1$
		}
	}

	/**
	 * Performs a linear scan over freshly wrapped options; options with a null task never match.
	 * It returns null when nothing matches.
	 */
	private TaskOption getTaskOption(Task task) {
		for (TaskOption to : getTaskOptions()) {
			if ((to.getTask() != null) && to.getTask().equals(task)) {
				return to;
			}
		}
		return null;
	}

	private ResourceOption getResourceOption(SimpleResource resource) {
		for (ResourceOption ro : getResourceOptions()) {
			if ((ro.getResource() != null) && ro.getResource().equals(resource)) {
				return ro;
			}
		}
		return null;
	}

	public UserPriorityType getTaskUserPriorityType() {
		return config.getTaskUserPriorityType();
	}

	public void setTaskUserPriorityType(final UserPriorityType type) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.taskUserPriorityType") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							config.setTaskUserPriorityType(type);
						}
					}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public UserPriorityType getResourceUserPriorityType() {
		return config.getResourceUserPriorityType();
	}

	public void setResourceUserPriorityType(final UserPriorityType type) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.resourceUserPriorityType") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							config.setResourceUserPriorityType(type);
						}
					}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/**
	 * Order matters here. The task must be set before addTaskOption(to) so that any earlier option
	 * for the same task is found and removed. Each setter call on the new option is its own store
	 * operation.
	 */
	public TaskOption addTaskOption(Task task, int prio) throws CoreException {
		final TaskOption to = DomainFactory.createTaskOption();
		to.updateTask(task);
		to.setPriority(prio);
		to.setSelected(true);
		addTaskOption(to);
		to.setSchedulingConfig(this);
		return to;
	}

	public ResourceOption addResourceOption(SimpleResource resource, int prio) throws CoreException {
		final ResourceOption to = DomainFactory.createResourceOption();
		to.updateResource(resource);
		to.setPriority(prio);
		to.setSelected(true);
		addResourceOption(to);
		to.setSchedulingConfig(this);
		return to;
	}

	@Override
	public boolean isContainersDurationStored() {
		return config.isContainersDurationStored();
	}

	public void setContainersDurationStored(final boolean storage) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.containersDurationStored") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							config.setContainersDurationStored(storage);
						}
					}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public String getSlicerString() {
		return config.getSlicerString();
	}

	public void setSlicerString(final String slicer) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.slicer") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							config.setSlicerString(slicer);
						}
					}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public Slicer getSlicer() {
		// A null stored string means no slicer. Otherwise a new Slicer is parsed from the string
		// on each call, so changes to the returned object are not stored unless passed back to
		// setSlicer.
		if (getSlicerString() == null)
			return null;
		return new Slicer(getSlicerString());
	}

	public void setSlicer(final Slicer slicer) throws CoreException {
		// Null clears the stored string. A non-null slicer is stored as its raw data, which is the
		// same form getSlicer parses back.
		if (slicer == null)
			setSlicerString(null);
		else
			setSlicerString(slicer.getRawData());
	}

	/**
	 * Unlike getTaskMap, this includes every task option, selected or not, each with its selected
	 * flag and priority, so the selection can tell excluded tasks from absent ones.
	 */
	@Override
	public Selection<Task> getTaskSelection() {
		final Selection<Task> sel = new Selection<Task>();
		for (TaskOption option : getTaskOptions()) {
			sel.add(option.getTask(), option.isSelected(), option.getPriority());
		}
		return sel;
	}

	/**
	 * Public lookup by task; it returns null when no option matches and ignores options with a
	 * null task.
	 */
	public TaskOption getOption(Task task) {
		for (TaskOption to : getTaskOptions()) {
			if ((to.getTask() != null) && to.getTask().equals(task))
				return to;
		}
		return null;
	}

	/**
	 * The same lookup as getOption(Task), keyed by resource.
	 */
	public ResourceOption getOption(SimpleResource res) {
		for (ResourceOption opt : getResourceOptions()) {
			if ((opt.getResource() != null) && opt.getResource().equals(res))
				return opt;
		}
		return null;
	}

	/** A config is linked up to one context */
	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.GETTER)
	public Context getContext() {
		return (Context) PersistenceWrapper.getWrapper().wrap(config.getContext());
	}

	@RelationModifier(relation = "context", operation = RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException {
		try {
			Store.process(new StoreTransaction("Setting SchedulingConfig.context") { //$NON-NLS-1$
						@Override
						public void run() throws PersistenceException {
							// Passing null detaches the config from its context; otherwise the
							// context's DAO is stored.
							config.setContext(context == null ? null : context.getDataObject());
						}
					}, this, context);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	/** Its config is itself */
	@Override
	public SchedulingConfig getNewConfig() {
		return this;
	}

	public long getMinQuantity() {
		return config.getMinQuantity();
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public void setMinQuantity(final long quantity) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					config.setMinQuantity(quantity);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}

	private Set<DAOAllocationPeriod> getDAOAllocationPeriods() {
		return config.getAllocationPeriods();
	}

	public Set<AllocationPeriod> getAllocationPeriods() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOAllocationPeriods(), AllocationPeriod.class);
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public void addAllocationPeriod(final AllocationPeriod period) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOAllocationPeriods().add(period.getDataObject());
				}
			}, this, period);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}

	private List<DAOCriterion> getDAOCriteria() {
		return config.getCriteria();
	}

	/**
	 * In order: the first criterion decides first.
	 */
	public List<Criterion> getCriteria() {
		return PersistenceWrapper.getWrapper().wrapAs(getDAOCriteria(), Criterion.class);
	}

	/**
	 * Appends the criterion; a storage failure is rethrown unchecked.
	 */
	public void addCriterion(final Criterion criterion) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOCriteria().add(criterion.getDataObject());
				}
			}, this, criterion);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * The task priorities to schedule with, one pass each; null when none was chosen.
	 */
	public TaskPriority[] getPreferredTaskPriorities() {
		return config.getPreferredTaskPriorities();
	}

	/**
	 * A storage failure is rethrown unchecked.
	 */
	public void setPreferredTaskPriorities(final TaskPriority[] priorities) {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					config.setPreferredTaskPriorities(priorities);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreRuntimeException(e);
		}
	}

	/**
	 * The stored passes and criteria; each one not stored is taken from
	 * {@link MultiPassConfig#DEFAULT}.
	 */
	public MultiPassConfig getMultiPassConfig() {
		final TaskPriority[] stored = getPreferredTaskPriorities();
		// An empty array is treated the same as null, so the result never has zero passes unless
		// the default itself has none.
		final TaskPriority[] solutions = (stored == null || stored.length == 0) ? MultiPassConfig.DEFAULT.getSolutions() : stored;
		// The criteria are copied into a new list, so adding the defaults never writes them into
		// the stored config.
		final List<ICriterion> criteria = new ArrayList<ICriterion>(getCriteria());
		if (criteria.isEmpty()) {
			criteria.addAll(MultiPassConfig.DEFAULT.getCriteria());
		}
		// The returned object captures the values as of this call. Later changes to the config do
		// not show through it; call this method again to see them.
		return new MultiPassConfig() {
			@Override
			public TaskPriority[] getSolutions() {
				return solutions;
			}

			@Override
			public List<ICriterion> getCriteria() {
				return criteria;
			}
		};
	}
}

/*
 * Schedules a selection of tasks without resource limits and turns the raw planner output into
 * task allocations, per-period profile allocations and indicator figures. The overridden hooks
 * split a run into stages. preProcess registers task priorities and, in timeline mode, precomputes
 * task capacity curves into the process curve store. process hands this scheduler to an external
 * planner process. postProcess converts the result sets held in the output data vault into profile
 * allocations inside the filter cache, adds achieved and validated tasks, and rolls children up
 * into container allocations. Curve, currency, status and progress queries then read back from the
 * filter cache and the vault, memoizing into maps that clear empties. The inner SchedulerResults
 * derives the indicator figures, and TaskPriorityAccessor feeds path-to-root priorities into the
 * scoped user priority.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.load.LoadManager;
import com.teldenex.biz.load.LoadManagerFactory;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.planner.SchedulerData;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.collection.DoubleKeyMap;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.CurveOperator;
import com.teldenex.commons.curve.aggregator.AllocationAggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.AllocationCurveFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.CurrencyCurveFactory;
import com.teldenex.commons.curve.smart.CurveData;
import com.teldenex.commons.curve.smart.CurveDescriptor;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.enums.KPI;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.TaskStatus;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.range.RangeUtils;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.ProcessFactory;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.allocation.TaskContainerAllocation;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.context.IContext;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.curve.CompositeScheduleCurveBuilder;
import com.teldenex.services.core.curve.CompositeScheduleCurveComponents;
import com.teldenex.services.core.curve.TaskCapacityCurveBuilder;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.exception.ConsistentDataException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.process.ProcessCurveStore;
import com.teldenex.services.core.facade.process.ProcessesFactory;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilterFactory;
import com.teldenex.services.core.finance.CashBalance;
import com.teldenex.services.core.finance.FinancialSolver;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.biz.planner.converter.UnitConverterFactory;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.services.core.planner.links.AchievementLinkProcessor;
import com.teldenex.services.core.planner.links.LinkProcessor;
import com.teldenex.services.core.planner.links.ProgressionLinkProcessor;
import com.teldenex.services.core.planner.model.SchedulingContext;
import com.teldenex.services.core.planner.model.SchedulingModel;
import com.teldenex.services.core.planner.priority.PriorityAccessor;
import com.teldenex.services.core.planner.priority.UserPriority;
import com.teldenex.services.core.planner.priority.UserPriorityFactory;
import com.teldenex.services.core.planner.ratio.ExtensionRatio;
import com.teldenex.services.core.planner.result.AssignmentInterval;
import com.teldenex.services.core.planner.result.ResultSet;
import com.teldenex.services.core.planner.selection.SchedulerTask;
import com.teldenex.services.core.planner.selection.TaskSelection;
import com.teldenex.services.core.recurrent.RecurrentPatternFactory;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.validation.TaskValidatorFactory;
import com.teldenex.services.core.util.FictitiousTask;
import com.teldenex.biz.util.Rate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.base.BaseDateTime;

/**
 * Infinite-capacity variant of the scheduler: isInifiniteCapacity returns true here and getMode
 * reports INFINITE_CAPACITY, so the finite-capacity branches in finish, postProcess and getKPIs
 * are skipped unless a subclass overrides them.
 */
public class TaskScheduler extends Scheduler implements
		ITaskScheduler {

	/**
	 * Session
	 */
	protected ProgressSession session;

	/**
	 * Tasks to be scheduled
	 */
	protected Set<UniqueTask> tasks = null;

	/**
	 * Allocations of task containers, by container id
	 */
	private final Map<String, TaskContainerAllocation> taskContainerAllocations = new HashMap<String, TaskContainerAllocation>();

	/**
	 * Planner process end date
	 */
	private DateTime processEndDate;

	/**
	 * Planner process start date
	 */
	private DateTime processStartDate;

	/**
	 * Cache of the allocations, queried through filters
	 */
	protected final FilterCache filterCache;

	/**
	 * Unit converter used by the Scheduler
	 */
	private UnitConverter unitConverter;
	/**
	 * Maximum of allocation intensity
	 */
	protected long maxIntensity = 0;

	/**
	 * Dates interval on which tasks can be allocated
	 */
	protected Interval schedulingInterval;

	/**
	 * Stays null in this class's code, so getResultsInterval derives the interval from the
	 * scheduling interval and maxEndDate instead.
	 */
	private Interval resultsInterval;

	/**
	 * Curve profile handler
	 */
	protected CurveProfileManager curveProfileManager;

	/**
	 * Built on the first getSchedulingCurveData call from the scheduling interval and granularity,
	 * then reused.
	 */
	private CurveData schedulingCurveData;

	/**
	 * Memo of progress curves keyed by task and origin date, filled by getProgressCurve and
	 * emptied by clear; milestone entries are computed from the entries of their predecessors.
	 */
	private final DoubleKeyMap<Task, DateMidnight, AllocationCurve> progressCurves;

	private List<Task> containerRoots;

	/**
	 * Holds the planner's raw result sets and the task allocations keyed by task; postProcess
	 * consumes the result sets and then clears them.
	 */
	private OutputDataVault outputDataVault;

	/**
	 * Collects the KPIs and status counts; finish hands its data to the context only when capacity
	 * is finite.
	 */
	protected final SchedulerResults indicatorProcessor;

	/**
	 * Receives this scheduler at construction; preProcess stores the task capacity curves here and
	 * getModel passes it into the scheduling context.
	 */
	protected ProcessCurveStore pcs;

	/**
	 * Chosen once in the constructor from whether a progress session was given, so it does not
	 * follow a later flush that drops the session.
	 */
	private final LinkProcessor linkProcessor;

	/**
	 * Supplies path-to-root priorities to taskUserPriority, both when nodes are added in
	 * preProcess and when getPriority reads them.
	 */
	private final PriorityAccessor<Task> rpa = new TaskPriorityAccessor();

	/**
	 * Scoped user priority over tasks; preProcess registers every task from getTasks with it
	 * before any priority is read.
	 */
	protected final UserPriority<Task> taskUserPriority;

	/**
	 * Built lazily by getTaskSelection from the config's selection, the config's scheduling
	 * interval, the session and the timeline flag.
	 */
	protected TaskSelection taskSelection;

	/**
	 * Flag to tell if we need to compute indicators. set to true by default
	 */
	protected boolean computeKPIs = true;

	/**
	 * One currency curve builder per curve profile, created on first request by getCurrencyCurve
	 * so curves over the same profile share a builder.
	 */
	private final Map<CurveProfile, CurrencyCurveBuilder> currencyCurveBuilders;

	/**
	 * Projects reported through addFailedPermanentProject; gatherStatus gives their container
	 * allocation the BROKEN_LACK_RESOURCES status instead of a status derived from the children.
	 */
	private final Set<Project> failedPermanentProjects;

	/**
	 * Optional replacement for the current date, used outside timeline mode as the start of the
	 * scheduling interval; when null the system clock is read.
	 */
	private DateMidnight today;

	/**
	 * Latest task end seen through addNewEndDate, rounded up to midnight; it bounds the results
	 * interval and the output profile built outside timeline mode.
	 */
	private DateMidnight maxEndDate = null;

	/**
	 * Built lazily over the input curve profile; preProcess and getTaskCapacityCurve share it, and
	 * clear resets its contents.
	 */
	private TaskCapacityCurveBuilder taskCapacityCurvebuilder;

	/**
	 * Built once by getModel from the task selection and a scheduling context, then reused.
	 */
	protected SchedulingModel model;

	/**
	 * Taken once from the curve profile manager and kept; a profile manager replaced by
	 * postProcess does not refresh it.
	 */
	private QuantityCurve workingRatioCurve;

	/**
	 * Fixed at construction; postProcess adds its interval bounds to the dates of a dynamic output
	 * profile.
	 */
	protected final CurveProfile aggregationProfile;

	/**
	 * Memo for getTaskVelocity, one extension ratio per task, emptied by clear.
	 */
	private final Map<Task, Double> extensionRatios;

	/** Load managers of the unique tasks, built on first request; see removeCacheData. */
	private final Map<UniqueTask, LoadManager> loadManagers = new HashMap<UniqueTask, LoadManager>();

	/**
	 * Picks the driver from the config's timeline flag and leaves the curve profile manager to be
	 * built lazily.
	 */
	public TaskScheduler(final IContext context,
			final ISchedulingConfig config, final ProgressSession session) {
		this(context, config, session, SchedulerDriverFactory
				.createTaskSchedulerDriver(config.isTimeLine()));
	}

	/**
	 * Passes a null profile manager, so getCurveProfileManager builds one from the config on first
	 * use.
	 */
	public TaskScheduler(final IContext context,
			final ISchedulingConfig config, final ProgressSession session,
			final SchedulerDriver driver) {
		this(context, config, session, driver, null);
	}

	public TaskScheduler(final IContext context,
			final ISchedulingConfig config, final ProgressSession session,
			final SchedulerDriver driver,
			final CurveProfileManager profileManager) {
		super(context, config, driver);
		this.curveProfileManager = profileManager;
		this.session = session;
		// The filter cache works at the config granularity and receives every profile allocation
		// added through addProfileAllocation.
		this.filterCache = new FilterCache(config.getGranularity());
		this.setOutputDataVault(new OutputDataVault());
		this.progressCurves = new DoubleKeyMap<Task, DateMidnight, AllocationCurve>();
		this.indicatorProcessor = new SchedulerResults();
		this.pcs = new ProcessCurveStore(this);
		// Task priorities are scoped, and the accessor rpa supplies the path-to-root values.
		this.taskUserPriority = new UserPriorityFactory().createUserPriority(
				UserPriorityType.SCOPED, Task.class);

		this.currencyCurveBuilders = new HashMap<CurveProfile, CurrencyCurveBuilder>();
		this.failedPermanentProjects = new HashSet<Project>();
		this.extensionRatios = new HashMap<Task, Double>();
		// Calling getSchedulingInterval here memoizes the interval during construction; outside
		// timeline mode it is measured from the clock, as today is still unset. Without a slicer
		// the aggregation profile is a plain profile over the interval; with one it is cut by a
		// UnitSlicer built from the granularity and that slicer.
		if (getSlicer() == null) {
			this.aggregationProfile = CurveProfileFactory
					.createCurveProfile(getSchedulingInterval().getStart(),
							getSchedulingInterval().getEnd(), getGranularity(),
							getConfig().getPeriodGranularities());
		} else {
			this.aggregationProfile = CurveProfileFactory
					.createAggregationCurveProfile(getSchedulingInterval(),
							new UnitSlicer(getGranularity(), getSlicer()),
							getConfig().getPeriodGranularities());
		}

		// Without a progress session, links are handled by ProgressionLinkProcessor; with one, by
		// AchievementLinkProcessor.
		if (session == null) {
			this.linkProcessor = new ProgressionLinkProcessor();
		} else {
			this.linkProcessor = new AchievementLinkProcessor();
		}
	}

	@Override
	public SchedulingModel getModel() {
		// Built once; later changes to the selection object or converter are visible only through
		// the objects the model already holds.
		if (this.model == null) {
			this.model = new SchedulingModel(getTaskSelection(),
					new SchedulingContext(getConfig(), getProcessCurveStore(),
							getUnitConverter(), getSchedulingInterval(), this));
		}
		return this.model;
	}

	protected void setOutputDataVault(final OutputDataVault newVault) {
		this.outputDataVault = newVault;
	}

	@Override
	public LinkProcessor getLinkProcessor() {
		return this.linkProcessor;
	}

	@Override
	public OutputDataVault getOutputDataVault() {
		return this.outputDataVault;
	}

	@Override
	public void clear() {
		// Empties the memoized curves, caches and link data for a new run, but keeps tasks,
		// container allocations and the session, which flush releases.
		super.clear();

		this.pcs.clear();
		this.filterCache.clear();
		if (this.taskSelection != null) {
			this.taskSelection.clear();
		}

		this.progressCurves.clear();
		this.outputDataVault.clear();
		this.currencyCurveBuilders.clear();
		this.failedPermanentProjects.clear();
		this.extensionRatios.clear();
		this.loadManagers.clear();
		if (this.linkProcessor != null) {
			this.linkProcessor.clear();
		}
		if (this.taskCapacityCurvebuilder != null) {
			this.taskCapacityCurvebuilder.clear();
		}
	}

	@Override
	public void flush() {
		// Drops the session and the per-run collections before the base flush; the tasks set is
		// emptied rather than set to null, so getTasks afterwards returns that empty set instead
		// of rebuilding it.
		this.session = null;
		this.indicatorProcessor.flush();

		this.taskContainerAllocations.clear();
		if (this.tasks != null) {
			this.tasks.clear();
		}
		if (this.containerRoots != null) {
			this.containerRoots.clear();
		}

		super.flush();
	}

	@Override
	public Interval getSchedulingInterval() {
		// Computed once. In timeline mode the config gives it directly; otherwise it starts at the
		// start of today and lasts the longest minimum task length, at least a day, for example 10
		// days when tasks need 3 and 10 days, and the result goes through the granularity's
		// getUnitInterval.
		if (this.schedulingInterval == null) {

			if (isTimeLine()) {
				this.schedulingInterval = this.config.getSchedulingInterval();
			} else {

				DateTime start = TimeUnit.DAY.getStartOfPeriod(today());
				final Duration md = getMinimumLength();
				logger.info("Minimal duration : " + HumanTime.exactly(md.getMillis()));
				DateTime end = start.plus(md);
				this.schedulingInterval = this.config.getGranularity()
						.getUnitInterval(new Interval(start, end));
			}
		}
		return this.schedulingInterval;
	}

	@Override
	public ProgressSession getSession() {
		return this.session;
	}

	public List<Interval> getListIntervalAllocation() {
		// Always a single-element list, since the allocation interval is the whole scheduling
		// interval.
		final List<Interval> res = new ArrayList<Interval>(1);
		res.add(getAllocationInterval());
		return res;
	}

	public Interval getAllocationInterval() {
		return getSchedulingInterval();
	}

	public Interval getResultsInterval() {
		// Without a recorded end date the results interval is the scheduling interval; with one it
		// runs from the scheduling start to maxEndDate, for example day 1 to day 12 when the
		// latest end recorded was day 11 at 10:00.
		if (this.resultsInterval == null) {
			if (this.maxEndDate == null) {
				return getSchedulingInterval();
			}
			return new Interval(getSchedulingInterval().getStart(),
					this.maxEndDate);
		}
		return this.resultsInterval;
	}

	protected Set<ProfileAllocation> getProfileAllocations() {
		// Union over all task allocations; the set drops a profile allocation shared by two task
		// allocations.
		final Set<ProfileAllocation> set = new HashSet<ProfileAllocation>();
		for (final TaskAllocation ta : getTaskAllocations()) {
			set.addAll(ta.getProfileAllocations());
		}
		return set;
	}

	public Set<TaskAllocation> getTaskAllocations() {
		return getOutputDataVault().getTaskAllocations();
	}

	public Set<UniqueTask> getTasks() {
		// Built once from the selection's targets: unique tasks go in as they are, a container
		// contributes its starting and ending tasks instead of itself, and any other kind of task
		// is left out.
		if (this.tasks == null) {
			final Set<Task> targets = getTaskSelection().getTarget();
			this.tasks = new HashSet<UniqueTask>();
			for (final Task task : targets) {

				if (task instanceof UniqueTask) {
					this.tasks.add((UniqueTask) task);
				} else if (task instanceof TaskContainer) {
					this.tasks.add(((TaskContainer) task).getStartingTask());
					this.tasks.add(((TaskContainer) task).getEndingTask());
				}
			}
		}
		return this.tasks;
	}

	protected void createProfileAllocation(final AssignmentInterval itv,
			final TaskAllocation ta, final SimpleResource resource) {
		// A zero-length assignment yields no profile allocation.
		if (itv.getStartDate().equals(itv.getEndDate())) {
			return;
		}
		// One set of profile allocations per requirement, each weighted by its quantity; a task
		// without requirements gets one set with a null requirement and weight 1.
		if (!ta.getTask().getRequirements().isEmpty()) {
			for (final AbstractRequirement requirement : ta.getTask()
					.getRequirements()) {
				createProfileAllocations(itv, requirement, ta);
			}
		} else {
			createProfileAllocations(itv, null, ta);
		}
	}

	void createProfileAllocations(final AssignmentInterval itv,
			final AbstractRequirement req, final TaskAllocation ta) {
		// Indices of the result profile slots that the assignment touches.
		final List<Integer> range = getResultCurveProfile()
				.getIntervalIndexRange(
						new Interval(itv.getStartDate(), itv.getEndDate()));
		final double intensity = req != null ? req.getQuantity() : 1;
		// When no slot matches, a single rest allocation with index -1 spanning the whole
		// assignment is created instead.
		if (range.isEmpty()) {
			createProfileAllocation(intensity, -1, itv, ta, req, null);
		} else {
			for (final int i : range) {
				createProfileAllocation(intensity, i, itv, ta, req, null);
			}
		}
	}

	protected void createProfileAllocation(final double intensity,
			final int index, final AssignmentInterval itv,
			final TaskAllocation ta, final AbstractRequirement req,
			final SimpleResource res) {

		final ProfileAllocation pa = new ProfileAllocation();

		// Index -1 means a rest allocation over the assignment's own interval; any other index
		// takes the profile slot's interval.
		final Interval pi = index != -1 ? getResultCurveProfile().getIntervalAt(
				index) : new Interval(itv.getStartDate(), itv.getEndDate());
		pa.setStartDate(pi.getStart());
		pa.setEndDate(pi.getEnd());

		// Quantity is the overlap in milliseconds times the intensity. A slot from 08:00 to 12:00
		// and an assignment from 10:00 to 14:00 overlap 2 hours, so intensity 2 gives 14,400,000.
		pa.setQuantity((long) (pa.getInterval().overlap(itv.getInterval())
				.toDurationMillis() * intensity));
		pa.setTaskPositionStatus(itv.getPositionStatus());
		pa.setProfileIndex(index);
		// Quality and efficiency are checked after the allocation is built but before it is
		// attached to the task allocation or added to the cache, so a zero value leaves neither
		// touched.
		if (itv.getQuality() == 0d) {
			throw new IllegalStateException(
					Messages.getString("ResourceScheduler.24")); //$NON-NLS-1$
		}
		if (itv.getEfficiency() == 0d) {
			throw new IllegalStateException(
					Messages.getString("ResourceScheduler.25")); //$NON-NLS-1$
		}
		pa.setTaskQuality(itv.getQuality());
		pa.setResourceEfficiency(itv.getEfficiency());
		ta.addProfileAllocation(pa);

		pa.setTaskAllocation(ta);
		if (req != null) {
			pa.setRequirement(req);
		}
		if (res != null) {
			pa.setResource(res);
		}

		addProfileAllocation(pa);
	}

	protected void addProfileAllocation(final ProfileAllocation pa) {
		// Routes the allocation into the cache's rest or regular curves by its index, with the
		// capacity mode passed along.
		this.filterCache.addAllocation(pa, isRest(pa), isInifiniteCapacity());
	}

	@Override
	public CurveProfileManager getCurveProfileManager() {
		// Built once from the scheduling interval, granularity, period granularities and slicer
		// unless the constructor received one; postProcess may replace it outside timeline mode.
		if (this.curveProfileManager == null) {
			this.curveProfileManager = CurveProfileManagerFactory
					.createCurveProfileManager(getSchedulingInterval(),
							getGranularity(),
							this.config.getPeriodGranularities(), getSlicer());
		}
		return this.curveProfileManager;
	}

	@Override
	public CurveProfile getInputCurveProfile() {
		return getCurveProfileManager().getInputCurveProfile();
	}

	@Override
	public CurveProfile getResultCurveProfile() {
		return getCurveProfileManager().getResultCurveProfile();
	}

	public CurveProfile getOutputCurveProfile() {
		return getCurveProfileManager().getOutputCurveProfile();
	}

	@Override
	public Slicer getSlicer() {
		return getConfig().getSlicer();
	}

	protected boolean isRest(final ProfileAllocation pa) {
		// Rest allocations are the ones created with index -1, outside every result profile slot.
		if (pa.getProfileIndex() == -1) {
			return true;
		}
		return false;
	}

	/**
	 * Fixed to true here; finish, postProcess and getKPIs test it to skip their finite-capacity
	 * steps.
	 */
	public boolean isInifiniteCapacity() {
		return true;
	}

	public int getPriority(final UniqueTask task) {
		// Depends on preProcess having registered the task's node in taskUserPriority.
		return this.taskUserPriority.getPriority(task, this.rpa);
	}

	public boolean isTaskInPlanner(final Task task) {
		return getTaskSelection().isActive(task);
	}

	// true only for containers holding no unique task
	protected boolean isAllowedToHaveNoAllocation(final Task task) {

		if (!(task instanceof TaskContainer)) {
			return false;
		}
		// A container whose descendants include no unique task.
		final Set<UniqueTask> list = NodeUtils.getChildren(task, false,
				UniqueTask.class);
		return list.isEmpty();
	}

	@Override
	public TaskAllocation getTaskAllocation(final Task task) {
		// Creates and registers an empty allocation when none exists, so the result is never null
		// and repeated calls return the same registered object.
		TaskAllocation ta = retrieveTaskAllocation(task);
		if (ta != null) {
			return ta;
		} else {
			ta = new TaskAllocation(task);
			getOutputDataVault().addTaskAllocation(task, ta);
			return ta;
		}
	}

	@Override
	public TaskAllocation retrieveTaskAllocation(final Task task) {
		return getOutputDataVault().getTaskAllocation(task);
	}

	/**
	 * @return true when this scheduler holds an allocation for the task
	 */
	public boolean hasResults(final Task task) {
		return retrieveTaskAllocation(task) != null;
	}

	/**
	 * @return the allocated interval of the task, or null when it has no allocation
	 */
	public Interval getInterval(final Task task) {
		final TaskAllocation ta = retrieveTaskAllocation(task);
		return ta == null ? null : ta.getInterval();
	}

	/**
	 * The allocated tasks by id.
	 */
	public Map<String, Task> getTaskCatalog() {
		final Map<String, Task> catalog = new HashMap<String, Task>();
		for (final TaskAllocation ta : getTaskAllocations()) {
			catalog.put(ta.getTask().getId(), ta.getTask());
		}
		return catalog;
	}

	/**
	 * Only the tasks this scheduler actually scheduled (active in its selection) may have their
	 * allocations validated.
	 */
	public boolean isValidationAllowed(final UniqueTask task) {
		return getTaskSelection().isActive(task);
	}

	/**
	 * The occurrence intervals of a recurrent task over the scheduling interval, taking the
	 * session's progress into account; empty for any other task.
	 */
	public List<Interval> getOccurrences(final UniqueTask task) {
		if (!(task instanceof RecurrentTask)) {
			return new ArrayList<Interval>(0);
		}
		final RecurrentTask rt = (RecurrentTask) task;
		final List<PatternOccurrence> progs = new ArrayList<PatternOccurrence>();
		// Without a session the pattern is computed with no recorded progress occurrences.
		if (this.session != null) {
			for (final SimpleProgress sp : this.session.getProgress(rt)) {
				progs.add(new PatternOccurrence(sp.getInterval(), sp.getProgress()));
			}
		}
		// The occurrences are cut to the scheduling interval and built with the timeline flag.
		return RecurrentPatternFactory.createRecurrentPattern(rt, isTimeLine())
				.getPatternData(getSchedulingInterval(), progs).getIntervals();
	}

	/**
	 * Validates the task's scheduled allocations over the interval, or over the whole scheduling
	 * when it is null.
	 *
	 * @return the number of validated blocks, 0 when the validation is refused
	 */
	public int validate(final Task task, final Interval interval) {
		try {
			return TaskValidatorFactory.createTaskValidator(this).validate(task, interval)
					.getValidatedBlocks();
		} catch (final ValidationException e) {
			logger.error("Exception", e);
			return 0;
		}
	}

	/**
	 * Removes the task's validations over the interval, or all of them when it is null.
	 *
	 * @return the number of removed blocks
	 */
	public int invalidate(final Task task, final Interval interval) throws CoreException {
		try {
			return TaskValidatorFactory.createTaskValidator(this).devalidate(task, interval);
		} catch (final ValidationException e) {
			// Unlike validate, a refusal here reaches the caller wrapped in a CoreException.
			throw new CoreException(e);
		}
	}

	/**
	 * The load manager of the task (achieved, validated and remaining loads), built on first
	 * request and kept until removeCacheData or clear.
	 */
	@Override
	public LoadManager getLoadManager(final UniqueTask task) {
		LoadManager lm = this.loadManagers.get(task);
		if (lm == null) {
			// The manager works on the task's business-model view with a fresh, empty
			// PlanProgress.
			lm = LoadManagerFactory.createLoadManager((ModelTask) BizFactory.UNIQUE_TASK.create(task),
					new PlanProgress());
			this.loadManagers.put(task, lm);
		}
		return lm;
	}

	/**
	 * Drops the data computed for the task (its load manager) and the curves memoized from the
	 * allocations, after the task's allocations or validations changed.
	 */
	public void removeCacheData(final UniqueTask task) {
		this.loadManagers.remove(task);
		this.filterCache.clearCurves();
	}

	private void initializeContainerAllocations() {
		// Only container roots are rolled up; unique-task roots already have their own
		// allocations.
		for (final Task root : getTaskRoots()) {
			if (root instanceof TaskContainer) {
				gatherStatus((TaskContainer) root);
			}
		}
	}

	/**
	 * Builds container allocations bottom-up: child containers are handled first, so their
	 * allocation is already in taskContainerAllocations when the parent collects it.
	 */
	private void gatherStatus(final TaskContainer container) {
		final List<TaskAllocation> childAllocations = new ArrayList<TaskAllocation>();
		for (final Task child : container.getChildren()) {
			if (child instanceof UniqueTask) {
				// Unique children without an allocation are skipped rather than failing the
				// roll-up.
				TaskAllocation ta = retrieveTaskAllocation(child);
				if (ta != null) {
					childAllocations.add(ta);
				}
			} else if (child instanceof TaskContainer) {
				final TaskContainer childContainer = (TaskContainer) child;
				gatherStatus(childContainer);
				final TaskContainerAllocation ctca = this.taskContainerAllocations
						.get(childContainer.getId());
				if (ctca != null) {
					childAllocations.add(ctca);
				}
			}
		}

		// A container none of whose children has an allocation gets no allocation itself.
		if (childAllocations.isEmpty()) {
			return;
		}
		TaskContainerAllocation tca;
		if (this.failedPermanentProjects.contains(container)) {
			tca = new TaskContainerAllocation(container, childAllocations,
					AllocationStatus.BROKEN_LACK_RESOURCES);
		} else {
			tca = new TaskContainerAllocation(container, childAllocations);
		}
		this.taskContainerAllocations.put(container.getId(), tca);
		getOutputDataVault().addTaskAllocation(container, tca);
		// Stores the container's span as its duration; the initial duration is set only when there
		// is no progress session.
		if (isContainersDurationStored()) {
			try {
				container.setStoredDuration(new Duration(tca.getStartDate(),
						tca.getEndDate()));
				if (this.session == null) {
					container.setInitialStoredDuration(new Duration(tca
							.getStartDate(), tca.getEndDate()));
				}
			} catch (final CoreException e) {
				logger.error("Exception", e);
			}
		}

	}

	protected boolean isContainersDurationStored() {
		return getConfig().isContainersDurationStored();
	}

	public void updateTaskContainersAllocation() {
		logger.info("Updating task group allocations");

		initializeContainerAllocations();

		logger.info("Update done");
	}

	protected IProcess getProcess() throws CoreException {
		try {
			// Any exception here, including the CoreException thrown for a missing process, is
			// logged and wrapped into a new CoreException.
			final IProcess process = ProcessFactory.getInstance().getProcess();
			if (process == null) {
				throw new CoreException(
						Messages.getString("TaskScheduler.error.instanciation")); //$NON-NLS-1$
			}
			return process;
		} catch (final Exception e) {
			logger.error("Exception", e);
			throw new CoreException(e);
		}
	}

	@Override
	protected void process() throws CoreException {
		// With no active task the run is marked completed without starting a process.
		if (!getTaskSelection().isActiveTasks()) {
			this.status = ProcessStatus.ALLOCATION_COMPLETED;
			return;
		}
		release();

		getLog().getJobMonitor().startJob("Processing");
		try {
			final IProcess process = getProcess();

			try {
				// The planner process receives a scheduler process built around this scheduler and
				// returns the status; terminate runs in the finally block whether or not it
				// throws.
				this.status = process.executePlanner(new ProcessesFactory()
						.getSchedulerProcess(this));
			} finally {
				process.terminate();
			}

		} catch (final Exception e) {
			logger.error("Exception while executing planner", e);
			// On failure the status becomes null before the exception is wrapped and rethrown, so
			// the job monitor's current job is not ended.
			this.status = null;
			throw new CoreException(e);
		}
		release();
		getLog().getJobMonitor().endCurrentJob();

		logger.info("Process status is : " + this.status);

		// Runs only after a successful planner run.
		getOutputDataVault().createTaskAllocations(this);
	}

	public List<Task> getTaskRoots() {
		return getTaskSelection().getSharedRoots();
	}

	public Set<TaskAllocation> getUniqueTaskAllocations() {
		// Keeps only allocations whose task is a unique task, dropping container allocations.
		final Set<TaskAllocation> set = new HashSet<TaskAllocation>();
		for (final TaskAllocation ta : getOutputDataVault()
				.getTaskAllocations()) {
			if (ta.getTask() instanceof UniqueTask) {
				set.add(ta);
			}
		}
		return set;
	}

	public boolean isAllocations() {
		return !getOutputDataVault().getTaskAllocations().isEmpty();
	}

	@Override
	void finish(final DateTime dt) throws CoreException {
		// With the infinite capacity used here, the context is not given the config or the
		// indicator data.
		if (getContext() != null && !isInifiniteCapacity()) {
			getContext().setSchedulingConfig(this.config);
			getContext().setSchedulerData(this.indicatorProcessor);
		}
		// Results are stored before the base finish runs.
		storeResults();
		super.finish(dt);
	}

	/**
	 * Stores the results of the run once it is finished. A task scheduler stores nothing.
	 */
	protected void storeResults() {
		// nothing to store by default
	}

	public Set<UniqueTask> getAllocatedTasks() {
		final Set<UniqueTask> set = new HashSet<UniqueTask>();
		for (final TaskAllocation ta : getTaskAllocations()) {
			if (ta.getTask() instanceof UniqueTask) {
				set.add((UniqueTask) ta.getTask());
			}
		}
		return set;
	}

	public AllocationStatus getStatus(final Task task) {
		final TaskAllocation ta = retrieveTaskAllocation(task);
		// A task without an allocation has no status rather than an error.
		if (ta == null) {
			return null;
		}
		final AllocationStatus as = ta.getStatus();
		// An allocation that exists but has no status is treated as inconsistent data.
		if (as == null) {
			throw new ConsistentDataException("No status for task " + task
					+ " ??");
		}
		// An incomplete single task that got no allocated volume at all is reported as blocked by
		// an incomplete predecessor. With a volume of 0 the status INCOMPLETE becomes
		// BROKEN_UNCOMPLETE_PREDECESSOR; any positive volume keeps INCOMPLETE.
		if (task instanceof SingleTask) {
			switch (as) {
			case INCOMPLETE:
				if ((getAllocationCurve(AllocationNature.TASK,
						new CompositeCurveFilter(task)).sum()).getVolume() == 0) {
					return AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR;
				}
				break;
			default:
				break;
			}
		}
		return as;
	}

	public com.teldenex.commons.curve.AllocationCurve getRestAllocationCurve(
			final UniqueTask task) {
		// Rest curves hold only the allocations created with index -1, aggregated here to the
		// scheduling granularity.
		return getRestAllocationCurve(
				getGranularity(),
				new CompositeCurveFilter(new CurveFilterFactory()
						.createFilter(task)));
	}

	public com.teldenex.commons.curve.AllocationCurve getRestAllocationCurve(
			final TimeUnit unit, final CompositeCurveFilter filter) {
		return getAllocationCurve(unit, filter, true);
	}

	public AllocationCurve getRestAllocationCurve(final CompositeCurveFilter filter) {
		return this.filterCache.getRestAllocationCurve(filter);
	}

	protected com.teldenex.commons.curve.AllocationCurve getAllocationCurve(
			final TimeUnit unit, final CompositeCurveFilter filter,
			final boolean rest) {
		// The cached curve is aggregated to the requested time unit on every call.
		com.teldenex.commons.curve.AllocationCurve ac = this.filterCache
				.getAllocationCurve(filter, rest);
		ac = ac.aggregate(unit);
		return ac;
	}

	public com.teldenex.commons.curve.AllocationCurve getAllocationCurve(
			final TimeUnit unit, final CompositeCurveFilter filter) {
		return getAllocationCurve(unit, filter, false);
	}

	Set<ProfileAllocation> filterProfileAllocations(
			final Set<ProfileAllocation> profileAllocations, final CompositeCurveFilter filter) {
		final Set<ProfileAllocation> pas = new HashSet<ProfileAllocation>();
		// Keeps the allocations the filter accepts, in a new set.
		for (final ProfileAllocation pa : profileAllocations) {
			if (filter.filter(pa)) {
				pas.add(pa);
			}
		}
		return pas;
	}

	public void setProcessEndDate(final DateTime date) {
		this.processEndDate = date;
		// The date is also written to the run log when logging is on.
		if (this.writeLog) {
			getLog().setProcessEndDate(this.processEndDate);
		}
	}

	public void setProcessStartDate(final DateTime date) {
		this.processStartDate = date;
		if (this.writeLog) {
			getLog().setProcessStartDate(this.processStartDate);
		}
	}

	// Never earlier than the start of the allocation interval
	public DateTime getMaxAllocationEndDate() {
		DateTime max = getAllocationInterval().getStart();
		for (final TaskAllocation ta : getTaskAllocations()) {
			max = ToolKit.max(max, ta.getEndDate());
		}
		return max;
	}

	@Override
	public DateTime getMinStartDate(final UniqueTask task) {
		DateTime min = null;
		// Only in timeline mode does a task's own earliest start apply.
		if (isTimeLine()) {
			min = task.getMinStartDate();
		}
		if (min != null) {
			return min;
		}
		// Without one, the start of a project and recurrent tasks are bound to the scheduling
		// start; any other task gets null, meaning no lower bound.
		if ((task instanceof FictitiousTask)
				&& ((FictitiousTask) task).isStartOfProject()) {
			return getSchedulingInterval().getStart();
		}
		if (task instanceof RecurrentTask) {
			return getSchedulingInterval().getStart();
		}
		return min;
	}

	@Override
	public DateTime getMaxEndDate(final UniqueTask task) {
		DateTime max = null;
		// A task's own latest end applies only in timeline mode.
		if (isTimeLine()) {
			max = task.getMaxEndDate();
		}
		if (max != null) {
			return max;
		}
		// Without one, every task falls back to the scheduling end, so the fictitious and
		// recurrent branches give the same value as the final return.
		if (task instanceof FictitiousTask
				&& ((FictitiousTask) task).isEndOfProject()) {
			return getSchedulingInterval().getEnd();
		}
		if (task instanceof RecurrentTask) {
			return getSchedulingInterval().getEnd();
		}
		return getSchedulingInterval().getEnd();
	}

	public double getTaskVelocity(final Task task, final boolean achieved) {
		// Computed once per task by ExtensionRatio and kept until clear.
		if (!this.extensionRatios.containsKey(task)) {
			this.extensionRatios.put(task,
					ExtensionRatio.getExtensionRatio(this, task));
		}
		return this.extensionRatios.get(task);
	}

	@Override
	public boolean isTaskOver(final Task task) {
		return getTaskSelection().isAchieved(task);
	}

	public TaskSelection getTaskSelection() {
		if (this.taskSelection == null) {
			// Built once with the config's selection and scheduling interval, the current session
			// and the timeline flag.
			this.taskSelection = new TaskSelection(getConfig()
					.getTaskSelection(), getConfig().getSchedulingInterval(),
					getSession(), false, isTimeLine());
		}

		return this.taskSelection;
	}

	public Duration getRemainingTaskDuration(final UniqueTask task) {
		// Only single tasks have a remaining duration; any other unique task reports zero.
		if (!(task instanceof SingleTask)) {
			return new Duration(0L);
		}
		final SingleTask st = (SingleTask) task;

		Duration d;

		d = st.getRemainingDurationAt(getSession());
		return d;
	}

	@Override
	public double getRemainingPercentage(final UniqueTask task) {
		// Non-single tasks report nothing remaining.
		if (!(task instanceof SingleTask)) {
			return 0;
		}
		final SingleTask st = (SingleTask) task;

		// A recorded progress wins: progress 0.25 gives 0.75.
		if (st.getProgress() > 0) {
			return 1.0 - st.getProgress();
		}

		// Otherwise the ratio of remaining to total duration at the session is used; 6 hours left
		// of 8 gives 0.75.
		final Duration remaining = st.getRemainingDurationAt(getSession());
		final Duration total = st.getDuration();
		return (double) remaining.getMillis() / (double) total.getMillis();
	}

	public FilterCache getFilterCache() {
		return this.filterCache;
	}

	@Override
	protected void preProcess() {
		getLog().getJobMonitor().startJob("TaskScheduler : preProcess");

		// No priorities or curves are prepared when no task is active.
		if (!getTaskSelection().isActiveTasks()) {
			return;
		}

		logger.info("Task relatives priorities");
		getLog().getJobMonitor().startJob(
				"TaskScheduler : pre processing task priorities");
		// Every task is registered before any priority is read by getPriority.
		for (final Task task : getTasks()) {
			this.taskUserPriority.addNode(task, this.rpa);
		}

		getLog().getJobMonitor().endCurrentJob();

		// Capacity curves are precomputed only in timeline mode: each task's complete curve goes
		// through the shared builder, and the process curve store then takes them from it.
		if (isTimeLine()) {
			getLog().getJobMonitor().startJob("Computing task curves");
			logger.info("Pre processing tasks [" + ToolKit.memory() + "]");
			final TaskCompleteCurveBuilder tccb = new TaskCompleteCurveBuilder(
					getInputCurveProfile(), getTaskCapacityCurveBuilder());
			for (final UniqueTask task : getTasks()) {
				tccb.getCurve(getTaskCompleteCurveComponents(task));
			}
			getLog().getJobMonitor().endCurrentJob();
			getLog().getJobMonitor().startJob("Storing task curves");
			this.pcs.addTasks(getInputCurveProfile(), getUnitConverter(), tccb);
			getLog().getJobMonitor().endCurrentJob();
			logger.info("Task Cache : " + this.pcs.getTaskCurvesCount()
					+ " different capacity curves for "
					+ getTasks().size() + " tasks");
			logger.info("Task pre processing done [" + ToolKit.memory() + "]");
		}

		getLog().getJobMonitor().endCurrentJob();
	}

	private TaskCapacityCurveBuilder getTaskCapacityCurveBuilder() {
		// Shares the input curve profile, so it is built over the profile that exists at first
		// use.
		if (this.taskCapacityCurvebuilder == null) {
			this.taskCapacityCurvebuilder = new TaskCapacityCurveBuilder(
					getInputCurveProfile(), true);
		}
		return this.taskCapacityCurvebuilder;
	}

	@Override
	public CapacityCurve getTaskCapacityCurve(final UniqueTask task) {
		// Reuses the same builder as preProcess with only the capacity part of the task's
		// components.
		return getTaskCapacityCurveBuilder().getCurve(
				getTaskCompleteCurveComponents(task)
						.getCapacityCurveComponents());
	}

	protected TaskCompleteCurveComponents getTaskCompleteCurveComponents(
			final UniqueTask task) {
		// Components combine the task, the config's coefficient application dates and the input
		// profile's interval.
		return new TaskCompleteCurveComponents(task, getConfig()
				.getCoefficientsApplicationDates(),
				getInputCurveProfile().getInterval());
	}

	protected void injectValidationInfo() {
		// Validated tasks get their allocation rebuilt from the stored validated allocation, and
		// its profile allocations go into the filter cache so curves include them.
		for (final UniqueTask tsk : getTasks()) {
			if (tsk.isValidated()) {
				final UniqueTask st = tsk;
				final TaskAllocation ta = AllocationFactory
						.createTaskAllocation2(st.getValidatedAllocation(),
								getResultCurveProfile(), this.context,
								!isInifiniteCapacity());
				// A validated task whose stored allocation yields nothing gets no allocation here.
				if (ta != null) {
					ta.setTask(st);
					getOutputDataVault().addTaskAllocation(st, ta);
					for (final ProfileAllocation pa : ta.getProfileAllocations()) {
						addProfileAllocation(pa);
					}
				}
			}
		}
	}

	@Override
	protected void postProcess() {
		// A dynamic profile manager gets an output profile whose boundaries are the input
		// profile's ends, the start and end of every result interval of non-fictitious,
		// non-validated tasks, and the aggregation profile's slot bounds.
		if (getCurveProfileManager().isDynamic() && isAllocationCreated()) {
			final Set<BaseDateTime> dates = new HashSet<BaseDateTime>();
			dates.add(getCurveProfileManager().getInputCurveProfile()
					.getStartDate());
			dates.add(getCurveProfileManager().getInputCurveProfile()
					.getEndDate());
			for (final ResultSet result : getOutputDataVault().getResults()) {
				final UniqueTask tsk = result.getTask();
				if (!(tsk instanceof FictitiousTask)
						&& !isValidated(tsk)) {
					for (final AssignmentInterval itv : result.getIntervals()) {
						dates.add(itv.getStartDate());
						dates.add(itv.getEndDate());
					}
				}
			}
			for (final Interval itv : getAggregationProfile().getIntervals()) {
				dates.add(itv.getStart());
				dates.add(itv.getEnd());
			}
			CurveProfile profile = null;
			// With a slicer the boundary dates are cut through a UnitSlicer over the scheduling
			// interval; otherwise a simple profile is built from the dates alone.
			if (getSlicer() != null) {
				profile = CurveProfileFactory.createCurveProfile(
						getSchedulingInterval(), new UnitSlicer(
								getGranularity(), getSlicer()), dates);
			} else {
				profile = CurveProfileFactory.createSimpleCurveProfile(dates);
			}
			getCurveProfileManager().setOutputProfile(profile);
		}
		// Outside timeline mode the whole profile manager is replaced by one running from the
		// scheduling start to maxEndDate, the midnight-rounded latest end recorded through
		// addNewEndDate.
		if (!isTimeLine()) {
			final CurveProfile profile = CurveProfileFactory.createCurveProfile(
					getSchedulingInterval().getStart(), this.maxEndDate, getGranularity());
			this.curveProfileManager = CurveProfileManagerFactory
					.createCurveProfileManager(profile);
		}
		getLog().getJobMonitor().startJob("TaskScheduler : post processes");
		// Reset before the results are read, as it keeps the largest assignment quantity of this
		// pass.
		this.maxIntensity = 0;

		getLog().getJobMonitor().startJob("Processing validation info");
		// Validated allocations are injected before the results loop, which then skips validated
		// tasks so they are not allocated twice.
		if (isTimeLine()) {
			injectValidationInfo();
		}

		getLog().getJobMonitor().nextJob("Processing results");
		for (final ResultSet result : getOutputDataVault().getResults()) {
			final UniqueTask tsk = result.getTask();
			if (tsk instanceof FictitiousTask
					|| isValidated(tsk)) {
				continue;
			}

			final SimpleResource resource = result.getResource();

			final List<AssignmentInterval> rIntervals = result.getIntervals();

			// Per-task result logging happens only when info logging is enabled.
			if (logger.isInfoEnabled()) {
				getLog().getLog(tsk).setResults(resource, rIntervals);
			}

			final TaskAllocation ta = getTaskAllocation(tsk);
			if (ta == null) {
				throw new NullPointerException(
						Messages.getString("TaskScheduler.error.noallocation") + tsk.getId() + " " + tsk.getName() //$NON-NLS-1$ //$NON-NLS-2$
								+ Messages.getString("TaskScheduler.context") + getContext().getName()); //$NON-NLS-1$
			}

			// A milestone already achieved is marked ACHIEVED even though it has results.
			if ((tsk instanceof Milestone) && isTaskOver(tsk)) {
				ta.setStatus(AllocationStatus.ACHIEVED);
			}
			// Each assignment becomes profile allocations, and maxIntensity tracks the largest
			// quantity; with quantities 2, 5 and 3 it ends at 5.
			if (isAllocationCreated()) {
				for (final AssignmentInterval itv : rIntervals) {
					createProfileAllocation(itv, ta, resource);
					this.maxIntensity = Math.max(this.maxIntensity, itv
							.getQuantity());
				}
			}
		}
		// The raw result sets are consumed once; a second postProcess would find none.
		getOutputDataVault().clearResults();
		getLog().getJobMonitor().nextJob("Containers initialization");

		// Achieved unique tasks get an ACHIEVED allocation with no profile allocations, so they
		// count in statuses but add nothing to the curves.
		for (final Task task : getTaskSelection().getAchievedTasks()) {
			if (task instanceof UniqueTask) {
				final TaskAllocation ta = new TaskAllocation(task);
				ta.setStatus(AllocationStatus.ACHIEVED);
				this.outputDataVault.addTaskAllocation(task, ta);
			}
		}

		// Containers are rolled up only after every unique-task allocation is in place.
		updateTaskContainersAllocation();

		// KPIs are computed only when requested and capacity is finite, which is never the case
		// here.
		if (this.computeKPIs && !isInifiniteCapacity()) {
			getLog().getJobMonitor().nextJob("Computing KPIs");
			this.indicatorProcessor.process();
		}
		// Closes the results-stage job and the outer post-process job together.
		getLog().getJobMonitor().endCurrentJob(2);
	}

	protected boolean isAllocationCreated() {
		return true;
	}

	public List<Task> getChildren(final Task task) {
		// Only children the selection keeps in the hierarchy are returned, in their original
		// order.
		final List<Task> list = task.getChildren();
		final List<Task> children = new ArrayList<Task>(list.size());
		for (final Task child : list) {
			if (getTaskSelection().isInHierarchy(child)) {
				children.add(child);
			}
		}
		return children;
	}

	public Set<TaskConstraintLink> getSuccessorLinks(final Task task) {
		// Successor links whose destination task is active in the selection.
		final Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (final TaskConstraintLink link : task.getSourceLinks()) {
			if (isTaskInPlanner(link.getDestTask())) {
				links.add(link);
			}
		}
		return links;
	}

	public Set<TaskConstraintLink> getPredecessorLinks(final Task task) {
		// Predecessor links whose source task is active in the selection.
		final Set<TaskConstraintLink> links = new HashSet<TaskConstraintLink>();
		for (final TaskConstraintLink link : task.getDestLinks()) {
			if (isTaskInPlanner(link.getSourceTask())) {
				links.add(link);
			}
		}
		return links;
	}

	public Set<SingleTask> getAllocatedTasks(
			final CompositeCurveFilter filter) {
		return this.filterCache.getAllocatedTasks(filter);
	}

	public Set<Skill> getAllocatedSkills(final CompositeCurveFilter filter) {
		return this.filterCache.getAllocatedSkills(filter);
	}

	public Set<SimpleResource> getAllocatedResources(
			final CompositeCurveFilter filter) {
		return this.filterCache.getAllocatedRequiredResources(filter);
	}

	public Map<Task, SchedulerTask> getTaskOptions() {
		return getTaskSelection().getOptions();
	}

	@Override
	public SchedulerData getIndicatorProcessor() {
		// Exposes the collected data, not the processor, so callers see what process last stored.
		return this.indicatorProcessor.data;
	}

	public void setProcessStep(final String message) {
	}

	@Override
	public UnitConverter getUnitConverter() {
		if (this.unitConverter == null) {
			this.unitConverter = new UnitConverterFactory()
					.getUnitConverter(getGranularity());
		}
		return this.unitConverter;
	}

	protected boolean isCritical(final TaskAllocation ta) {
		// An achieved task is never critical; otherwise it is critical when its early and late end
		// dates are equal, i.e. it has no slack.
		if (ta.getStatus() == AllocationStatus.ACHIEVED) {
			return false;
		}
		return Check.equals(ta.getEarlyEndDate(), ta.getLateEndDate());
	}

	public Set<Category> getAffectedTaskCategories() {
		final Set<Category> set = new HashSet<Category>();
		for (final UniqueTask task : getTasks()) {
			set.addAll(task.getCategories());
		}
		return set;
	}

	@Override
	public AllocationCurve getProgressCurve(final Task task, final DateMidnight origin) {
		// Computed once per task and origin; milestones take their date from their predecessors'
		// memoized curves, so a milestone request fills the memo for those predecessors too.
		if (!this.progressCurves.containsKey(task, origin)) {
			final AllocationCurve ac;
			if (task instanceof Milestone) {
				ac = computeProgressCurve((Milestone) task, origin);
			} else {
				ac = computeProgressCurve(task, origin);
			}
			this.progressCurves.put(task, origin, ac);
		}
		return this.progressCurves.get(task, origin);
	}

	// An achieved milestone is placed at the latest progress end of its predecessors
	private AllocationCurve computeProgressCurve(final Milestone task, final DateMidnight origin) {
		final TaskAllocation ta = retrieveTaskAllocation(task);
		final AllocationCurve eac = new AllocationCurveFactory().createEmptyAllocationCurve();
		if (ta == null || ta.getStatus() != AllocationStatus.ACHIEVED) {
			return eac;
		}
		DateTime date = null;

		for (final TaskConstraintLink link : task.getPredecessorLinks()) {
			DateTime end = null;
			if (link.getSourceTask() instanceof FictitiousTask) {
				final FictitiousTask ft = (FictitiousTask) link
						.getSourceTask();
				final AllocationCurve pac = getProgressCurve(ft.getParent(),
						origin);
				final List<SimpleCurve.Entry<Allocation>> list = pac.getNotNullEntries();
				if (!list.isEmpty()) {
					switch (ft.getPosition()) {
					case START:
						end = list.get(0).getInterval().getStart();
						break;
					case END:
						end = list.get(list.size() - 1).getInterval().getEnd();
						break;
					default:
						break;
					}
				}
			} else {
				final AllocationCurve pac = getProgressCurve(link
						.getSourceTask(), origin);
				final List<SimpleCurve.Entry<Allocation>> list = pac.getNotNullEntries();
				if (!list.isEmpty()) {
					end = list.get(list.size() - 1).getInterval().getEnd();
				}
			}
			if (end != null) {
				if (link.getLag() != null) {
					end = end.plus(link.getLag());
				}
				date = ToolKit.max(date, end);
			}
		}
		// With no predecessor progress, or a date at the scheduling start, the curve is empty.
		if (date == null) {
			return eac;
		}
		if (date.equals(getSchedulingInterval().getStart())) {
			return eac;
		}
		// A single zero-length interval at the date with zero allocation marks the milestone.
		final List<Interval> intervals = new ArrayList<Interval>(1);
		intervals.add(new Interval(date, date));
		final List<Allocation> allocs = new ArrayList<Allocation>(1);
		allocs.add(new Allocation(0));
		return new AllocationCurveFactory().createAllocationCurve(intervals,
				allocs);
	}

	// Cuts the progress curve at the scheduling start, else at the session end date
	private AllocationCurve computeProgressCurve(final Task task, final DateMidnight origin) {

		// Progress exists only within a session.
		if (this.session == null) {
			return new AllocationCurveFactory().createEmptyAllocationCurve();
		}
		AllocationCurve ac = task.getProgressCurve(origin,
				UnitType.DURATION);

		// When an entry contains the scheduling start, only the entries before it are kept.
		for (final SimpleCurve.Entry<Allocation> e : ac.getSmartEntriesList()) {
			if (e.getInterval().contains(getSchedulingInterval().getStart())) {
				return ac.subCurve(0, e.getIndex());
			}
		}
		// Otherwise, when the curve runs past the session end, it is cut after the last entry
		// starting before that end. With entries d1–d2, d2–d3 and d3–d4 and a session ending d2 at
		// noon, the entry at index 1 is the last one starting before the end, so the bound passed
		// becomes 2.
		if (this.session != null && !ac.isEmpty()) {
			final DateMidnight date = this.session.getEndDate();
			final List<Curve.Entry<Allocation>> list = ac.getEntriesList();
			if (list.get(list.size() - 1).getInterval().getEnd().isAfter(date)) {

				int index = -1;
				for (int i = list.size() - 1; index == -1 && i >= 0; i--) {
					if (date.isAfter(list.get(i).getInterval().getStart())) {
						index = i;
					}
				}
				if (index != -1) {
					ac = ac.subCurve(0, index + 1);
				}
			}
		}

		return ac;
	}

	public long getTotalLoad() {
		// Sum in milliseconds of the total loads of the selection's roots.
		long tot = 0;
		for (final Task project : getTaskSelection().getTaskRoots()) {
			tot += project.getTotalLoad().getMillis();
		}
		return tot;
	}

	public long getMaxAllocationIntensity() {
		return 1;
	}

	public Allocation getAllocationSum() {
		// Allocated volume of every unique task, each taken at the scheduling granularity.
		long total = 0;
		for (final UniqueTask task : getTasks()) {
			total += getAllocationCurve(getGranularity(),
					new CompositeCurveFilter(task)).getTotal();
		}
		return new Allocation(total);
	}

	public CurrencyCurve getIncomeCurve(final Task task) {

		// A task without financial operations takes the sum of its children's income curves,
		// computed recursively; a leaf without operations yields a zero curve over the result
		// profile.
		final FinancialSolver solver = new FinancialSolver(task);
		CurrencyCurve cc = new CurrencyCurveFactory()
				.createCurrencyCurve(getResultCurveProfile());
		if (!solver.isOperations()) {
			if (!NodeUtils.isLeaf(task)) {
				for (final Task child : task.getChildren()) {
					cc = cc.add(getIncomeCurve(child));
				}
				return cc;
			}
			return cc;
		}
		// A finished single task contributes no further income.
		if (task instanceof SingleTask && isTaskOver(task)) {
			return cc;
		}
		for (final Map.Entry<IncomeType, Long> entry : solver.getOperationsMap()
				.entrySet()) {
			CurrencyCurve mcurve = new CurrencyCurveFactory()
					.createCurrencyCurve(getResultCurveProfile());
			switch (entry.getKey()) {
			// The amount is spread in proportion to each slot's allocated volume over the task's
			// total load: a 10-hour load with 2 hours allocated in a slot gives 200 of an amount
			// of 1000 to that slot.
			case RATIO:
				final double load = task.getTotalLoad().getMillis();
				final AllocationCurve ac = getAllocationCurve(
						AllocationNature.TASK, new CompositeCurveFilter(task));
				mcurve = mcurve.applyOperation((CurveDescriptor) ac, new CurveOperator<Currency, Allocation>() {

					@Override
					public Currency compute(final Currency value, final Allocation alloc) {
						return new Currency(alloc.getVolume() / load
								* entry.getValue().longValue());
					}
				});
				break;
			// The whole amount lands on the slot at the allocation's end, and only for COMPLETE or
			// NO_REQUIREMENTS allocations.
			case FULL:
				final TaskAllocation ta = retrieveTaskAllocation(task);
				if (ta == null) {
					logger.warn("TA null ? " + getContext().getId() + " / "
							+ task.getContext().getId());
					break;
				}
				if (ta.getStatus() != AllocationStatus.COMPLETE
						&& ta.getStatus() != AllocationStatus.NO_REQUIREMENTS) {
					break;
				}
				final DateTime date = retrieveTaskAllocation(task)
						.getEndDate();
				mcurve.setValueAt(mcurve.getProfile().getIndexOfEnd(date),
						new Currency(entry.getValue().longValue()));
				break;
			// The whole amount lands on the slot at the allocation's start, for COMPLETE or
			// INCOMPLETE allocations.
			case START:
				final TaskAllocation tal = retrieveTaskAllocation(task);
				if (tal == null) {
					logger.warn("TA null ? " + getContext().getId() + " / "
							+ task.getContext().getId());
					break;
				}
				if (tal.getStatus() != AllocationStatus.COMPLETE
						&& tal.getStatus() != AllocationStatus.INCOMPLETE) {
					break;
				}
				final DateTime date1 = retrieveTaskAllocation(task)
						.getStartDate();
				mcurve.setValueAt(mcurve.getProfile().getIndexOfStart(date1),
						new Currency(entry.getValue().longValue()));
				break;
			// Income types other than RATIO, FULL and START are refused.
			default:
				throw new UnsupportedOperationException(
						Messages.getString("TaskScheduler.incometype") + entry.getKey() + Messages.getString("TaskScheduler.nothandled")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			cc = cc.add(mcurve);
		}

		return cc;
	}

	public boolean isCritical(final Task ta) {
		final TaskAllocation talloc = retrieveTaskAllocation(ta);
		// A task without an allocation is never critical.
		if (talloc == null) {
			return false;
		}
		return isCritical(talloc);
	}

	@Override
	public CurveData getSchedulingCurveData() {
		if (this.schedulingCurveData == null) {
			this.schedulingCurveData = new CurveData(getSchedulingInterval(),
					getGranularity());
		}
		return this.schedulingCurveData;
	}

	@Override
	public AllocationCurve getAllocationCurve(final AllocationNature type,
			final CompositeCurveFilter filter) {
		// Read on the result profile and then converted onto the output profile, which may differ
		// after postProcess.
		AllocationCurve ac = getAllocationCurve(type, filter, false);
		ac = ac.convert(getOutputCurveProfile());
		return ac;
	}

	protected AllocationCurve getAllocationCurve(final AllocationNature type,
			final CompositeCurveFilter filter, final boolean rest) {
		return this.filterCache.getAllocationCurve(type, filter, rest,
				getResultCurveProfile());
	}

	protected AllocationCurve getAllocationCurve(final AllocationNature type,
			final CompositeCurveFilter filter, final boolean rest,
			final CurveProfile profile) {
		return this.filterCache
				.getAllocationCurve(type, filter, rest, profile);
	}

	public Duration getScheduledDuration(final SingleTask task, final Interval interval) {
		final AllocationAggregator la = new AllocationAggregator();
		// Only the part of the interval inside the results interval counts.
		final Interval itv = getResultsInterval().overlap(interval);
		AllocationCurve ac = getAllocationCurve(AllocationNature.TASK,
				new CompositeCurveFilter(task));
		ac = ac.subCurve(itv, la);
		final Allocation total = ac.sum();

		// Allocated volume divided by the sum of requirement quantities gives the task's own
		// duration: 16 hours of volume over a quantity sum of 2 gives 8 hours.
		final long allocatedLoad = (long) (total.getVolume() / task
				.getRequirementQuantitySum());
		return new Duration(allocatedLoad);
	}

	<E extends Task> Set<E> filterTasks(final Set<E> taskSet) {
		// Keeps only tasks in the selection's targets.
		final Set<E> set = new HashSet<E>();
		final Set<Task> select = getTaskSelection().getTarget();
		for (final E tsk : taskSet) {
			if (select.contains(tsk)) {
				set.add(tsk);
			}
		}
		return set;
	}

	boolean isAllocation(final CompositeCurveFilter filter) {
		return this.filterCache.isAllocation(filter);
	}

	protected void release() {
		// Only requests a garbage collection; process calls it around the planner run.
		System.gc();
	}

	@Override
	protected boolean flushLogs() {
		return true;
	}

	public QuantityCurve getSchedulesQuantityCurve(final Set<Schedule> schedules) {
		final CompositeScheduleCurveComponents comp = new CompositeScheduleCurveComponents(
				schedules, null);
		// Builds the combined curve of the schedules over the result profile.
		final CompositeScheduleCurveBuilder builder = new CompositeScheduleCurveBuilder(
				getResultCurveProfile(), false);
		return builder.getCurve(comp);
	}

	@Override
	public boolean isTimeLine() {
		return this.config.isTimeLine();
	}

	@Override
	public ProcessCurveStore getProcessCurveStore() {
		return this.pcs;
	}

	@Override
	public SchedulingMode getMode() {
		// Matches isInifiniteCapacity always returning true here.
		return SchedulingMode.INFINITE_CAPACITY;
	}

	public Rate getAchievementRate(final Task task) {
		final Rate rate = new Rate();
		// Counts only single tasks in the selection; with a session, achievement is measured at
		// the session's end date.
		for (final SingleTask st : NodeUtils.getChildren(task, false,
				SingleTask.class)) {
			if (getTaskSelection().contains(st)) {
				if (this.session == null) {
					rate.add(st.getAchievement());
				} else {
					rate.add(st.getAchievement(this.session.getEndDate()));
				}
			}
		}
		return rate;
	}

	public DetailedAllocationCurve<AbstractRequirement> getRequirementAllocationCurve(
			final AllocationNature nature, final CompositeCurveFilter filter) {
		return this.filterCache.getRequirementAllocationCurve(nature, filter,
				getResultCurveProfile());
	}

	public Rate getProgressRate(final Task task) {
		final Rate rate = new Rate();
		for (final SingleTask st : NodeUtils.getChildren(task, false,
				SingleTask.class)) {
			if (getTaskSelection().contains(st)) {
				rate.add(st.getProgressRate());
			}
		}
		return rate;
	}

	public List<Project> getProjects() {
		return getTaskSelection().getSelection(Project.class);
	}

	@Override
	public Set<ProfileAllocation> getProfileAllocations(final CompositeCurveFilter filter) {
		return this.filterCache.filterAllocations(filter);
	}

	@Override
	public ResourceCostRatioCurveBuilder getResourceCostRatioCurveBuilder() {
		// No resource cost builder exists for this scheduler.
		return null;
	}

	public CurrencyCurve getCurrencyCurve(final CompositeCurveFilter filter,
			final FinancialOperationType fot) {
		return getCurrencyCurve(filter, getResultCurveProfile(), fot);
	}

	public CurrencyCurve getCurrencyCurve(final CompositeCurveFilter filter,
			final CurveProfile profile, final FinancialOperationType fot) {

		// One builder per profile, created on first request and reused for later filters and
		// operation types.
		if (!this.currencyCurveBuilders.containsKey(profile)) {
			this.currencyCurveBuilders.put(profile,
					new CurrencyCurveBuilder(profile, true, this));
		}
		return this.currencyCurveBuilders.get(profile).getCurve(
				new CurrencyCurveComponent(filter, fot));
	}

	boolean isTaskInConfig(final Task task) {
		return getTaskSelection().contains(task);
	}

	@Override
	public DateTime getConstraintEndDate(final UniqueTask task) {
		// A constraint end date exists only in timeline mode, where it is the task's latest end.
		if (isTimeLine()) {
			return getMaxEndDate(task);
		}
		return null;
	}

	@Override
	public Set<CashData> getCashDatas(final CompositeCurveFilter filter) {
		// Profile allocations accepted by the filter, plus one entry per milestone with an income.
		final Set<CashData> set = new HashSet<CashData>();
		set.addAll(getProfileAllocations(filter));
		for (final TaskAllocation ta : this.outputDataVault
				.getTaskAllocations(Milestone.class)) {
			if (ta.getTask().getIncome() != null) {
				// The placeholder allocation exists only to let the filter decide on the
				// milestone: it spans the milestone's allocation with zero quantity and neutral
				// quality and efficiency, and is never stored.
				final ProfileAllocation fake = new ProfileAllocation();
				fake.setEndDate(ta.getEndDate());
				fake.setProfileIndex(0);
				fake.setQuantity(0);
				fake.setRequirement(null);
				fake.setResource(null);
				fake.setResourceEfficiency(1);
				fake.setStartDate(ta.getStartDate());
				fake.setTaskAllocation(ta);
				fake.setTaskPositionStatus(TaskPositionStatus.FIRST);
				fake.setTaskQuality(1);
				if (filter.filter(fake)) {
					set.add(new MilestoneCashData(ta));
				}
			}
		}
		return set;
	}

	@Override
	public void addFailedPermanentProject(final Project p) {
		this.failedPermanentProjects.add(p);
	}

	@Override
	protected void setDriver(final SchedulerDriver driver) {
		super.setDriver(driver);
		// The driver schedules by day exactly when a slicer is configured.
		if (driver != null) {
			driver.setDaySchedule(getSlicer() != null);
		}
	}

	public void setToday(final DateMidnight date) {
		this.today = date;
	}

	private DateTime today() {
		// The overriding date, as a DateTime, when set; otherwise the current time.
		if (this.today != null) {
			return this.today.toDateTime();
		}
		return new DateTime();
	}

	/**
	 * maxEndDate only grows. A date within a day is rounded up to the next midnight. An end at
	 * 00:00 on day 5 records day 5, while an end at 10:00 on day 5 records day 6.
	 */
	public void addNewEndDate(final DateTime date) {
		DateMidnight dm = date.toDateMidnight();
		if (date.getMillisOfDay() != 0) {
			dm = dm.plusDays(1);
		}
		this.maxEndDate = ToolKit.max(this.maxEndDate, dm);
	}

	public QuantityCurve getWorkingRatioCurve() {
		// Taken once from the manager current at first call.
		if (this.workingRatioCurve == null) {
			this.workingRatioCurve = getCurveProfileManager()
					.getWorkingRatioCurve();
		}
		return this.workingRatioCurve;
	}

	protected void check() {

	}

	public CurveProfile getAggregationProfile() {
		return this.aggregationProfile;
	}

	public double getWorkingRatio() {
		// Without a slicer every moment counts as working time.
		if (getSlicer() == null) {
			return 1;
		}
		return getSlicer().getWorkingRatio();
	}

	@Override
	public boolean isValidated(final UniqueTask task) {
		// Validation applies only in timeline mode.
		if (!isTimeLine()) {
			return false;
		}
		return task.isValidated();
	}

	private Duration getMinimumLength() {
		// At least one day; tasks needing 3 and 10 days give 10 days.
		long max = TimeUnit.DAY.length();
		for (final UniqueTask a : getTasks()) {
			max = Math.max(max, a.getMinimumLength().getMillis());
		}
		return new Duration(max);
	}
	
	public Set<Project> getScheduledProjects() {
		return getTaskSelection().getProjects();
	}

	/**
	 * Cash data for a milestone with income: its interval is the milestone's allocation and its
	 * balance is built from a zero and the income value.
	 */
	private static class MilestoneCashData implements CashData {

		private final TaskAllocation ta;

		private MilestoneCashData(final TaskAllocation ta) {
			this.ta = ta;
		}

		@Override
		public CashBalance getCashBalance() {
			return new CashBalance(0, this.ta.getTask().getIncome()
					.getValue());
		}

		@Override
		public Interval getInterval() {
			return new Interval(this.ta.getStartDate(), this.ta.getEndDate());
		}

		@Override
		public TaskAllocation getTaskAllocation() {
			return this.ta;
		}
	}

	/**
	 * Derives the indicator figures from the scheduler's allocations and saves them into data when
	 * process runs. The four velocity buckets are 0–1, 1–2, 2–4 and 4 and above.
	 */
	public class SchedulerResults implements SchedulerData {

		private Multimap<TaskStatus, SingleTask> singleTaskStatus;

		private Multimap<TaskStatus, Project> projectStatus;

		private final List<Range<Double>> ranges;

		private final SavedSchedulerData data;

		private Map<String, String> contributedKPIs = new HashMap<String, String>();

		private Map<KPI, String> KPIs = null;

		SchedulerResults() {
			this.ranges = new ArrayList<Range<Double>>();
			this.ranges.add(RangeFactory.createRange(0d, 1d));
			this.ranges.add(RangeFactory.createRange(1d, 2d));
			this.ranges.add(RangeFactory.createRange(2d, 4d));
			this.ranges.add(RangeFactory.createRange(4d, Double.MAX_VALUE));

			this.data = new SavedSchedulerData();
		}

		/**
		 * Clears the status maps and also the velocity ranges, so a velocity count after flush
		 * returns an empty map.
		 */
		void flush() {
			if (this.singleTaskStatus != null) {
				this.singleTaskStatus.clear();
			}
			if (this.projectStatus != null) {
				this.projectStatus.clear();
			}
			this.ranges.clear();
			this.data.flush();
		}

		/**
		 * Project-level mapping: unlike the task-aware variant, an incomplete project stays
		 * INCOMPLETE whatever its volume.
		 */
		private TaskStatus getTaskStatus(final AllocationStatus thestatus) {
			if (thestatus == null) {
				return null;
			}
			switch (thestatus) {
			case ACHIEVED:
				return TaskStatus.ACHIEVED;
			case COMPLETE:
			case NO_REQUIREMENTS:
				return TaskStatus.COMPLETE;
			case INCOMPLETE:
				return TaskStatus.INCOMPLETE;
			case BROKEN_LACK_RESOURCES:
			case BROKEN_UNCOMPLETE_PREDECESSOR:
			case ERROR:
				return TaskStatus.NOT_SCHEDULED;
			default:
				return null;
			}
		}

		/**
		 * An incomplete task with no allocated volume counts as not scheduled; any volume keeps it
		 * incomplete.
		 */
		private TaskStatus getTaskStatus(final UniqueTask task,
				final AllocationStatus thestatus) {

			if (thestatus == null) {
				return null;
			}
			switch (thestatus) {
			case ACHIEVED:
				return TaskStatus.ACHIEVED;
			case COMPLETE:
			case NO_REQUIREMENTS:
				return TaskStatus.COMPLETE;
			case INCOMPLETE:
				if ((getAllocationCurve(AllocationNature.TASK,
						new CompositeCurveFilter(task)).sum()).getVolume() == 0) {
					return TaskStatus.NOT_SCHEDULED;
				}
				return TaskStatus.INCOMPLETE;
			case BROKEN_LACK_RESOURCES:
			case BROKEN_UNCOMPLETE_PREDECESSOR:
			case ERROR:
				return TaskStatus.NOT_SCHEDULED;
			default:
				return null;
			}
		}

		/**
		 * Built once: scheduled single tasks are grouped by status, those without an allocation
		 * are logged and skipped, and achieved single tasks are added from the selection; the
		 * set-based multimap keeps a task listed under a status once.
		 */
		private Multimap<TaskStatus, SingleTask> getSingleTaskStatus() {
			if (this.singleTaskStatus == null) {
				final Multimap<TaskStatus, SingleTask> mmap = HashMultimap
						.<TaskStatus, SingleTask> create();

				for (final UniqueTask task : TaskScheduler.this.getTasks()) {
					if (task instanceof SingleTask) {
						final SingleTask st = (SingleTask) task;
						final TaskAllocation ta = retrieveTaskAllocation(st);
						if (ta == null) {
							logger.warn("TA null ? "
									+ getContext().getId() + " / "
									+ task.getContext().getId());
							continue;
						}
						final TaskStatus taskStatus = getTaskStatus(st, ta
								.getStatus());
						if (taskStatus != null) {
							mmap.put(taskStatus, st);
						}
					}
				}
				for (final Task task : TaskScheduler.this.getTaskSelection()
						.getAchievedTasks()) {
					if (task instanceof SingleTask) {
						final SingleTask st = (SingleTask) task;
						final TaskAllocation ta = retrieveTaskAllocation(st);
						final TaskStatus taskStatus = getTaskStatus(st, ta
								.getStatus());
						if (taskStatus != null) {
							mmap.put(taskStatus, st);
						}
					}
				}

				this.singleTaskStatus = mmap;
			}
			return this.singleTaskStatus;
		}

		private Multimap<TaskStatus, Project> getProjectStatus() {
			if (this.projectStatus == null) {
				final Multimap<TaskStatus, Project> mmap = HashMultimap
						.<TaskStatus, Project> create();
				// Each selected project is grouped by the status of its container allocation; a
				// project without one is logged and left out.
				for (final Project proj : getTaskSelection().getProjects()) {
					final TaskAllocation ta = retrieveTaskAllocation(proj);
					if (ta != null) {
						final TaskStatus taskStatus = getTaskStatus(ta
								.getStatus());
						if (taskStatus != null) {
							mmap.put(taskStatus, proj);
						}
					} else {
						logger.error("Missing task allocation for " + proj
								+ " [" + proj.getChildren().size() + "]");
					}
				}

				this.projectStatus = mmap;
			}
			return this.projectStatus;
		}

		@Override
		public Map<TaskStatus, Integer> getSingleTaskCountPerStatus() {
			// Only statuses that hold at least one task appear.
			final Map<TaskStatus, Integer> map = new HashMap<TaskStatus, Integer>();
			final Multimap<TaskStatus, SingleTask> mmap = getSingleTaskStatus();
			for (final TaskStatus ts : mmap.keySet()) {
				map.put(ts, mmap.get(ts).size());
			}
			return map;
		}

		@Override
		public Map<TaskStatus, Long> getSingleTaskLoadPerStatus() {
			final Map<TaskStatus, Long> map = new HashMap<TaskStatus, Long>();
			final Multimap<TaskStatus, SingleTask> mmap = getSingleTaskStatus();
			// Statuses other than ACHIEVED, NOT_SCHEDULED, COMPLETE and INCOMPLETE get no entry.
			for (final TaskStatus ts : TaskStatus.values()) {

				switch (ts) {
				case ACHIEVED:
					long total = 0;
					// Achieved load is summed over every single-task allocation regardless of its
					// status, truncated to whole seconds and turned back into milliseconds:
					// 1,500,700 ms counts as 1,500,000.
					for (final TaskAllocation ta : getTaskAllocations()) {
						if (ta.getTask() instanceof SingleTask) {
							final SingleTask task = (SingleTask) ta.getTask();
							// With a session, achieved load is the task's load for its valid
							// progress at the session end; without one it is the recorded progress
							// duration, when there is one.
							if (TaskScheduler.this.session != null) {

								total += task.getLoad(
										task.getValidProgress(TaskScheduler.this.session.getEndDate())
												.getAchievedDuration())
										.getVolume() / 1000;
							} else {
								if (task.getProgressDuration() != null) {
									total += task.getProgressDuration().getMillis()/1000;
								}
							}
						}
					}
					map.put(TaskStatus.ACHIEVED, total * 1000);
					break;
				case NOT_SCHEDULED:
				case COMPLETE:
				case INCOMPLETE:
					double dtotal = 0;
					// Other statuses sum the load of each task's remaining duration; a status with
					// no tasks records 0.
					if (mmap.containsKey(ts)) {
						for (final SingleTask task : mmap.get(ts)) {
							// whole days only
							dtotal += (double) (task.getLoad(getRemainingTaskDuration(task))
									.getVolume()
									/ TimeUnit.DAY.length());
						}
						dtotal *= TimeUnit.DAY.length();
					}
					map.put(ts, new Long((long) dtotal));
					break;
				}
			}
			return map;
		}

		@Override
		public Map<TaskStatus, Integer> getProjectCountPerStatus() {
			final Map<TaskStatus, Integer> map = new HashMap<TaskStatus, Integer>();
			final Multimap<TaskStatus, Project> mmap = getProjectStatus();
			for (final TaskStatus ts : mmap.keySet()) {
				map.put(ts, mmap.get(ts).size());
			}
			return map;
		}

		@Override
		public Map<Range<Double>, Integer> getVelocityCount() {

			// Every bucket starts at zero so empty buckets are reported; a velocity lying in more
			// than one range is counted in each.
			final Map<Range<Double>, Integer> map = new TreeMap<Range<Double>, Integer>();
			for (int i = 0; i < this.ranges.size(); i++) {
				map.put(this.ranges.get(i), 0);
			}
			for (final UniqueTask task : TaskScheduler.this.getTasks()) {
				if (task instanceof SingleTask) {
					final double velo = TaskScheduler.this.getTaskVelocity(
							task, true);
					for (int i = 0; i < this.ranges.size(); i++) {
						if (RangeUtils.isIn(this.ranges.get(i), velo)) {
							map.put(this.ranges.get(i), map.get(this.ranges.get(i)) + 1);
						}
					}
				}
			}
			return map;
		}

		private DateTime getSchedulingEndDate() {
			// The earlier of the scheduling end and the results end.
			return ToolKit.min(TaskScheduler.this.getSchedulingInterval()
					.getEnd(), TaskScheduler.this.getResultsInterval().getEnd());
		}

		private double getSuccessRatio() {
			// Allocated volume over required load: 30 hours allocated of 40 required gives 0.75.
			final double required = TaskScheduler.this.getTotalLoad();
			final double allocated = TaskScheduler.this.getAllocationSum()
					.getVolume();
			return allocated / required;
		}

		private DateTime getIdealEndDate() {
			// Latest early end among all task allocations, or null when there are none.
			DateTime date = null;
			for (final TaskAllocation allocation : TaskScheduler.this
					.getTaskAllocations()) {
				date = ToolKit.max(date, allocation.getEarlyEndDate());
			}
			return date;
		}

		private long getCashFlow() {
			// Balance over all allocations, as an empty filter is passed, summed and truncated to
			// a whole value.
			final CurrencyCurve cc = TaskScheduler.this.getCurrencyCurve(
					new CompositeCurveFilter(),
					FinancialOperationType.BALANCE);
			final Currency sum = cc.sum();
			return (long) sum.getValue();
		}

		@Override
		public Map<KPI, String> getKPIs() {
			// With infinite capacity, which is the case here, no KPI is reported.
			if (isInifiniteCapacity()) {
				return new HashMap<KPI, String>();
			}
			// Computed once and kept.
			if (this.KPIs == null) {
				this.KPIs = new HashMap<KPI, String>();
				final DateTime schedulingEndDate = getSchedulingEndDate();
				this.KPIs
						.put(
								KPI.SCHEDULING_END_DATE,
								Version.OUTPUT_VERSION.getDataConverter()
										.getTimeConverter().to(
												schedulingEndDate));
				this.KPIs.put(KPI.SUCCESS_RATIO, BidiConvertor.DOUBLE_STRING
						.to(getSuccessRatio()));
				final DateTime idealEndDate = getIdealEndDate();
				this.KPIs.put(KPI.IDEAL_END_DATE, Version.OUTPUT_VERSION
						.getDataConverter().getTimeConverter().to(idealEndDate));
				this.KPIs.put(KPI.CASH_FLOW, BidiConvertor.LONG_STRING
						.to(getCashFlow()));
				// A missing ideal end or one after the real end is only logged, and the gap KPI is
				// omitted; otherwise the gap is whole days, for example 4 for an ideal end on day
				// 10 and a real end on day 14.
				if (idealEndDate == null
						|| idealEndDate.isAfter(schedulingEndDate)) {
					logger.warn("Real date before ideal date : "
							+ idealEndDate + " / " + schedulingEndDate);
				} else {
					final Interval interval = new Interval(idealEndDate,
							schedulingEndDate);
					final Period period = interval
							.toPeriod(PeriodType.days());
					this.KPIs.put(KPI.GAP_THEORY_REALITY,
							BidiConvertor.INT_STRING.to(period.getDays()));
				}
			}
			return this.KPIs;
		}

		@Override
		public Map<String, String> getContributedKPIs() {
			// Returns a copy so callers cannot alter the stored map.
			return new HashMap<String, String>(this.contributedKPIs);
		}

		@Override
		public void setContributedKPIs(final Map<String, String> map) {
			// Keeps a copy, so later changes to the caller's map are not seen.
			this.contributedKPIs = new HashMap<String, String>(map);
		}

		/**
		 * Recomputes every figure into data on each call; unlike getKPIs it is not gated on the
		 * capacity mode, and the status maps it reads are the ones memoized at first use.
		 */
		private void process() {
			this.data.flush();
			final Map<KPI, String> map = new HashMap<KPI, String>();

			final DateTime schedulingEndDate = getSchedulingEndDate();
			map.put(KPI.SCHEDULING_END_DATE, Version.OUTPUT_VERSION
					.getDataConverter().getTimeConverter().to(
							schedulingEndDate));
			map.put(KPI.SUCCESS_RATIO, BidiConvertor.DOUBLE_STRING
					.to(getSuccessRatio()));
			final DateTime idealEndDate = getIdealEndDate();
			map.put(KPI.IDEAL_END_DATE, Version.OUTPUT_VERSION
					.getDataConverter().getTimeConverter().to(idealEndDate));
			map.put(KPI.CASH_FLOW, BidiConvertor.LONG_STRING
					.to(getCashFlow()));
			// Same rule as in getKPIs: the gap is recorded only when the ideal end is known and
			// not after the real end.
			if (idealEndDate == null
					|| idealEndDate.isAfter(schedulingEndDate)) {
				logger.warn("Real date before ideal date : "
						+ idealEndDate + " / " + schedulingEndDate);
			} else {
				final Interval interval = new Interval(idealEndDate,
						schedulingEndDate);
				final Period period = interval.toPeriod(PeriodType.days());
				map.put(KPI.GAP_THEORY_REALITY, BidiConvertor.INT_STRING
						.to(period.getDays()));
			}

			this.data.setKPIs(map);
			this.data.setProjectCountPerStatus(getProjectCountPerStatus());
			this.data.setSingleTaskCountPerStatus(getSingleTaskCountPerStatus());
			this.data.setSingleTaskLoadPerStatus(getSingleTaskLoadPerStatus());
			this.data.setTaskVelocities(getVelocityCount());

		}

	}

	/**
	 * Gives the priorities of a Task along its path to the root. It is used
	 * by the User Priority object.
	 */
	private class TaskPriorityAccessor implements PriorityAccessor<Task> {

		@Override
		public List<Integer> getPriorities(final Task node) {
			// One priority per element on the path the selection returns for the node, in that
			// path's order.
			final List<SchedulerTask> list = TaskScheduler.this
					.getTaskSelection().getPathToRoot(node);
			final List<Integer> priorities = new ArrayList<Integer>(list.size());
			for (final SchedulerTask st : list) {
				priorities.add(Integer.valueOf(st.getPriority()));
			}
			return priorities;
		}
	}

}

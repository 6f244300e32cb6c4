/*
 * Wraps one task of the planning model as a scheduler activity and maps the scheduler's results
 * back onto that task. The constructor copies the task's data from the SchedulingModel: tree path,
 * target and constraint dates, priority, required profiles, occurrences and remaining work. It
 * does this through protected hooks, which return defaults here. It then builds the inner
 * ProcessActivity, which exposes that data through ITaskProcess as offsets and quantities in the
 * process units of the UnitConverter. FACTORY picks the concrete class by task type, initLinks
 * wires links to other tasks of the model, and setId gives the id that equality, hashing and
 * profile lookups use. During the run the adapter's setters fill the output vault's
 * ActivityAllocation, and populateResults turns those numbers back into dates and statuses on the
 * TaskAllocation.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.bean.StorageBean2;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalPercentage;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.task.ILinkTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.TypeCounting;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.facade.task.TypeRepetitionLimit;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.SpecialFieldValues;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.bo.planner.ISchedulingConfig;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.services.core.planner.result.ActivityAllocation;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * Activité
 */
public class Activity implements ProcessObject<UniqueTask, ITaskProcess>{

	/**
	 * Used by getStatus to report a NO_REQUIREMENT status on a task that has requirements.
	 */
	public static final Logger logger = Logger.getLogger(Activity.class);

	/**
	 * The wrapped task's id, or an empty string for a link activity.
	 */
	private final String coreId;

	/**
	 * Index path of the task in the tree; ActivityComparator and SORTER order activities by it.
	 */
	private final Path path;							// path in tree model

	/**
	 * Null until setId is called; equals and hashCode fall back to object identity while it is
	 * null.
	 */
	private String id;			// id task

	/**
	 * One entry per distinct RequiredProfile of the task's requirements; emptied by drop.
	 */
	protected final List<RequestedProfile> profiles;	// profiles requis

	protected static final ObjectSorter<Activity> SORTER = new ObjectSorter<Activity>(new ActivityComparator());

	/**
	 * Looked up by the task's exact class in PREFIXES, so a class not in the map gives null and an
	 * id such as "null-3".
	 */
	private final String pref;							// id prefix current
	private final ProcessActivity adapter;

	/**
	 * Becomes the TypeGoal.DATE entry of the adapter's goals when not null.
	 */
	private final DateMidnight goal; 			// date limite

	private final Duration duration;					// durée totale

	/**
	 * Null in this class; when set, the adapter caps its minimum duration with it and splits it
	 * across profiles.
	 */
	private final Duration loadLimit;				// durée limite

	private final Duration repetitionMinDuration;

	/**
	 * Fraction of the work still to do, 1 when nothing is done; the adapter multiplies the
	 * duration by it and reports 100 × (1 − rate) as progress.
	 */
	private double remainingRate = 1d;					// pourcentage travail restant

	/**
	 * Set only for a task the scheduler reports as validated, and it must be set before the
	 * adapter is built, which turns it into validationRange.
	 */
	protected Interval validationInterval = null;

	protected final List<OccurrenceData> occurrences;	// occurrences

	private final int priority;							// priorité

	/**
	 * Constraint end date from the scheduler; null means no constraint, which the adapter maps to
	 * Long.MAX_VALUE.
	 */
	private final DateTime endDate;						// date limite

	private final String name;							// nom

	private final int maxOccurrences;					// nb occurrences max

	private final ProjectActivity project;				// projet

	/**
	 * Links from predecessors that belong to the model, filled by initLinks and addInLink.
	 */
	private final List<Link> inLinks = new ArrayList<Link>();		// liens en entrée

	/**
	 * Links to successors that belong to the model, filled by initLinks and removed by
	 * removeOutLink.
	 */
	private final List<Link> outLinks = new ArrayList<Link>();		// liens en sortie

	/**
	 * VALIDATED when the scheduler validated the task, otherwise whatever getType gives; it drives
	 * the repetition limit and the status mapping.
	 */
	private TypeTask type;									// type tache

	private final Duration minLength;

	// préfixes
	private static Map<Class<? extends Task>, String> PREFIXES = new HashMap<Class<? extends Task>, String>();

	static {
		// Activity ids are built as prefix-index, so a SingleTask given index 4 is "T-4".
		PREFIXES.put(SingleTask.class, "T");
		PREFIXES.put(Milestone.class, "M");
		PREFIXES.put(Project.class, "P");
		PREFIXES.put(FictitiousTask.class, "FT");
		PREFIXES.put(RecurrentTask.class, "RT");
	}

	/**
	 * The instanceof tests choose the subclass; any other task class becomes a plain Activity.
	 */
	static final Factory<UniqueTask, Activity> FACTORY = new Factory<UniqueTask, Activity>() {
		public Activity create(UniqueTask object, SchedulingModel model) {

			if (object instanceof RecurrentTask)
				return new RecurrentActivity((RecurrentTask) object, model);
			if (object instanceof Milestone)
				return new MilestoneActivity((Milestone) object, model);
			if (object instanceof FictitiousTask)
				return new FictitiousActivity((FictitiousTask) object, model);

			return new Activity(object, model);
		}
	};

	/**
	 * Null for a link activity and after drop, so the methods that read the task need one that is
	 * still attached.
	 */
	protected UniqueTask task;

	/**
	 * Construit l'activité à partir de l'objet génétique
	 * 
	 * @param task objet génétique finéaire
	 * @param model
	 */
	Activity(UniqueTask task, SchedulingModel model) {

		// Fields are filled in an order the hooks depend on, and the adapter is built last because
		// its constructor reads most of them.
		this.task = task;
		coreId = task.getId();
		path = getPath(task);
		pref = PREFIXES.get(task.getClass());
		goal = task.getTargetEndDate();
		priority = model.getTaskPriority(task);
		name = task.getName();
		project = model.getProjects().getSO(task.getParentProject());
		PlannerContext pc = model.getContext();
		// An activity with no requirements keeps this empty list, and getType then reports
		// NOT_ACTIVATED.
		profiles = new ArrayList<RequestedProfile>(0); // par defaut aucun profil
		if (model.getContext().getTaskScheduler().isValidated(task))
			validationInterval = task.getValidatedAllocation().getInterval();
		// A set so that several requirements on the same profile produce a single
		// RequestedProfile.
		Set<RequiredProfile> set = new HashSet<RequiredProfile>();
		for (Requirement req : task.getRequirements())
			set.add(req.getRequiredProfile());
		// The distinct profiles go to SchedulingModel.add with the RequestedProfile factory and
		// sorter and the model's profile store, and the returned list becomes profiles.
		profiles.addAll(SchedulingModel.add(set, RequestedProfile.FACTORY, RequestedProfile.SORTER, model, model
				.getProfiles()));
		if (model.getContext() != null) {
			occurrences = getOccurrences(task, model.getContext().getTaskScheduler());
			remainingRate = task.getRemainingPercentage(model.getContext().getTaskScheduler().getSession());
			maxOccurrences = getMaxOccurrences();
		} else {
			occurrences = new ArrayList(0);
			remainingRate = 1d;
			maxOccurrences = 0;
		}
		duration = getDuration(task);
		// The validated check overrides the type hook, which itself needs profiles already filled
		// above.
		if (model.getContext().getTaskScheduler().isValidated(task))
			type = TypeTask.VALIDATED;
		else
			type = getType();
		if (model.getContext() != null)
			endDate = pc.getTaskScheduler().getConstraintEndDate(task);
		else
			endDate = null;
		loadLimit = getLoadLimit(task);
		repetitionMinDuration = getRepetitionMinDuration(task);
		minLength = getMinLength();

		// Built after every field the adapter reads (goal, occurrences, profiles, endDate,
		// duration, remainingRate, loadLimit, type) has its value.
		adapter = new ProcessActivity(model.getContext());
	}

	/**
	 * Construit une activité de liaison, sans tâche associée.
	 * 
	 * @param model
	 */
	Activity(SchedulingModel model) {
		// Link activity: no task, an empty path, zero duration and type GROUP_LINK; its adapter
		// uses the constructor that needs only a unit converter.
		task = null;
		coreId = "";
		path = new Path(new Integer[0]);
		pref = "LT";
		goal = null;
		priority = 1;
		name = "LinkTask";
		project = null;
		profiles = new ArrayList<RequestedProfile>(0);
		occurrences = new ArrayList<OccurrenceData>(0);
		remainingRate = 1d;
		maxOccurrences = 0;
		duration = Duration.ZERO;
		type = TypeTask.GROUP_LINK;
		endDate = null;
		loadLimit = null;
		repetitionMinDuration = Duration.ZERO;
		adapter = new ProcessActivity(model.getContext().getUnitConverter());
		minLength = Duration.ZERO;
	}

	/**
	 * Default minimum length is the task's duration.
	 */
	protected Duration getMinLength() {
		return task.getDuration();
	}

	/**
	 * In milliseconds, 0 when unset: a single task's own value first (0 there means the default),
	 * then the run's minimum quantity, then that of the allocation period of its granularity, which
	 * both hold the preference's default.
	 */
	private long getMinAllocationQuantity(ISchedulingConfig cfg) {
		// Example: a single task with 0, a config minimum of 0 and a period of the run's
		// granularity with 3600000 gives 3600000; once min is non-zero the loop stops changing it,
		// so the first matching period wins.
		long min = task instanceof SingleTask ? ((SingleTask) task).getMinAllocationQuantity() : 0;
		if (min == 0 && cfg instanceof SchedulingConfig) {
			min = ((SchedulingConfig) cfg).getMinQuantity();
			for (AllocationPeriod ap : ((SchedulingConfig) cfg).getAllocationPeriods())
				if (min == 0 && ap.getUnit() == cfg.getGranularity())
					min = ap.getMinQuantity();
		}
		return min;
	}

	/**
	 * No load limit here; a null result disables load capping in the adapter.
	 */
	protected Duration getLoadLimit(UniqueTask tk) {
		return null;
	}

	/**
	 * No maximum count of occurrences here.
	 */
	protected int getMaxOccurrences() {
		return 0;
	}

	/**
	 * Keeps only links whose other end is one of the model's tasks, so links leading outside this
	 * run are ignored; the kept ones go through SchedulingModel.add with the model's link store.
	 */
	void initLinks(SchedulingModel model) {
		Set<TaskConstraintLink> links = task.getPredecessorLinks();
		Set<TaskConstraintLink> filter = new HashSet<TaskConstraintLink>();
		for (TaskConstraintLink link : links) {
			if (model.getTasks().contains((UniqueTask) link.getSourceTask())) {
				filter.add(link);
			}
		}
		inLinks.addAll(SchedulingModel.add(filter, Link.FACTORY, Link.SORTER, model, model.getLinks()));
		links = task.getSuccessorLinks();
		filter = new HashSet<TaskConstraintLink>();
		for (TaskConstraintLink link : links) {
			if (model.getTasks().contains((UniqueTask) link.getDestTask())) {
				filter.add(link);
			}
		}
		outLinks.addAll(SchedulingModel.add(filter, Link.FACTORY, Link.SORTER, model, model.getLinks()));
	}

	/**
	 * The path comes from NodeUtils.getIndexPath, i.e. the task's position in the tree.
	 */
	protected Path getPath(UniqueTask tsk) {
		return new Path(NodeUtils.getIndexPath(tsk));
	}

	/**
	 * True only for the FICTITIOUS type; the adapter then returns no task intervals.
	 */
	public boolean isVirtual() {
		if (type == TypeTask.FICTITIOUS) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Valeur par defaut: FIXED_LOAD / NOT_ACTIVATED
	 */
	protected TypeTask getType() {
		// Relies on profiles having been filled, which the constructor does before calling it.
		if (profiles.isEmpty())
			return TypeTask.NOT_ACTIVATED;
		return TypeTask.FIXED_LOAD;
	}

	/**
	 * Durée par défaut: durée de la tâche
	 */
	protected Duration getDuration(UniqueTask tsk) {
		return tsk.getDuration();
	}

	/**
	 * Reccurences
	 * 
	 * @param tsk
	 * @param sched
	 */
	protected List<OccurrenceData> getOccurrences(UniqueTask tsk, ITaskScheduler sched) {
		// No occurrences by default; the adapter then builds no repetition intervals or loads.
		return new ArrayList<OccurrenceData>(0);
	}

	/**
	 * Retourne l'id interne de la tache.
	 */
	public String getCoreId() {
		return coreId;
	}

	/**
	 * retourne l'id de l'activité
	 */
	public String getId() {
		return id;
	}

	/**
	 * Example: prefix "T" and index 7 give "T-7", and each profile receives that id with its
	 * position. Call this before the activity goes into a hashed collection and before the
	 * adapter's profile map is first built.
	 */
	public void setId(int index) {
		id = pref + "-" + index;
		for (int i = 0; i < profiles.size(); i++)
			profiles.get(i).setId(id, i);
	}

	public Path getPath() {
		return path;
	}

	public List<RequestedProfile> getProfiles() {
		return profiles;
	}

	/**
	 * Releases profiles, occurrences and adapter data and detaches the task, so no method that
	 * reads the task should run afterwards.
	 */
	public void drop() {
		for (RequestedProfile profile : profiles)
			profile.drop();
		profiles.clear();
		occurrences.clear();
		adapter.drop();
		task = null;
	}

	public ProcessActivity getProcessAdapter() {
		return adapter;
	}

	/**
	 * Turns each StorageBean2 into a Map, one map per entry, in the same order.
	 */
	private static <A, B> List<Map<A, B>> createList(List<StorageBean2<A, B>> list) {
		List<Map<A, B>> l = new ArrayList<Map<A, B>>(list.size());
		for (StorageBean2<A, B> sb : list) {
			l.add(sb.toMap());
		}
		return l;
	}

	@Override
	public String toString() {
		return id + ":" + name;
	}

	/**
	 * HTML debug dump of the activity, its adapter, profiles and links; the occurrence section
	 * appears only when there are occurrences.
	 */
	public String getHTMLLog() {
		StringBuilder b = new StringBuilder();
		b.append("<hr><br><br><b>Activity " + id + "</b>");
		b.append("<br>Name : " + name);
		b.append("<br>Type : " + type);
		b.append("<br>Duration : " + HumanTime.exactly(duration.getMillis()));
		b.append("<br>Repetition Min Duration : " + HumanTime.exactly(repetitionMinDuration.getMillis()));
		b.append("<br>Load limit : " + (loadLimit != null ? HumanTime.exactly(loadLimit.getMillis()) : "none"));
		b.append("<br>Priority : " + priority);
		b.append("<br>Remaining rate : " + remainingRate);
		b.append("<br>End date : " + endDate);
		if (goal != null)
			b.append("<br>Goal : " + goal);
		b.append(adapter.getHTMLLog());
		b.append("<br><br><b>Requested profiles</b>");
		for (RequestedProfile profile : profiles)
			b.append(profile.getHTMLLog());
		b.append("<br><br><b>Incoming Links</b>");
		for (Link link : inLinks)
			b.append(link.getHTMLLog());
		b.append("<br><br><b>Outcoming Links</b>");
		for (Link link : outLinks)
			b.append(link.getHTMLLog());
		if (!occurrences.isEmpty()) {
			b.append("<br><br><b>Occurrences</b>");
			b.append("<br>Max Occurrence : " + maxOccurrences);
			for (OccurrenceData od : occurrences)
				b.append("<br>" + od.start + " -> " + od.end + " : " + HumanTime.exactly(od.duration.getMillis()));
		}
		return b.toString();
	}

	/**
	 * Inner ITaskProcess view given to the scheduler; its constructor turns the outer activity's
	 * dates and durations into offsets and quantities in process units.
	 */
	private class ProcessActivity implements ITaskProcess {

		/**
		 * A thousandth of TimeUnit.DAY.length(), converted to a process quantity, returned for
		 * every profile.
		 */
		private final long dropQuantity;

		private final long minQuantityToAllocate;

		/**
		 * Holds only a DATE entry, the goal's offset from the planning interval start, and stays
		 * empty when there is no goal.
		 */
		private final Map<TypeGoal, Long> goals;

		/**
		 * [0, 0] when the task is not validated; otherwise both ends are clamped at 0, so a
		 * validation starting before the interval starts at 0.
		 */
		private Range<Long> validationRange;

		/**
		 * One process interval per occurrence, in the same order as occurrences.
		 */
		private final List<IInterval> intervalRepetitions;

		private ITaskScheduler scheduler;

		/**
		 * Per-profile share of the load limit; stays empty when there is no limit.
		 */
		private final StorageBean2<IProfile, Double> loadLimits;

		private final StorageBean2<RequestedProfile, ProfileInfo> profileInfos;

		/**
		 * Cache keyed by profile id, built on first use by getMapInfos.
		 */
		private Map<String, ProfileInfo> mapInfos = null;

		/**
		 * Every entry is the same map object, each profile's quantity, because the intensity does
		 * not vary by occurrence.
		 */
		private final List<StorageBean2<IProfile, Double>> repetitionIntensities;

		/**
		 * Per occurrence and profile, the occurrence duration times the profile quantity,
		 * converted to a process quantity.
		 */
		private final List<StorageBean2<IProfile, Double>> repetitionLoads;

		private final long end, higher, lower;

		/**
		 * Not final because it is computed first and then possibly lowered by the load limit.
		 */
		private long minduration;

		private final TypeRepetitionLimit limit;

		private final long repetitionMinQuantity;

		private ProcessActivity(PlannerContext context) {
			UnitConverter uc = context.getUnitConverter();
			Interval itv = context.getInterval();
			scheduler = context.getTaskScheduler();
			// Same value in both constructors, so a link activity reports the same drop quantity.
			dropQuantity = uc.toProcessQuantity((long) (TimeUnit.DAY.length() * 0.001));
			minQuantityToAllocate = uc.toProcessQuantity(getMinAllocationQuantity(context.getConfig()));
			goals = new HashMap<TypeGoal, Long>();
			if (goal != null)
				goals.put(TypeGoal.DATE, uc.toMillis(itv.getStart(), goal.toDateTime()));
			if (validationInterval != null) {
				// Offsets are measured from the planning interval start, so a validation starting
				// before it would be negative without the clamp.
				long start = Math.max(0, uc.toMillis(itv.getStart(), validationInterval.getStart()));
				long finish = Math.max(0, uc.toMillis(itv.getStart(), validationInterval.getEnd()));
				validationRange = RangeFactory.createRange(Long.valueOf(start), Long.valueOf(finish));
			} else
				validationRange = RangeFactory.createRange(Long.valueOf(0), Long.valueOf(0));
			intervalRepetitions = new ArrayList<IInterval>();
			for (OccurrenceData od : occurrences) {
				long start = uc.toMillis(itv.getStart(), od.start.toDateTime());
				long finish = uc.toMillis(itv.getStart(), od.end.toDateTime());
				intervalRepetitions.add(new ProcessInterval(start, finish));
			}
			repetitionIntensities = new ArrayList<StorageBean2<IProfile, Double>>(occurrences.size());
			repetitionLoads = new ArrayList<StorageBean2<IProfile, Double>>(occurrences.size());
			// Built once and added for every occurrence in the loop below.
			StorageBean2<IProfile, Double> map = new StorageBean2<IProfile, Double>();
			for (RequestedProfile profile : profiles) {
				map.put(profile.getProcessAdapter(), profile.getQuantity());
			}
			for (int i = 0; i < occurrences.size(); i++) {
				repetitionIntensities.add(map);
				StorageBean2<IProfile, Double> load = new StorageBean2<IProfile, Double>();
				Duration d = occurrences.get(i).duration;
				for (RequestedProfile profile : profiles)
					load.put(profile.getProcessAdapter(), (double) uc.toProcessQuantity((long) (d.getMillis() * profile
							.getQuantity())));
				repetitionLoads.add(load);
			}
			// No constraint end date means no limit, hence Long.MAX_VALUE.
			if (endDate == null)
				end = Long.MAX_VALUE;
			else
				end = scheduler.getUnitConverter().toMillis(
						scheduler.getInputCurveProfile().getStartDate(), endDate);
			// Takes ToolKit.min of the task's own max end date and the scheduler's one for this
			// task, then converts it to an offset on the scheduling curve.
			DateTime date = ToolKit.min(task.getMaxEndDate(), scheduler.getMaxEndDate(task));
			higher = scheduler.getUnitConverter().toMillis(
					scheduler.getSchedulingCurveData(), date);
			date = scheduler.getMinStartDate(task);
			// Without a minimum start date the activity may start at offset 0.
			if (date == null)
				lower = 0;
			else
				lower = scheduler.getUnitConverter().toMillis(
						scheduler.getSchedulingCurveData(), date);
			loadLimits = new StorageBean2<IProfile, Double>();
			// Example: a 10-hour duration with remainingRate 0.4 gives 4 hours as a process
			// duration; the cast truncates any fraction.
			minduration = (long) (scheduler.getUnitConverter().toProcessDuration(duration) * remainingRate);
			double totalQtt = task.getRequirementQuantitySum();
			// Example: a limit of 100 with profile quantities 2 and 3 out of a requirement sum of
			// 5 gives loads 40 and 60, and minduration becomes at most 100.
			if (loadLimit != null) {
				long lmt = scheduler.getUnitConverter().toProcessDuration(loadLimit);
				minduration = Math.min(minduration, lmt);
				if (loadLimit != null) {
					for (RequestedProfile profile : profiles)
						loadLimits.put(profile.getProcessAdapter(), lmt * (profile.getQuantity() / totalQtt));
				}
			}
			profileInfos = new StorageBean2<RequestedProfile, ProfileInfo>();
			for (RequestedProfile profile : profiles) {
				ProfileInfo pi = new ProfileInfo();
				pi.quantity = profile.getQuantity();
				// Example: quantity 0.5 and minduration 8000 give a load of 4000, which
				// getQuantityNeeded returns.
				pi.load = (long) (profile.getQuantity() * minduration);
				profileInfos.put(profile, pi);
			}

			// For REPETITIVE activities a maximum count that differs from the occurrence count
			// wins (5 allowed, 3 listed gives NUMBER_OF_REPETITION), then a load limit, then the
			// date; other types have no limit.
			switch (type) {
				case REPETITIVE:
					if (maxOccurrences > 0 && maxOccurrences != occurrences.size()) {
						limit = TypeRepetitionLimit.NUMBER_OF_REPETITION;
					} else if (loadLimit != null) {
						limit = TypeRepetitionLimit.LOAD;
					} else
						limit = TypeRepetitionLimit.DATE;
					break;
				default:
					limit = TypeRepetitionLimit.NONE;
					break;
			}

			repetitionMinQuantity = uc.toProcessDuration(repetitionMinDuration);

		}

		@Override
		public int hashCode() {
			// Uses the outer activity's id, so setId must have been called first.
			return id.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof ProcessActivity))
				return false;
			// Two adapters are equal when their outer activities carry the same id.
			return id.equals(((ProcessActivity) o).getUniqueID());
		}

		/**
		 * Neutral values for a link activity: no profiles, goals or occurrences, zero durations
		 * and no upper date bound.
		 */
		private ProcessActivity(UnitConverter uc) {
			dropQuantity = uc.toProcessQuantity((long) (TimeUnit.DAY.length() * 0.001));
			minQuantityToAllocate = 0;
			goals = new HashMap<TypeGoal, Long>();
			validationRange = RangeFactory.createRange(Long.valueOf(0), Long.valueOf(0));
			minduration = 0;
			intervalRepetitions = new ArrayList<IInterval>();
			repetitionIntensities = new ArrayList<StorageBean2<IProfile, Double>>(occurrences.size());
			repetitionLoads = new ArrayList<StorageBean2<IProfile, Double>>(occurrences.size());
			end = Long.MAX_VALUE;
			higher = Long.MAX_VALUE;
			lower = 0;
			loadLimits = new StorageBean2<IProfile, Double>();
			profileInfos = new StorageBean2<RequestedProfile, ProfileInfo>();
			limit = TypeRepetitionLimit.NONE;
			repetitionMinQuantity = 0;
		}

		/**
		 * Prints one line per occurrence, pairing the interval with its load and intensity maps.
		 */
		private String getHTMLLog() {
			StringBuilder b = new StringBuilder();
			b.append("<br><br><b>Process Activity " + id + "</b>");
			b.append("<br>Name : " + name);
			b.append("<br>Duration : " + minduration);
			b.append("<br>Load limits : " + loadLimits);
			b.append("<br>Profile infos : " + profileInfos);
			b.append("<br>Lower / Higher / End : " + lower + " / " + higher + " / " + end);
			b.append("<br>Limit type : " + limit);
			for (int i = 0; i < occurrences.size(); i++) {
				b.append("<br>Occurrence #" + i + " : " + intervalRepetitions.get(i).getBegin() + " -> "
						+ intervalRepetitions.get(i).getEnd());
				b.append(" || " + repetitionLoads.get(i));
				b.append(" || " + repetitionIntensities.get(i));
			}
			return b.toString();
		}

		/**
		 * Drops collections and the scheduler reference when the outer activity is dropped.
		 */
		private void drop() {
			goals.clear();
			intervalRepetitions.clear();
			scheduler = null;
			repetitionIntensities.clear();
			profileInfos.clear();
			repetitionLoads.clear();
		}

		public long getCostValue() {
			return 0;
		}

		public long getDropQuantity(IProfile profile) {
			return dropQuantity;
		}

		public long getMinQuantityToAllocate() {
			return minQuantityToAllocate;
		}

		/**
		 * Zero when the task is not validated.
		 */
		public long getEndDateValidated() {
			return validationRange.to();
		}

		public Map<TypeGoal, Long> getGoals() {
			return goals;
		}

		public int getInProgress() {
			// Example: remainingRate 0.25 gives 75; the int cast truncates.
			return (int) (100 * (1 - remainingRate));
		}

		public List<IInterval> getListIntervalRepetition() {
			return intervalRepetitions;
		}

		public LinkedList<IInterval> getListIntervalTask() {
			// No intervals for finished or virtual activities; otherwise a copy of the curve
			// store's list for this id, so callers can change it freely.
			if (remainingRate == 0d || isVirtual())
				return new LinkedList<IInterval>();
			return new LinkedList<IInterval>(scheduler.getProcessCurveStore().getTaskIntervalList(id,
					scheduler.getConfig().getCoefficientsApplicationDates(), scheduler.getInputCurveProfile().getInterval()));
		}

		public List<IInterval> getListQuantityNeeded(IProfile profile) {
			return null;
		}

		public List<IProfile> getListRequiredProfile() {
			// Converts the requested profiles into their process-side profile list through
			// ProcessOjectFactory.
			return ProcessOjectFactory.createList(profiles);
		}

		public List<IIntervalPercentage> getListRequirementCoefficient() {
			return new ArrayList<IIntervalPercentage>();
		}

		private Map<String, ProfileInfo> getMapInfos() {
			// Built once from profileInfos and keyed by each profile's id, so later changes to
			// profileInfos do not show up here.
			if (mapInfos == null) {
				Map<RequestedProfile, ProfileInfo> map = profileInfos.toMap();
				mapInfos = new HashMap<String, ProfileInfo>();
				for (Map.Entry<RequestedProfile, ProfileInfo> entry : map.entrySet())
					mapInfos.put(entry.getKey().getId(), entry.getValue());
			}
			return mapInfos;
		}

		public double getMaxIntensity(IProfile profile) {
			// Looks up by the profile's unique id, which must match a requested profile of this
			// activity.
			return getMapInfos().get(profile.getUniqueID()).quantity;
		}

		/**
		 * si type == repetition.
		 */
		public int getNumberOfRepetition() {
			// Only meaningful for repetitive activities; zero for the others.
			return maxOccurrences;
		}

		public double getOneRepetitionDropQty() {
			return 0d;
		}

		public double getProfitMargin() {
			return 0;
		}

		public long getQuantityNeeded(IProfile profile) {
			// The load computed in the constructor, quantity × minduration.
			return getMapInfos().get(profile.getUniqueID()).load;
		}

		public List<Map<IProfile, Double>> getRepetitionIntensity() {
			// Returns new maps on each call, built from the stored beans.
			return Activity.createList(repetitionIntensities);
		}

		public List<Map<IProfile, Double>> getRepetitionLoad() {
			return Activity.createList(repetitionLoads);			
		}

		public long getRevenueValue() {
			return 0;
		}

		public long getStartDateValidated() {
			return validationRange.from();
		}

		public TypeCounting getTypeCostCounting() {
			return null;
		}

		public TypeCounting getTypeRevenueCounting() {
			return null;
		}

		public long getUserPriority() {
			return priority;
		}

		public void setAllocatedEndDate(long allocatedEndDate) {
			// The setters store the scheduler's results in this activity's ActivityAllocation,
			// where populateResults later reads them.
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this)
					.setEndDate(allocatedEndDate);
		}

		public void setAllocatedStartDate(long allocatedStartDate) {
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this)
					.setStartDate(allocatedStartDate);
		}

		/**
		 * Results of this kind are not kept.
		 */
		public void setPerfectAllocatedEndDate(long end) {
		}

		public void setPerfectAllocatedStartDate(long start) {
		}

		@Override
		public String toString() {
			return id + " : " + name;
		}

		public void setProjectAllocationStatus(com.teldenex.processes.facade.scheduler.AllocationStatus status) {
			scheduler.getOutputDataVault().getActivityAllocation(
							Activity.this).setProjectStatus(status);

		}

		public void setTaskAllocationStatus(com.teldenex.processes.facade.scheduler.AllocationStatus taskStatus) {
			scheduler.getOutputDataVault().getActivityAllocation(
					Activity.this).setTaskStatus(taskStatus);
		}

		public long getConstraintEndDate() {
			return end;
		}

		public long getHigherEndDate() {
			return higher;
		}

		public long getLowerStartDate() {
			return lower;
		}

		public long getMaxDuration() {
			return 0;
		}

		public long getMinDuration() {
			return minduration;
		}

		public String getName() {
			// Example: "Design-T-3".
			return name + "-" + id;
		}

		public IProject getProject() {
			// Needs a project; a link activity has none.
			return project.getProcessAdapter();
		}

		public List<ILinkTask> getTaskInLinks() {
			return ProcessOjectFactory.createList(inLinks);
		}

		public List<ILinkTask> getTaskOutLinks() {
			return ProcessOjectFactory.createList(outLinks);
		}

		public TypeTask getTypeTask() {
			return type;
		}

		public String getUniqueID() {
			return id;
		}

		public void setEarliestEndDate(long earlyEndDate) {
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this).setEarlyEndDate(
					earlyEndDate);
		}

		public void setEarliestStartDate(long earlyStartDate) {
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this).setEarlyStartDate(
					earlyStartDate);
		}

		public void setLatestEndDate(long lateEndDate) {
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this).setLateEndDate(
					lateEndDate);
		}

		public void setLatestStartDate(long lateStartDate) {
			scheduler.getOutputDataVault().getActivityAllocation(Activity.this).setLateStartDate(
					lateStartDate);
		}

		public Map<IProfile, Double> getRepetitiveTotalLoad() {
			// A new map of the per-profile load limits; empty when there is no load limit.
			return loadLimits.toMap();
		}

		public TypeRepetitionLimit getTypeRepetitionLimit() {
			return limit;
		}

		public long getMinDurationOneRepetition() {
			return repetitionMinQuantity;
		}

		public long getLengthIntervalRepetition() {
			return 0;
		}

	}

	/**
	 * Zero by default, which gives a zero repetitionMinQuantity in the adapter.
	 */
	protected Duration getRepetitionMinDuration(UniqueTask tk) {
		return Duration.ZERO;
	}

	/**
	 * Pour connecter les activités entre elles.
	 * 
	 * @param link
	 */
	void addInLink(Link link) {
		// Link lists allow duplicates, so adding the same link twice keeps two entries.
		inLinks.add(link);
	}

	void removeInLink(Link link) {
		inLinks.remove(link);
	}

	void addOutLink(Link link) {
		outLinks.add(link);
	}

	void removeOutLink(Link link) {
		outLinks.remove(link);
	}

	/**
	 * Remet les dates calculés par le programmes dans les tasks.
	 * 
	 * @param scheduler
	 * @param aa
	 */
	public void populateResults(ITaskScheduler scheduler, ActivityAllocation aa) {
		// Converts the three start/end pairs to dates, maps the status, and reports the parent
		// project as failed when the project status is anything but NONE.
		TaskAllocation ta = scheduler.getTaskAllocation(task);
		// maj dates
		Interval itv = getInterval(aa.getStartDate(), aa.getEndDate(), scheduler);
		ta.setStartDate(itv.getStart());
		ta.setEndDate(itv.getEnd());
		itv = getInterval(aa.getEarlyStartDate(), aa.getEarlyEndDate(), scheduler);
		ta.setEarlyStartDate(itv.getStart());
		ta.setEarlyEndDate(itv.getEnd());
		itv = getInterval(aa.getLateStartDate(), aa.getLateEndDate(), scheduler);
		ta.setLateStartDate(itv.getStart());
		ta.setLateEndDate(itv.getEnd());

		// maj status
		ta.setStatus(getStatus(aa.getStatus(), scheduler));

		// maj statut projets
		switch (aa.getProjectStatus()) {
			case NONE:
				break;
			default:
				scheduler.addFailedPermanentProject(task.getParentProject());
				break;
		}
	}

	/**
	 * Réinterprète le status issu du programme.
	 * 
	 * @param taskStatus
	 * @param scheduler
	 * @return
	 */
	private AllocationStatus getStatus(com.teldenex.processes.facade.scheduler.AllocationStatus taskStatus,
			ITaskScheduler scheduler) {
		// A null status from the scheduler gives a null status for the task.
		if (taskStatus == null)
			return null;

		AllocationStatus status = null;

		switch (type) {
			case FIXED_LOAD:
			case NOT_ACTIVATED:
			case REPETITIVE:

			status = null;
				// For load-based types, missing profiles win over everything, then a finished task
				// gives ACHIEVED, then the scheduler's status is mapped.
				if (profiles.isEmpty())
					status = AllocationStatus.NO_REQUIREMENTS;
			else {
					if (scheduler.isTaskOver(task))
						status = AllocationStatus.ACHIEVED;
					else {
					switch (taskStatus) {
						case NONE:
						case FULL:
							status = AllocationStatus.COMPLETE;
							break;
						case NOSTART_NO_RESOURCE:
							status = AllocationStatus.BROKEN_LACK_RESOURCES;
							break;
						case NOSTART_LINK_CONSTRAINT:
							status = AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR;
							break;
						case PARTIAL:
							status = AllocationStatus.INCOMPLETE;
							break;
						case ERROR:
							status = AllocationStatus.ERROR;
							break;

						// The scheduler should not report this for a task with profiles, so it is
						// logged and treated as complete.
						case NO_REQUIREMENT:
							logger.error("INVALID STATUS");
							status = AllocationStatus.COMPLETE;
							break;
						default:
							// Statuses not listed, such as OUT_OF_PLANNING, throw for these types.
							throw new UnsupportedOperationException("New status ?? : " + taskStatus);
					}
				}
			}

			return status;

		case FICTITIOUS:
			return null;

		case MILESTONE:
			status = null;
			// Statuses not listed here, such as NONE, leave a milestone's status null.
			switch (taskStatus) {
				case NOSTART_NO_RESOURCE:
					status = AllocationStatus.BROKEN_LACK_RESOURCES;
					break;
				case NOSTART_LINK_CONSTRAINT:
				case OUT_OF_PLANNING:
					status = AllocationStatus.BROKEN_UNCOMPLETE_PREDECESSOR;
					break;
				case FULL:
				case NO_REQUIREMENT:
					status = AllocationStatus.COMPLETE;
					break;
				case PARTIAL:
					status = AllocationStatus.INCOMPLETE;
					break;

				case ERROR:
				case OUT_OF_MARGIN:
				case NO_PERMANENT_RESOURCE:
					status = AllocationStatus.ERROR;
					break;
			}
			return status;

		// VALIDATED and GROUP_LINK activities get no status.
		default:
			return null;
		}
	}

	/**
	 * Retourne l'intervalle de temps cohérent avec la courbe de profilage.
	 */
	private Interval getPeriodInterval(long start, long end, ITaskScheduler scheduler) {
		// convertion pour intégration dans le modèle
		DateTime itvStart = scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), start), itvEnd = null;
		// With work to do, the start snaps to the start of its period and the end to the end of
		// its period; equal offsets give an empty interval.
		if (adapter.minduration > 0) {
			itvStart = scheduler.getCurveProfileManager().getStartOfPeriod(itvStart);
			if (end > start) {
				itvEnd = scheduler.getUnitConverter().toDateTime(
						scheduler.getSchedulingCurveData(), end);
				itvEnd = scheduler.getCurveProfileManager().getEndOfPeriod(itvEnd);
			} else if (end == start) {
				itvEnd = itvStart;
			}
		} else if (adapter.minduration == 0) {
			// A zero-length result is a single instant: with predecessors and a start past 0 it
			// goes to the end of the period, otherwise to its start.
			if (!inLinks.isEmpty() && start > 0) {// resultat ponctuel
				itvStart = scheduler.getCurveProfileManager().getEndOfPeriod(itvStart);
			} else
				itvStart = scheduler.getCurveProfileManager().getStartOfPeriod(itvStart);
			itvEnd = itvStart;
		}
		return new Interval(itvStart, itvEnd);
	}

	/**
	 * Retourne l'intervalle de temps à partir des quantités
	 */
	private Interval getInterval(long start, long end, ITaskScheduler scheduler) {
		// The SpecialFieldValues.USE_DYN_CP flag chooses convertStart/convertEnd over period
		// boundaries.
		if (SpecialFieldValues.USE_DYN_CP) {
			return getNormalInterval(start, end, scheduler);
		} else
			return getPeriodInterval(start, end, scheduler);
	}

	private Interval getNormalInterval(long start, long end, ITaskScheduler scheduler) {
		// convertion pour intégration dans le modèle
		DateTime itvStart = scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), start), itvEnd = null;
		// Same cases as getPeriodInterval, but with the curve manager's convertStart and
		// convertEnd.
		if (adapter.minduration > 0) {
			itvStart = scheduler.getCurveProfileManager().convertStart(itvStart);
			if (end > start) {
				itvEnd = scheduler.getUnitConverter().toDateTime(
						scheduler.getSchedulingCurveData(), end);
				itvEnd = scheduler.getCurveProfileManager().convertEnd(itvEnd);
			} else if (end == start) {
				itvEnd = itvStart;
			}
		} else if (adapter.minduration == 0) {
			if (!inLinks.isEmpty() && start > 0) {// resultat ponctuel
				itvStart = scheduler.getCurveProfileManager().convertEnd(itvStart);
			} else
				itvStart = scheduler.getCurveProfileManager().convertStart(itvStart);
			itvEnd = itvStart;
		}
		return new Interval(itvStart, itvEnd);
	}

	/**
	 * Data pour les occurrences.
	 */
	static class OccurrenceData {

		// Durée
		Duration duration;

		// premier jour travaillé
		BaseDateTime start;

		// dernier jour travaillé
		BaseDateTime end;

		/**
		 * Null when built from a plain interval; toString then prints "OD".
		 */
		final Occurrence occurrence;

		OccurrenceData(Occurrence o, Duration d) {
			duration = d;
			occurrence = o;
			start = o.getStartDate();
			end = o.getEndDate();
		}

		/**
		 * For an occurrence with no Occurrence object behind it, taken from an interval.
		 */
		OccurrenceData(Interval i, Duration d) {
			duration = d;
			occurrence = null;
			start = i.getStart();
			end = i.getEnd();
		}

		Interval getInterval() {
			return new Interval(start, end);
		}

		@Override
		public String toString() {
			return new StringBuilder().append(occurrence != null ? occurrence.getId() : "OD").append(" : ").append(start)
					.append(" -> ").append(end).append(" [").append(HumanTime.exactly(duration.getMillis())).append("]")
					.toString();
		}

	}

	@Override
	public boolean equals(Object o) {
		// Identity equality until setId, then equality by id, kept in line with hashCode.
		if (id == null)
			return super.equals(o);
		if (!(o instanceof Activity))
			return false;
		return id.equals(((Activity) o).id);
	}

	@Override
	public int hashCode() {
		// Same rule as equals, so the hash changes once setId runs.
		if (id == null)
			return super.hashCode();
		return id.hashCode();
	}

	public Duration getMinimumLength() {
		return minLength;
	}

	/**
	 * Comparateur d'activités selon leur chemin dans l'arbre.
	 */
	private static class ActivityComparator extends ObjectComparator<Activity> {

		ActivityComparator() {
			// The "+path" spec compares activities by their path field.
			super("+path");
		}

	}

	/**
	 * Per-profile data for the adapter: quantity is the intensity and load is quantity ×
	 * minduration.
	 */
	private static class ProfileInfo {
		double quantity;

		long load;

		@Override
		public String toString() {
			// Example output: "[0.5/4000]".
			return new StringBuilder().append("[").append(quantity).append("/").append(load).append("]").toString();
		}

	}

}

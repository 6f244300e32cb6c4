/*
 * Adapts a TaskScheduler to the ISchedulerProcess interface used by the planning process. The
 * process pulls its inputs through the getters: tasks, available profiles, allocation intervals,
 * project bounds, priorities and coefficient lists. It pushes results back through the setters,
 * which turn them into ResultSet, PermanentResultSet and Solution objects stored in the
 * scheduler's output data vault. Times cross this boundary as longs and are converted to and from
 * DateTime with the scheduler's unit converter and scheduling curve data. Settings that depend on
 * the driver come from the optional driver given at construction, or else from the scheduler's own
 * driver.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.interval.IIntervalAssignmentPermanent;
import com.teldenex.processes.facade.profile.ICoefficientProfile;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.IRelationshipProfileAssignment;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.ICoefficientTask;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.core.bo.SpecialFieldValues;
import com.teldenex.services.core.bo.requirement.PermanentRequirement;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.Solution;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.biz.planner.converter.UnitConverter;
import com.teldenex.biz.planner.converter.UnitConverterFactory;
import com.teldenex.services.core.planner.model.ProcessOjectFactory;
import com.teldenex.services.core.planner.model.ProjectActivity;
import com.teldenex.services.core.planner.result.AssignmentInterval;
import com.teldenex.services.core.planner.result.PermanentResultSet;
import com.teldenex.services.core.planner.result.ResultSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ProcessesScheduler implements ISchedulerProcess {

	private static final Logger logger = Logger
			.getLogger(ProcessesScheduler.class);
	/**
	 * Supplies the model, unit converter, curve data, log and output vault that the methods read
	 * and write.
	 */
	private final TaskScheduler scheduler;

	/** Driver of the run, or null to use the scheduler's current driver. */
	private final SchedulerDriver driver;

	/**
	 * Leaves the driver null, so every driver-based getter reads the scheduler's own driver.
	 */
	public ProcessesScheduler(TaskScheduler sched) {
		this(sched, null);
	}

	/**
	 * A process run with its own driver (priorities and constraints) instead of the scheduler's.
	 */
	public ProcessesScheduler(TaskScheduler sched, SchedulerDriver drv) {
		scheduler = sched;
		driver = drv;
	}

	/**
	 * Re-reads scheduler.getDriver() on each call rather than caching it, so a null driver always
	 * follows whatever the scheduler currently holds.
	 */
	private SchedulerDriver getDriver() {
		return driver != null ? driver : scheduler.getDriver();
	}

	/**
	 * Only logs the call; callers receive null.
	 */
	@Override
	public List<ITaskProcess> getAdjustTask() {
		logger.info("Calling method : getAdjustTask");
		return null;
	}

	@Override
	public IProfile getFictitiousProfile() {
		logger.info("Calling method : getFictitiousProfile");
		return null;
	}

	@Override
	public TimeUnit getGranularity() {
		return getDriver().getAllocationGranularity();
	}

	/**
	 * Wraps the model's resources through the factory. The log branch casts the scheduler to
	 * ResourceScheduler, so it requires that subtype whenever logging is enabled.
	 */
	@Override
	public List<IProfile> getListAvailableProfile() {
		List<IProfile> list = ProcessOjectFactory.createList(scheduler.getModel().getResources().getSOs());

		if (scheduler.isLogEnabled()) {
			scheduler.getLog().setProfiles(((ResourceScheduler) scheduler).getResourceSelection().getResources());
		}
		return list;
	}

	@Override
	public List<IInterval> getListIntervalAllocation() {

		logger.info("Calling method : getListIntervalAllocation");
		List<Interval> list = scheduler.getListIntervalAllocation();
		if (scheduler.isLogEnabled()) {
			// With logging on, three intervals are written as " {i1}  {i2}  {i3} ", each wrapped
			// in braces and spaces.
			StringBuilder sb = new StringBuilder();
			for (Interval i : list) {
				sb.append(" {").append(i).append("} ");
			}
			scheduler.getLog().setAllocationIntervals(sb.toString());
		}

		List<IInterval> ilist = new ArrayList<IInterval>(list.size());
		// Each wrapper captures its Joda interval and converts begin and end on every call, not
		// once at creation. Capacity and position coefficient are fixed at 0.
		for (final Interval i : list) {
			ilist.add(new IInterval() {

				@Override
				public int getPositionCoefficient() {
					return 0;
				}

				@Override
				public long getEnd() {
					return scheduler.getUnitConverter().toMillis(
							scheduler.getSchedulingCurveData(), i.getEnd());
				}

				@Override
				public double getCapacity() {
					return 0;
				}

				@Override
				public long getBegin() {
					return scheduler.getUnitConverter().toMillis(
							scheduler.getSchedulingCurveData(), i.getStart());
				}
			});

		}

		logger.info(new StringBuilder("Allocation intervals count : ")
				.append(ilist.size()).toString());
		return ilist;
	}

	@Override
	public Map<ITaskProcess, Long> getMovedTask() {
		logger.info("Calling method : getMovedTask");
		return null;
	}

	@Override
	public IDirection getPriorityTaskDirectionUse(PriorityTaskType priority) {
		return getDriver().getPriorityDirection(priority);
	}

	@Override
	public List<PriorityTaskType> getPriorityTaskList() {
		return getDriver().getTaskPriorities();
	}

	@Override
	public List<ITaskProcess> getTaskList() {
		logger.info("Calling method : getTaskList");

		// Wraps every task of the model, so the count logged below is the number of tasks handed
		// to the process.
		List<ITaskProcess> list = ProcessOjectFactory.createList(scheduler.getModel().getTasks().getSOs());

		logger.info(new StringBuilder().append(list.size()).append(
				" tasks to plan").toString());
		return list;
	}

	@Override
	public ITypeDirection getTypeDirectionScheduler() {
		return getDriver().getTypeDirection();
	}

	@Override
	public ITypeScheme getTypeScheme() {
		return getDriver().getTypeScheme();
	}

	@Override
	public boolean isPrintingResult() {
		logger.warn(new StringBuilder("LOG : ")
				.append(scheduler.isLogEnabled()).toString());
		return scheduler.isLogEnabled();
	}

	@Override
	public void setAllocationIntervals(List<IIntervalAssignment> intervals,
			ITaskProcess task, IProfile allocatedProfile) {

		// Maps the process task back to the model task by its unique ID. Anything that is not a
		// SingleTask produces no result at all.
		UniqueTask ut = scheduler.getModel().getTasks().getMO(task.getUniqueID());

		// Should be SingleTask all the time but....
		if (!(ut instanceof SingleTask)) {
			return;
		}

		ResultSet result = new ResultSet();
		result.setTask(ut);

		// Without an allocated profile, the result carries no resource.
		if (allocatedProfile != null) // default value is null
		{
			result.setResource((ResourceSet) scheduler.getModel().getResources()
					.getMO(allocatedProfile.getUniqueID()));
		}
		// An assignment contributes its detail intervals when it has any, and otherwise its own
		// begin, end and capacity. Status, relationship and client profile always come from the
		// parent assignment.
		for (IIntervalAssignment itv : intervals) {
			List<IInterval> details = itv.getListAssignmentDetail();
			if (details != null && !details.isEmpty()) {
				for (IInterval ii : itv.getListAssignmentDetail()) {
					processResultInterval(result, ii.getBegin(), ii.getEnd(),
							ii.getCapacity(), itv.getTaskPositionStatus(),
							itv.getRelationshipTaskProfile(),
							itv.getClientProfileNecessary());
				}
			} else {
				processResultInterval(result, itv.getBegin(), itv.getEnd(),
						itv.getCapacity(), itv.getTaskPositionStatus(),
						itv.getRelationshipTaskProfile(),
						itv.getClientProfileNecessary());
			}
		}
		// The result is handed to the vault before its intervals are merged below.
		scheduler.getOutputDataVault().addResults(result);

		// Clean slices
		if (scheduler.getSlicer() != null) {
			int count = result.getIntervals().size();
			result.mergeIntervals();
			int newCount = result.getIntervals().size();
			if (count != newCount) {
				logger.info(new StringBuilder("Merge eliminated ").append(
						count - newCount).append(" intervals").toString());

			}
		}

	}

	/**
	 * Converts one interval in process time into an AssignmentInterval. A reversed interval throws
	 * ProcessException, and a zero-length one is logged and dropped, so no empty interval is ever
	 * recorded.
	 */
	private void processResultInterval(ResultSet result, long begin, long end,
			double capacity, TaskPositionStatus status,
			IRelationshipProfileAssignment rpa, IProfile profile) {
		if (end < begin) {
			throw new ProcessException(new StringBuilder(
					"Wrong result interval : ").append(begin).append(" / ")
					.append(end).toString());
		}

		if (end == begin) {
			logger.warn("Bad allocation ignored");
			return;
		}

		AssignmentInterval ai = new AssignmentInterval();

		DateTime date = scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), begin);
		// With USE_DYN_CP, dates are mapped through the curve profile manager's dynamic
		// conversion. Otherwise they are snapped to the start of their period, and the end date
		// below to the end of its period.
		if (SpecialFieldValues.USE_DYN_CP) {
			date = scheduler.getCurveProfileManager().convertStart(date);
		} else {
			date = scheduler.getCurveProfileManager().getStartOfPeriod(date);
		}
		ai.setStartDate(date);

		date = scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), end);
		if (SpecialFieldValues.USE_DYN_CP) {
			date = scheduler.getCurveProfileManager().convertEnd(date);
		} else {
			date = scheduler.getCurveProfileManager().getEndOfPeriod(date);
		}
		ai.setEndDate(date);

		// Even after conversion the start can fall after the end; this is only logged, and the
		// interval is still recorded.
		if (ai.getStartDate().isAfter(ai.getEndDate())) {
			logger.error(new StringBuilder("WTF ??")
					.append(ai.getStartDate()).append(" / ")
					.append(ai.getEndDate()).append(" ** ").append(begin)
					.append(" / ").append(end).toString());

		}

		// The adjusted end date, not the raw one, is reported to the scheduler.
		scheduler.addNewEndDate(ai.getEndDate());

		// TODO Implement native alloc on different contiguous TimeUnit
		UnitConverter converter = new UnitConverterFactory().getUnitConverter(
				scheduler.getGranularity(), ai.getStartDate(), ai.getEndDate());
		ai.setQuantity(converter.toCoreQuantity(ai.getStartDate(),
				ai.getEndDate(), capacity));

		ai.setPositionStatus(status);

		// Without a relationship, quality and efficiency keep the AssignmentInterval defaults.
		if (rpa != null) {
			ai.setQuality(rpa.getTaskQuality());
			ai.setEfficiency(rpa.getEffectivenessProfile());

		}

		// The requirement comes from the model profile whose ID matches the client profile.
		if (profile != null) {
			ai.setRequirement((scheduler.getModel()
					.getProfiles().getMO(profile.getUniqueID()))
					.getRequirement());
		}

		result.addInterval(ai);

	}

	/**
	 * Only logs the value; nothing is stored.
	 */
	@Override
	public void setNumberAllocationInterval(long numIntrvl) {
		logger.info(new StringBuilder(
				"Calling method : setNumberAllocationInterval / ")
				.append(numIntrvl).toString());
	}

	/**
	 * Only logs the task; no state changes.
	 */
	@Override
	public void taskProcessed(ITaskProcess task) {
		logger.info(new StringBuilder("Calling method : taskProcessed / ")
				.append(task).toString());
	}

	/**
	 * Logs the scheduling end as a date string, then returns it in process time through the same
	 * converter used for every other interval.
	 */
	@Override
	public long getEndDateProject() {
		if (scheduler.isLogEnabled()) {
			scheduler.getLog().setProjectEnd(
					scheduler.getSchedulingInterval().getEnd().toString());
		}

		return scheduler.getUnitConverter().toMillis(
				scheduler.getSchedulingCurveData(),
				scheduler.getSchedulingInterval().getEnd());
	}

	/**
	 * Mirror of getEndDateProject for the start of the scheduling interval.
	 */
	@Override
	public long getStartDateProject() {
		if (scheduler.isLogEnabled()) {
			scheduler.getLog().setProjectStart(
					scheduler.getSchedulingInterval().getStart().toString());
		}
		return scheduler.getUnitConverter().toMillis(
				scheduler.getSchedulingCurveData(),
				scheduler.getSchedulingInterval().getStart());
	}

	@Override
	public void setCurrentTaskProcess(String status) {
		// Passes the status string straight to the scheduler as its current process step.
		scheduler.setProcessStep(status);

	}

	@Override
	public IDirection getPriorityProfileDirectionUse(
			PriorityProfileType priority) {
		return getDriver().getPriorityDirection(priority);
	}

	@Override
	public List<PriorityProfileType> getPriorityProfileList() {
		return getDriver().getResourcePriorities();
	}

	/**
	 * Inverse of getEndDateProject: converts process time back to a DateTime for the scheduler.
	 */
	@Override
	public void setEndDateProject(long date) {
		scheduler.setProcessEndDate(scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), date));

	}

	@Override
	public void setStartDateProject(long date) {
		scheduler.setProcessStartDate(scheduler.getUnitConverter().toDateTime(
				scheduler.getSchedulingCurveData(), date));

	}

	@Override
	public void setOneSolution(IConfigOneSolution config) {
		// Builds a Solution named after the config and bound to the current driver. It fills one
		// indicator for each SolutionIndicator constant, computed by ProcessesFactory, and stores
		// it in the vault through setSolution.
		ProcessesFactory pf = new ProcessesFactory();

		Solution solution = new Solution(config.getName(), getDriver());
		// TODO : replace with proper values !!!
		for (SolutionIndicator indicator : SolutionIndicator.values()) {
			long qtt = pf.getIndicatorValue(indicator, config, scheduler
					.getUnitConverter());
			solution.setIndicator(indicator, qtt);
		}
		scheduler.getOutputDataVault().setSolution(solution);

	}

	@Override
	public IProject getProjectFavour() {
		// Returns null when the driver favours no project. Otherwise it returns the process
		// adapter of the model's entry for that project.
		Project p = getDriver().getFavouredProject();
		return p == null ? null 
						 : scheduler.getModel().getProjects().getSO(p).getProcessAdapter();
	}

	@Override
	public ArrayList<ICoefficientTask> getListCoefficientTask() {
		ProcessCurveStore store = scheduler.getProcessCurveStore();
		// Copies into a new ArrayList, so changes the caller makes to the list do not touch the
		// store's collection.
		return new ArrayList<ICoefficientTask>(store.getTaskDynamicValues());
	}

	@Override
	public ArrayList<ICoefficientProfile> getListEffectivenessProfile() {
		// Unlike getListCoefficientTask, this casts to ResourceScheduler, so it requires that
		// subtype.
		ProcessCurveStore pcs = ((ResourceScheduler) scheduler).getProcessCurveStore();
		return new ArrayList<ICoefficientProfile>(pcs.getResourceCoefficientsList());

	}

	@Override
	public long getAllocationLengthBeforeSortingProfile() {
		return getDriver().getAllocationLengthBeforeSortingProfile();
	}

	@Override
	public ISchedulerConstraint getSchedulerConstraint() {
		// The driver itself serves as the constraint object.
		return getDriver();
	}

	@Override
	public List<IProject> getListProject() {
		// Produces one adapter per scheduler project, in the scheduler's order.
		List<Project> projects = scheduler.getProjects();
		List<IProject> list = new ArrayList<IProject>(projects.size());

		for (Project p : projects) {
			// Should be a safe transformation...
			list.add(scheduler.getModel().getProjects().getSO(p).getProcessAdapter());
		}
		return list;
	}

	@Override
	public void setPermanentProfileAllocation(
			IIntervalAssignmentPermanent interval, IProject project) {

		PermanentResultSet result = new PermanentResultSet();
		// The needed profile is dereferenced without a check, so getProfileNecessary must not
		// return null. Project and available profile are optional.
		RequiredProfile rp = scheduler.getModel().getProfiles().getMO(interval.getProfileNecessary().getUniqueID());

		if (project != null) {
			result.setProject(scheduler.getModel().getProjects().getMO(project.getUniqueID()));
		}

		// Allocation on a profile is optionnal
		if (interval.getProfileAvailable() != null)// default value is null
		{
			result.setResource((PermanentResource) scheduler.getModel().getResources().getMO(interval.getProfileAvailable().getUniqueID()));
		}

		// Dates are converted directly, without the period snapping or curve-profile conversion
		// that processResultInterval applies.
		result.setStartDate(scheduler.getUnitConverter().toDateTime(scheduler.getSchedulingCurveData(), interval.getBegin()));
		result.setEndDate(scheduler.getUnitConverter().toDateTime(scheduler.getSchedulingCurveData(), interval.getEnd()));
		// The profile's requirement must be a PermanentRequirement, or this cast throws.
		result.setRequirement((PermanentRequirement) rp.getRequirement());

		scheduler.getOutputDataVault().addPermanentResults(result);

	}

}

/*
 * Adapts the public task planner interface onto a FilteredTaskScheduler, its only state. Most
 * queries that take facade objects cast them to their Facade classes, unwrap the core object and
 * hand it to the scheduler. Core results are wrapped back through the shared factory and usually
 * copied into a fresh collection. Every curve-filtered query goes through createFilters, whose
 * results are ANDed into one CompositeCurveFilter. setTaskFilter stores a composite task filter on
 * the scheduler itself. createRefreshJob runs a newly created scheduler and converts its result
 * into a separate planner instance.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.facade.service.job.FacadeJobFolder;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.allocation.CurveFilterFactory;
import com.teldenex.services.core.filter.task.CompositeScheduledTaskFilter;
import com.teldenex.services.core.filter.task.ScheduledTaskFilterFactory;
import com.teldenex.services.core.planner.FilteredTaskScheduler;
import com.teldenex.services.core.planner.Scheduler;
import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.facade.Category;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.PlannerResults;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.Schedule;
import com.teldenex.services.facade.SimpleSkill;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskAllocation;
import com.teldenex.services.facade.TaskConstraintLink;
import com.teldenex.services.facade.TaskPlanner;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.Filter;
import com.teldenex.services.facade.filter.TaskFilter;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.biz.schedule.TaskUnavailability;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Implements the TaskPlanner interface on top of a FilteredTaskScheduler kernel.
 * May be built in 2 ways :
 * - on an existing FilteredTaskScheduler (filters included)
 * - on a TaskScheduler, wrapped into a new FilteredTaskScheduler
 */
public class FacadeTaskPlanner implements TaskPlanner {

	/**
	 * Used only to report that no task allocation exists, at debug level in getTaskAllocation and
	 * at warn level in isTaskOver.
	 */
	public static final Logger logger = Logger.getLogger(FacadeTaskPlanner.class);

	/**
	 * Final and set once in the constructor, so every query on this planner reads the same
	 * scheduler and whatever task filter it holds.
	 */
	private final FilteredTaskScheduler scheduler;

	/**
	 * Factory that turns core objects into facade wrappers. It is shared by every planner, since
	 * it is taken from FacadeObject.FACTORY.
	 */
	protected static final Factory factory = FacadeObject.FACTORY;

	protected FacadeTaskPlanner(FilteredTaskScheduler sched){
		// Rejects a null scheduler up front, so no later method needs its own null check on it.
		Assert.notNull(sched);
		this.scheduler = sched;
	}

	/**
	 * Constructor, with no filters initially set
	 * @param sched the wrapped task scheduler
	 */
	public FacadeTaskPlanner(TaskScheduler sched){
		// The new FilteredTaskScheduler starts from the given kernel, while the protected
		// constructor keeps any filters already set on the scheduler it receives.
		this(new FilteredTaskScheduler(sched));
	}

	public TaskAllocation getTaskAllocation(Task task){
		// A null task fails here, and a task that is not a FacadeTask fails on the cast below with
		// ClassCastException.
		Assert.notNull(task);
		com.teldenex.services.core.bo.task.Task innerTask = ((FacadeTask)task).getInnerObject();
		com.teldenex.services.core.allocation.TaskAllocation taskAllocation = scheduler.retrieveTaskAllocation(innerTask);

		// Returns null both when there is no allocation and when the allocation is achieved, so a
		// null result does not tell the caller which case applied; isTaskOver separates the two.
		if (taskAllocation == null){
			logger.debug("No task allocation retrieved for "+innerTask);
			return null;
		}

		// Finished tasks are hidden: an ACHIEVED allocation is treated like a missing one and
		// yields null.
		if (taskAllocation.getStatus() == AllocationStatus.ACHIEVED){
			return null;
		}

		return factory.createFacadeTaskAllocation(this.scheduler, taskAllocation);
	}


	public List<Task> getTasks() {
		// The wrapped roots are copied into a new ArrayList, so changes the caller makes to the
		// result do not reach the factory's list.
		return new ArrayList<Task>(factory.createFacadeTasksList(scheduler.getTaskRoots()));
	}

	public boolean isResults() {
		return scheduler.isAllocations();
	}
	public boolean isSuccess(){
		return scheduler.isSuccess();
	}



	@SuppressWarnings("unchecked")
	public Set<SingleTask> getAllocatedTasks() {
		// The allocated tasks are first narrowed with Ensemble.retainAll against the core
		// SingleTask class, because createFacadeSingleTasks works on single tasks. The filtered
		// overload below has no such step.
		return new HashSet<SingleTask>(factory.createFacadeSingleTasks(Ensemble.retainAll(scheduler.getAllocatedTasks(), com.teldenex.services.core.bo.task.SingleTask.class )));
	}

	public SchedulingStatus getStatus(){
		return this.scheduler.getStatus();
	}

	public Context getContext() {
		return factory.createFacadeContext(this.scheduler.getContext());
	}

	public AllocationStatus getStatus(Task task) {
		// This method checks the type before the cast, so a foreign Task implementation fails on
		// the assertion rather than with ClassCastException.
		Assert.isInstanceof(task, FacadeTask.class);
		com.teldenex.services.core.bo.task.Task innerTask = ((FacadeTask)task).getInnerObject();
		return scheduler.getStatus(innerTask);
	}

	public AllocationCurve getAllocationCurve(TimeUnit unit,CurveFilter... filters) {
		Assert.notNull(unit);
		// The unit is required, and with no filters the curve covers the single default filter
		// that createFilters builds from the root task container.
		return this.scheduler.getAllocationCurve(unit, new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters)));
	}

	public Interval getResultsInterval() {
		return this.scheduler.getResultsInterval();
	}

	protected com.teldenex.services.core.filter.allocation.CurveFilter[] createFilters(CurveFilter[] filters) {
		// Defaults the rs flag to false, so every public curve query in this class builds its
		// filters with rs false.
		return this.createFilters(filters, false);
	}

	/**
	 * The rs flag goes unchanged to each factory call. A null array fails on length. An empty
	 * array does not mean "no filter": it becomes a one-element array holding a filter over the
	 * root container for TaskNature.TASK.
	 */
	protected com.teldenex.services.core.filter.allocation.CurveFilter[] createFilters(CurveFilter[] filters, boolean rs){
		CurveFilterFactory filterFactory = new CurveFilterFactory();

		if(filters.length==0){
			com.teldenex.services.core.filter.allocation.CurveFilter[] fil = new com.teldenex.services.core.filter.allocation.CurveFilter[1];
			fil[0]=filterFactory.createFilter(this.scheduler.getContext().getRootContainer(TaskNature.TASK),rs);
			return fil;
		} else {
			// The output has one core filter per input, in the same order. For example, a resource
			// role followed by a category gives a resource requirement filter at index 0 and a
			// generic filter at index 1.
			com.teldenex.services.core.filter.allocation.CurveFilter[] innerF = new com.teldenex.services.core.filter.allocation.CurveFilter[filters.length];
			for (int i=0;i<innerF.length;i++){
				// A facade role is not converted from its own inner object. Its owning
				// FacadeSimpleResource is used instead, and a resource requirement filter is built
				// on that resource's inner object.
				if(filters[i] instanceof FacadeSimpleResource.FacadeInnerRole){
					FacadeSimpleResource facadeResource = (FacadeSimpleResource) ((FacadeSimpleResource.FacadeInnerRole)filters[i]).getResource();
					innerF[i] = filterFactory.createResourceRequirementFilter(facadeResource.getInnerObject(),rs);
				} else {
					// Any other filter must be a FacadeObject, or this cast throws
					// ClassCastException.
					innerF[i] = filterFactory.createFilter(((FacadeObject)filters[i]).getInnerObject(),rs);
				}
			}

			return innerF;
		}
	}

	public PlannerResults getResults() {
		SchedulerData indicatorProcessor = scheduler.getIndicatorProcessor();
		// Returns null while the scheduler has no indicator processor. Otherwise it wraps the
		// processor together with the scheduler's current context.
		return indicatorProcessor==null?null:
			new FacadePlannerResults(indicatorProcessor, this.scheduler.getContext());
	}

	@SuppressWarnings("unchecked")
	public List<Task> getChildren(Task task) {
		Assert.notNull(task);
		// Only a null task is rejected, and the child list is wrapped and copied like getTasks.
		return new ArrayList<Task>(factory.createFacadeTasksList(scheduler.getChildren(((FacadeTask)task).getInnerObject())));
	}

	public Set<TaskConstraintLink> getPredecessorLinks(Task task) {
		Assert.notNull(task);
		// Predecessor and successor links are wrapped and placed in a HashSet, so links the
		// factory maps to equal objects collapse into one.
		return new HashSet<TaskConstraintLink>(factory.createFacadeLinks(scheduler.getPredecessorLinks(((FacadeTask)task).getInnerObject())));
	}

	public Set<TaskConstraintLink> getSuccessorLinks(Task task) {
		Assert.notNull(task);
		return new HashSet<TaskConstraintLink>(factory.createFacadeLinks(scheduler.getSuccessorLinks(((FacadeTask)task).getInnerObject())));
	}

	public Set<SingleTask> getAllocatedTasks(CurveFilter... filters) {
		// Unlike the no-argument overload, this one passes the scheduler's result straight to the
		// factory with no SingleTask narrowing.
		return new HashSet<SingleTask>(factory.createFacadeSingleTasks( scheduler.getAllocatedTasks(new CompositeCurveFilter(BooleanOperator.AND,this.createFilters(filters))) ));
	}
	public Set<SimpleSkill> getAllocatedSkills(CurveFilter... filters) {
		// One composite filter is built and reused for the skill query and the resource query, so
		// both sets are selected by the same criteria.
		CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters));
		Set<SimpleSkill> skills = new HashSet<SimpleSkill>();
		skills.addAll(factory.createFacadeSimpleSkills( scheduler.getAllocatedSkills(filter) ));
		for ( SimpleResource resource:scheduler.getAllocatedResources(filter) ){
			// Allocated resources are reported as skills through their inner role and land in the
			// same HashSet as the plain skills, so equal entries appear once.
			skills.add((FacadeSimpleResource.FacadeInnerRole)FacadeObject.FACTORY.createFacadeSimpleResource(resource).getInnerRole());
		}
		return skills;
	}

	public boolean isCritical(Task task) {
		Assert.notNull(task);
		return scheduler.isCritical(((FacadeTask)task).getInnerObject());
	}

	@SuppressWarnings("unchecked")
	public Set<Category> getAffectedTaskCategories() {
		return new HashSet<Category>(factory.createFacadeSimpleCategories(scheduler.getAffectedTaskCategories()));
	}
	public void setTaskFilter(CompositeFilter<TaskFilter> filter) {
		// The operator of the facade composite is kept, and each child filter is converted by
		// createScheduleFilters. The result replaces the task filter held by the scheduler.
		this.scheduler.setTaskFilter(new CompositeScheduledTaskFilter(filter.getOperator(), createScheduleFilters(filter.getFilters())));
	}

	public Interval getSchedulingInterval() {
		return this.scheduler.getSchedulingInterval();
	}

	public long getMaxAllocationIntensity() {
		return this.scheduler.getMaxAllocationIntensity();
	}

	public CurveProfile getSchedulingCurveProfile() {
		return this.scheduler.getSchedulingCurveProfile();
	}

	public com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve(
			AllocationNature type, CurveFilter... filters) {
		return this.scheduler.getAllocationCurve(type, new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters)));
	}

	/**
	 * Returns the progress curve of the given task from the given origin
	 */
	public com.teldenex.commons.curve.smart.AllocationCurve getProgressCurve(Task task, DateMidnight origin) {
		Assert.notNull(task, origin);
		// Both the task and the origin must be non-null.
		return this.scheduler.getProgressCurve(((FacadeTask)task).getInnerObject(), origin);
	}

	public String getId() {
		return this.scheduler.getId();
	}

	public Duration getScheduledDuration(SingleTask task, Interval i) {
		Assert.notNull(task,i);
		// The task must be a FacadeSingleTask. Both it and the interval are required.
		return this.scheduler.getScheduledDuration(((FacadeSingleTask)task).getInnerObject(),i);
	}

	public boolean isTaskOver(Task task) {
		Assert.notNull(task);
		// Unlike getTaskAllocation, this method returns a definite answer.
		com.teldenex.services.core.allocation.TaskAllocation taskAllocation = scheduler.retrieveTaskAllocation(((FacadeTask)task).getInnerObject());

		if (taskAllocation == null){
			// With no allocation the task is reported as not over, and a warning is logged instead
			// of returning null.
			logger.warn("No task allocation for "+task);
			return false;
		}

		// Only the ACHIEVED status counts as over, and every other status returns false.
		if (taskAllocation.getStatus() == AllocationStatus.ACHIEVED){
			return true;
		}
		return false;
	}

	public <E extends Task> Set<E> filterTasks(Set<E> tasks) {
		Assert.notNull(tasks);
		// The tasks are unwrapped into a set of core tasks, so facade tasks sharing an inner
		// object are passed only once.
		Set<com.teldenex.services.core.bo.task.Task> innerTasks = new HashSet<com.teldenex.services.core.bo.task.Task>();
		for (Task task: tasks){
			innerTasks.add(((FacadeTask)task).getInnerObject());
		}

		// The double cast through Set<?> is not checked at runtime, because generics are erased.
		// If the factory's wrappers are not of the caller's type E, the error surfaces later, when
		// elements are read as E.
		return new HashSet<E>((Set<E>) (Set<?>) factory.createFacadeTasks(this.scheduler.filterTasks(innerTasks)));
	}

	public boolean isAllocation(CurveFilter... filters) {
		CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters));
		// With no filters this tests for any allocation under the default root-container filter.
		return this.scheduler.isAllocation(filter);
	}

	public QuantityCurve getSchedulesQuantityCurve(Set<Schedule> schedules) {
		//Get inner objects
		Set<com.teldenex.services.core.bo.schedule.Schedule> innerSchedules = new HashSet<com.teldenex.services.core.bo.schedule.Schedule>();
		// The set must be non-null and hold only FacadeSchedule instances, otherwise the loop
		// throws.
		for (Schedule schedule : schedules){
			innerSchedules.add(((FacadeSchedule)schedule).getInnerObject());
		}

		return this.scheduler.getSchedulesQuantityCurve(innerSchedules);
	}

	public ProgressSession getProgressSession() {
		// Uses Factory.getInstance() rather than the static factory field to wrap the scheduler's
		// progress session.
		return Factory.getInstance().createFacadeProgressSession(
				this.scheduler.getProgressSession());
	}

	public double getAchievedRate(Task task) {
		Assert.notNull(task);
		// The scheduler returns a wrapper object, and only its double value is passed back.
		return this.scheduler.getAchievedRate(((FacadeTask)task).getInnerObject()).getValue();
	}

	public DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(
			AllocationNature nature, CurveFilter... filters) {
		CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters));
		// The scheduler's curve is keyed by core AbstractRequirement. convert rekeys it to facade
		// Requirement through RequirementConverter, starting from a new DetailedAllocation.
		DetailedAllocationCurve<AbstractRequirement> requirementCurve = this.scheduler.getRequirementAllocationCurve(nature, filter);
		return requirementCurve.convert(new RequirementConverter(), new DetailedAllocation());
	}

	private com.teldenex.services.core.filter.task.TaskFilter[] createScheduleFilters(Filter[] filters) {
		com.teldenex.services.core.filter.task.TaskFilter[] scheduledF = new com.teldenex.services.core.filter.task.TaskFilter[filters.length];
		// The factory is built on the scheduler's underlying Scheduler, not on the filtering
		// wrapper. This is the same role-versus-object split as createFilters, but without the rs
		// flag.
		ScheduledTaskFilterFactory filterFactory = new ScheduledTaskFilterFactory(this.scheduler.getScheduler());
		for (int i=0;i<scheduledF.length;i++){
			if(filters[i] instanceof FacadeSimpleResource.FacadeInnerRole){

				FacadeSimpleResource facadeResource = (FacadeSimpleResource) ((FacadeSimpleResource.FacadeInnerRole)filters[i]).getResource();
				scheduledF[i] = filterFactory.createResourceRequirementFilter(facadeResource.getInnerObject());
			} else {
				scheduledF[i] = filterFactory.createFilter(((FacadeObject)filters[i]).getInnerObject());
			}

		}
		return scheduledF;
	}

	@Override
	public double getProgressRate(Task task) {
		Assert.notNull(task);
		return this.scheduler.getProgressRate(((FacadeTask)task).getInnerObject()).getValue();
	}

	@Override
	public CurrencyCurve getIncomeCurve(Task task) {
		Assert.notNull(task);
		return this.scheduler.getIncomeCurve(((FacadeTask)task).getInnerObject());
	}

	@Override
	public CurrencyCurve getCurrencyCurve(FinancialOperationType fot,
			CurveFilter... filters) {
		// Defaults the profile to the scheduler's own scheduling curve profile.
		return this.getCurrencyCurve(this.scheduler.getSchedulingCurveProfile(), fot, filters);
	}

	@Override
	public CurrencyCurve getCurrencyCurve(CurveProfile profile,
			FinancialOperationType fot, CurveFilter... filters) {
		CompositeCurveFilter filter = new CompositeCurveFilter(BooleanOperator.AND, this.createFilters(filters));
		// The scheduler takes the filter first, then the profile, then the operation type.
		return this.scheduler.getCurrencyCurve(filter, profile, fot);
	}

	@Override
	public boolean isTaskInConfig(Task task) {
		Assert.notNull(task);
		return this.scheduler.isTaskInConfig(((FacadeTask)task).getInnerObject());
	}

	@Deprecated
	public QuantityCurve getWorkingRatioCurve(){
		return this.scheduler.getWorkingRatioCurve();
	}

	@Override
	public com.teldenex.commons.curve.smart.AllocationCurve getRestAllocationCurve(SingleTask task) {
		Assert.notNull(task);
		// The task must be a FacadeSingleTask, because the cast narrows it to the single-task
		// inner object.
		return this.scheduler.getRestAllocationCurve(((FacadeSingleTask)task).getInnerObject());
	}


	@Override
	public CurveProfile getAggregationProfile() {
		return this.scheduler.getAggregationProfile();
	}

	@Override
	public double getWorkingRatio() {
		return this.scheduler.getWorkingRatio();
	}


	/**
	 * Creates a job running a new scheduler and wrapping its result
	 * into a new FacadeTaskPlanner
	 */
	@Override
	public Job<? extends TaskPlanner> createRefreshJob() {

		// The refresh runs on a new scheduler created by the current one. The job returned belongs
		// to that new scheduler, not to this planner's.
		Scheduler newScheduler = this.scheduler.createNewScheduler();
		JobFolder<Scheduler> schedulingJob = newScheduler.getSchedulingJob();

		Convertor< Scheduler, TaskPlanner> c = new Convertor<Scheduler,TaskPlanner>() {
			public TaskPlanner to(Scheduler e) {
				// The job's Scheduler result is cast to TaskScheduler. If it is any other kind,
				// the conversion throws ClassCastException when the result is produced.
				return new FacadeTaskPlanner((TaskScheduler)e);
			}
		};
		// FacadeJobFolder pairs the scheduling job with the convertor, so the job yields a
		// TaskPlanner instead of a Scheduler.
		Job<TaskPlanner> plannerJob = new FacadeJobFolder<TaskPlanner, Scheduler>(schedulingJob, c);

		return plannerJob;
	}

	public Set<ProjectTask> getScheduledProjects() {
		// The scheduled projects are wrapped and copied into a new HashSet.
		return new HashSet<ProjectTask>(FacadeObject.FACTORY.createFacadeProjects(this.scheduler.getScheduledProjects()));
	}
	@Override
	public TimeUnit getGranularity() {
		return this.scheduler.getGranularity();
	}
	@Override
	public void flush() {
		this.scheduler.flush();
	}

	/**
	 * The manual unavailabilities of the task, over the scheduling curve profile.
	 */
	public DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task) {
		Assert.notNull(task);
		// Manual unavailability comes from the inner single task's manual rule container, and the
		// curve is computed over the scheduler's scheduling curve profile.
		TaskUnavailability tu = new TaskUnavailability(((FacadeSingleTask) task).getInnerObject().retrieveManualRuleContainer());
		return tu.getUnavailabilityCapacityCurve(this.scheduler.getSchedulingCurveProfile());
	}
}

/*
 * Wraps a TaskScheduler behind a CompositeScheduledTaskFilter so callers see only the tasks that
 * filter accepts. Collection queries run the scheduler's result through taskFilter, and per-task
 * queries call assertIsFiltered first, which throws IllegalArgumentException for a rejected task.
 * Link queries keep only the links whose other end passes the filter. Many queries, such as
 * curves, intervals, status and rates, go to the scheduler unfiltered. setTaskFilter can swap the
 * filter at any time, and every later call uses the new one.
 */
package com.teldenex.services.core.planner;

import com.teldenex.biz.planner.SchedulerData;
import com.teldenex.commons.check.Assert;
import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.filter.task.CompositeScheduledTaskFilter;
import com.teldenex.services.core.filter.task.TaskAncestorFilter;
import com.teldenex.services.core.filter.task.TaskFilter;
import com.teldenex.biz.util.Rate;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class FilteredTaskScheduler {

	/**
	 * Fixed for the wrapper's whole life; the default filter is also built on this scheduler.
	 */
	private final TaskScheduler scheduler;

	private CompositeScheduledTaskFilter taskFilter;

	public FilteredTaskScheduler(TaskScheduler scheduler) {
		// The default filter is built on the same scheduler whose results it will narrow.
		this(scheduler, new CompositeScheduledTaskFilter(scheduler));
	}

	public FilteredTaskScheduler(TaskScheduler pScheduler, CompositeScheduledTaskFilter pFilter) {
		Assert.notNull(pScheduler, pFilter);
		this.scheduler = pScheduler;
		setTaskFilter(pFilter);
	}

	public void setTaskFilter(CompositeScheduledTaskFilter pTaskFilter) {
		if (pTaskFilter != null) {
			this.taskFilter = pTaskFilter;
		} else {
			// A null argument cleans the current filter, then replaces it with a new default
			// filter built on the scheduler.
			taskFilter.clean();
			taskFilter = new CompositeScheduledTaskFilter(scheduler);
		}
	}

	public Set<Category> getAffectedTaskCategories() {
		return scheduler.getAffectedTaskCategories();
	}

	public Set<Skill> getAllocatedSkills(CompositeCurveFilter pFilter) {
		return scheduler.getAllocatedSkills(pFilter);
	}

	public Set<SimpleResource> getAllocatedResources(CompositeCurveFilter filter) {
		// Returned unfiltered, because the task filter does not apply to resources;
		// FilteredResourceScheduler overrides this to add its resource filter.
		return scheduler.getAllocatedResources(filter);
	}

	public Set<UniqueTask> getAllocatedTasks() {
		return taskFilter.filter(scheduler.getAllocatedTasks());
	}

	public Set<SingleTask> getAllocatedTasks(CompositeCurveFilter filter) {
		return taskFilter.filter(scheduler.getAllocatedTasks(filter));
	}

	public AllocationCurve getAllocationCurve(final TimeUnit pUnit, final CompositeCurveFilter pCompositeFilter) {
		return scheduler.getAllocationCurve(pUnit, pCompositeFilter);
	}

	public List<Task> getChildren(Task task) {
		// The parent must pass the filter, and the children returned are narrowed by the same
		// filter.
		assertIsFiltered(task);
		return taskFilter.filter(scheduler.getChildren(task));
	}

	public Context getContext() {
		return (Context) scheduler.getContext();
	}

	public SchedulerData getIndicatorProcessor() {
		return scheduler.getIndicatorProcessor();
	}

	public SchedulingConfig getPlanner() {
		return (SchedulingConfig) scheduler.getConfig();
	}

	public Set<TaskConstraintLink> getPredecessorLinks(Task task) {
		assertIsFiltered(task);
		Set<TaskConstraintLink> predecessorLinks = scheduler.getPredecessorLinks(task);
		// A new set is built, so callers can change the result without touching the scheduler's
		// own link set.
		Set<TaskConstraintLink> filteredLinks = new HashSet<TaskConstraintLink>();
		for (TaskConstraintLink link : predecessorLinks) {
			// Only the source end is tested, because task already passed assertIsFiltered; a link
			// survives when both ends are visible. Example: links from A and B into task, with B
			// filtered out, yield a set holding only A's link.
			if (taskFilter.filter(link.getSourceTask())) {
				filteredLinks.add(link);
			}
		}
		return filteredLinks;
	}

	public Interval getResultsInterval() {
		return scheduler.getResultsInterval();
	}

	public SchedulingStatus getStatus() {
		return scheduler.getStatus();
	}

	public AllocationStatus getStatus(Task task) {
		assertIsFiltered(task);
		return scheduler.getStatus(task);
	}

	public Set<TaskConstraintLink> getSuccessorLinks(Task task) {
		assertIsFiltered(task);
		final Set<TaskConstraintLink> successorLinks = scheduler.getSuccessorLinks(task);
		Set<TaskConstraintLink> filteredLinks = new HashSet<TaskConstraintLink>();
		for (TaskConstraintLink link : successorLinks) {
			// Mirrors getPredecessorLinks: task is the source here, so the destination end
			// decides.
			if (taskFilter.filter(link.getDestTask())) {
				filteredLinks.add(link);
			}
		}
		return filteredLinks;
	}

	public List<Task> getTaskRoots() {
		final List<Task> roots = new LinkedList<Task>();
		// Each TaskAncestorFilter contributes its task as a root, in filter order and without
		// further filtering. With two such filters the result holds two roots.
		for (TaskFilter filter : taskFilter.getFilters()) {
			if (filter instanceof TaskAncestorFilter) {
				roots.add(((TaskAncestorFilter) filter).getFilter());
			}
		}
		// Only when no ancestor filter exists are the scheduler's own roots used, narrowed by the
		// filter.
		return roots.isEmpty() ? taskFilter.filter(scheduler.getTaskRoots()) : roots;
	}

	public double getTaskVelocity(Task task, boolean achieved) {
		assertIsFiltered(task);
		return scheduler.getTaskVelocity(task, achieved);
	}

	public boolean isAllocations() {
		return scheduler.isAllocations();
	}

	public boolean isCritical(Task task) {
		assertIsFiltered(task);
		return scheduler.isCritical(task);
	}

	public boolean isSuccess() {
		return scheduler.isSuccess();
	}

	public TaskAllocation retrieveTaskAllocation(Task task) {
		assertIsFiltered(task);
		return scheduler.retrieveTaskAllocation(task);
	}

	/**
	 * Per-task queries call this before reaching the scheduler, and FilteredResourceScheduler
	 * reuses it for tasks. A rejected task raises IllegalArgumentException, with the task placed
	 * between the bundle texts for keys FilteredTaskScheduler.0 and FilteredTaskScheduler.1.
	 */
	protected void assertIsFiltered(Task task) {
		if (!taskFilter.filter(task)) {
			throw new IllegalArgumentException(Messages.getString("FilteredTaskScheduler.0") + task + Messages.getString("FilteredTaskScheduler.1")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public CompositeScheduledTaskFilter getTaskFilter() {
		return taskFilter;
	}

	public Interval getSchedulingInterval() {
		return scheduler.getSchedulingInterval();
	}

	public boolean isResources() {
		// True only when the scheduler does not run with infinite capacity.
		return !scheduler.isInifiniteCapacity();
	}

	public long getMaxAllocationIntensity() {
		return scheduler.getMaxAllocationIntensity();
	}

	public CurveProfile getSchedulingCurveProfile() {
		return scheduler.getResultCurveProfile();
	}

	public boolean isTaskOver(Task task) {
		assertIsFiltered(task);
		return scheduler.isTaskOver(task);
	}

	/**
	 * Written in full because the smart AllocationCurve is a different type from the imported one
	 * returned by getAllocationCurve(TimeUnit, ...).
	 */
	public com.teldenex.commons.curve.smart.AllocationCurve getProgressCurve(Task task, DateMidnight origin) {
		assertIsFiltered(task);
		return scheduler.getProgressCurve(task, origin);
	}

	public CurrencyCurve getIncomeCurve(Task task) {
		assertIsFiltered(task);
		return scheduler.getIncomeCurve(task);
	}

	public com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve(AllocationNature type, CompositeCurveFilter filter) {
		return scheduler.getAllocationCurve(type, filter);
	}

	public String getId() {
		return scheduler.getId();
	}

	public Duration getScheduledDuration(SingleTask task, Interval interval) {
		assertIsFiltered(task);
		return scheduler.getScheduledDuration(task, interval);
	}

	public <E extends Task> Set<E> filterTasks(Set<E> set) {
		// Delegates to the scheduler's filterTasks and does not apply taskFilter.
		return scheduler.filterTasks(set);
	}

	public boolean isAllocation(CompositeCurveFilter filter) {
		return scheduler.isAllocation(filter);
	}

	public QuantityCurve getSchedulesQuantityCurve(Set<Schedule> scheduleList) {
		return scheduler.getSchedulesQuantityCurve(scheduleList);
	}

	public ProgressSession getProgressSession() {
		return scheduler.getSession();
	}

	public Rate getAchievedRate(Task currentTask) {
		// No assertIsFiltered call here, unlike getStatus(Task); getProgressRate and
		// isTaskInConfig skip the check as well.
		return scheduler.getAchievementRate(currentTask);
	}

	public DetailedAllocationCurve<AbstractRequirement> getRequirementAllocationCurve(AllocationNature pType, final CompositeCurveFilter pFilter) {
		return scheduler.getRequirementAllocationCurve(pType, pFilter);
	}

	public TaskScheduler getScheduler() {
		return scheduler;
	}

	public Rate getProgressRate(Task task) {
		return scheduler.getProgressRate(task);
	}

	public CurrencyCurve getCurrencyCurve(CompositeCurveFilter pFilter, CurveProfile pProfile, FinancialOperationType pOperationType) {
		return scheduler.getCurrencyCurve(pFilter, pProfile, pOperationType);
	}

	public boolean isTaskInConfig(Task pTask) {
		return scheduler.isTaskInConfig(pTask);
	}

	public QuantityCurve getWorkingRatioCurve() {
		return scheduler.getWorkingRatioCurve();
	}

	public com.teldenex.commons.curve.smart.AllocationCurve getRestAllocationCurve(SingleTask task) {
		assertIsFiltered(task);
		// The task is wrapped in a new CompositeCurveFilter, the argument type the scheduler's
		// rest-curve query takes.
		return scheduler.getRestAllocationCurve(new CompositeCurveFilter(task));
	}

	public CurveProfile getAggregationProfile() {
		return scheduler.getAggregationProfile();
	}

	public double getWorkingRatio() {
		return scheduler.getWorkingRatio();
	}

	public TaskScheduler createNewScheduler() {
		// The factory receives only the wrapped scheduler; taskFilter is not carried over.
		return SchedulerFactory.createTaskScheduler(scheduler);
	}

	public Set<Project> getScheduledProjects() {
		// Projects go through filterTasks, so the scheduler's filtering applies here, not
		// taskFilter.
		return filterTasks(scheduler.getScheduledProjects());
	}

	public TimeUnit getGranularity() {
		return scheduler.getGranularity();
	}

	public void flush() {
		scheduler.flush();
	}
}

package com.teldenex.rcp.simulations.model.services.scheduling;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskConstraintLink;

import java.util.List;
import java.util.Set;

import org.joda.time.Interval;

/**
 * The read side of a task scheduling run: allocations, links, statuses and curves.
 */
public interface TaskPlanner extends IEntity {

	public TaskAllocation getTaskAllocation(Task task);

	public List<Task> getTasks();

	/**
	 * Overloaded: with no filter, or with any number of curve filters.
	 */
	public List<SingleTask> getAllocatedTasks();

	public List<SingleTask> getAllocatedTasks(CurveFilter... taskFilters);

	public List<Role> getAllocatedRoles(CurveFilter... taskFilters);

	public List<Skill> getAllocatedSkills(CurveFilter... taskFilters);

	public List<Category> getAllocatedTaskCategories();

	public List<Task> getChildren(Task task);

	/**
	 * Links are returned as TaskConstraintLink objects, with predecessors and successors queried
	 * separately.
	 */
	public List<TaskConstraintLink> getPredecessorLinks(Task task);

	public List<TaskConstraintLink> getSuccessorLinks(Task task);

	public boolean isCritical(Task task);

	public boolean isOver(Task task);

	/**
	 * The task filters are combined with the given boolean operator, like setResourceFilter.
	 */
	public void setTaskFilter(BooleanOperator booleanOperator, TaskFilter... taskFilters);

	public Context getContext();

	/**
	 * Status per task as an AllocationStatus. The no-argument getStatus gives the overall
	 * SchedulingStatus.
	 */
	public AllocationStatus getStatus(Task task);

	public boolean isResults();

	public boolean isSuccess();

	/**
	 * Returns a TaskPlanner, possibly a different instance, so callers must use the returned
	 * reference.
	 */
	public TaskPlanner reschedule(boolean silent) throws ModelException;

	public SchedulingStatus getStatus();

	/**
	 * Two intervals: the span the results cover and the span requested for scheduling.
	 */
	public Interval getResultsInterval();
	
	public Interval getSchedulingInterval();

	public long getMaxAllocationIntensity();

	public CurveProfile getSchedulingCurveProfile();

	/**
	 * @param curveFilters the curve filters to apply
	 */
	public AllocationCurve getAllocationCurve(CurveFilter... curveFilters);

	/**
	 * @param allocationNature the allocation nature to use
	 * @param curveFilters the curve filters to apply
	 */
	public AllocationCurve getAllocationCurve(AllocationNature allocationNature, CurveFilter... curveFilters);
	
	 /**
     * <p>
     * Builds and returns the task progress curve of the specified task. If the
     * task isn't allocated by the calendar, <code>null</code> will be returned,
     * otherwise a TaskAllocationCurve will be built.
     * </p>
     * 
     * @param task the task which progress curve should be built
     * @return the task progress curve of the specified task. If the task isn't
     *         allocated by the calendar, <code>null</code> will be returned,
     *         otherwise a TaskAllocationCurve will be built.
     */
	public AllocationCurve getProgressCurve(Task task);
	
	/**
	 * The calendar set selects whose schedules feed the quantity curve.
	 */
	public QuantityCurve getSchedulesQuantityCurve(final Set<Calendar> calendars);
	
	/**
	 * <p>
	 * Returns the total achieved rate of the task.
	 * </p>
	 * 
	 * @return the total achieved rate of the task.
	 */
	public double getAchievedRate(final Task task);
	
	/**
	 * <p>
	 * Builds and returns the requirement allocation curve of the total allocations.
	 * </p>
	 *
	 * @param allocationNature the allocation nature to use
	 * @param curveFilters the curve filters to apply
	 * @return the requirement allocation curve of the specified curve filters.
	 */
	public DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(AllocationNature allocationNature, CurveFilter... curveFilters);

	/**
	 * <p>
	 * Returns the total progress rate of the task.
	 * </p>
	 * 
	 * @return the total progress rate of the task.
	 */
	public double getProgressRate(final Task task);
	
	/**
	 * <p>
	 * Builds and returns the currency curve of the specified financial
	 * operation type, restricted by the given curve filters.
	 * </p>
	 * 
	 * @param type the type of the financial operation
	 * @param curveFilters the curve filters to apply
	 * @return the currency curve
	 */
	public CurrencyCurve getCurrencyCurve(final FinancialOperationType type, CurveFilter... curveFilters);
	
	
	/**
	 * Same as the overload above, but with an explicit curve profile.
	 */
	public CurrencyCurve getCurrencyCurve(CurveProfile curveProfile, final FinancialOperationType type, CurveFilter... curveFilters);

	public boolean isTaskInConfig(Task task);

	/**
	 * Deprecated. A scalar getWorkingRatio is also offered.
	 */
	@Deprecated
	public QuantityCurve getWorkingRatioCurve();

	/**
	 * Duration curve between leisures and working time
	 * @param task
	 * @return
	 */
	public AllocationCurve getRestAllocationCurve(SingleTask task);
	
	public void flush();

	/**
	 * A separate profile from getSchedulingCurveProfile, used for aggregation.
	 */
	public CurveProfile getAggregationProfile();

	public double getWorkingRatio();
	
	public Set<ProjectTask> getScheduledProjects();
	
	public Interval getAchievedInterval(Task task);

	/**
	 * Unavailability capacity is only available for single tasks, not for any Task.
	 */
	public DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task);

}

/*
 * Exposes the results of a scheduling run: the tasks, their children and links as the planner sees
 * them, per-task allocation, status, criticality and rates, and aggregated allocation, quantity,
 * currency and capacity curves over time. Most curve queries take a varargs list of CurveFilter,
 * which Task itself extends, so one task can narrow a curve. setTaskFilter and flush are its only
 * void members.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.facade.filter.CompositeFilter;
import com.teldenex.services.facade.filter.CurveFilter;
import com.teldenex.services.facade.filter.TaskFilter;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public interface TaskPlanner {

    List<Task> getTasks();

    TaskAllocation getTaskAllocation(Task task);

    boolean isResults();

    boolean isSuccess();

    /**
     * A call to getAllocatedTasks with no arguments resolves to this overload, not the varargs one
     * below, because Java prefers a non-varargs match.
     */
    Set<SingleTask> getAllocatedTasks();

    /**
     * The no-argument getStatus returns a SchedulingStatus, while the overload taking a Task
     * returns an AllocationStatus.
     */
    SchedulingStatus getStatus();

    Context getContext();

    /**
     * The two getAllocationCurve overloads differ in parameter and return type. This one takes a
     * TimeUnit and returns the imported commons.curve AllocationCurve, while the next takes an
     * AllocationNature and returns the smart variant, which is why that one is fully qualified.
     */
    AllocationCurve getAllocationCurve(TimeUnit timeUnit, CurveFilter... filters);

    com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve(AllocationNature nature, CurveFilter... filters);

    AllocationStatus getStatus(Task task);

    Interval getResultsInterval();

    CurveProfile getSchedulingCurveProfile();

    Interval getSchedulingInterval();

    @Deprecated
    PlannerResults getResults();

    List<Task> getChildren(Task task);

    Set<TaskConstraintLink> getPredecessorLinks(Task task);

    Set<TaskConstraintLink> getSuccessorLinks(Task task);

    /**
     * With at least one filter this overload applies; with none, the no-argument form above is
     * chosen.
     */
    Set<SingleTask> getAllocatedTasks(CurveFilter... filters);

    Set<SimpleSkill> getAllocatedSkills(CurveFilter... filters);

    boolean isCritical(Task task);

    Set<Category> getAffectedTaskCategories();

    void setTaskFilter(CompositeFilter<TaskFilter> taskFilter);

    long getMaxAllocationIntensity();

    com.teldenex.commons.curve.smart.AllocationCurve getProgressCurve(Task projectTask, DateMidnight fromDate);

    String getId();

    Duration getScheduledDuration(SingleTask task, Interval interval);

    boolean isTaskOver(Task task);

    boolean isAllocation(CurveFilter... filters);

    QuantityCurve getSchedulesQuantityCurve(Set<Schedule> schedules);

    ProgressSession getProgressSession();

    double getAchievedRate(Task task);

    DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(AllocationNature nature, CurveFilter... filters);

    double getProgressRate(Task task);

    @Deprecated
    CurrencyCurve getIncomeCurve(Task task);

    CurrencyCurve getCurrencyCurve(FinancialOperationType operationType, CurveFilter... filters);

    /**
     * Same as the two-argument form, with an explicit CurveProfile added in front of the operation
     * type.
     */
    CurrencyCurve getCurrencyCurve(CurveProfile curveProfile, FinancialOperationType operationType, CurveFilter... filters);

    boolean isTaskInConfig(Task task);

    @Deprecated
    QuantityCurve getWorkingRatioCurve();

    com.teldenex.commons.curve.smart.AllocationCurve getRestAllocationCurve(SingleTask task);

    CurveProfile getAggregationProfile();

    double getWorkingRatio();

    /**
     * The wildcard type means the job yields some TaskPlanner subtype, which callers read as
     * TaskPlanner.
     */
    Job<? extends TaskPlanner> createRefreshJob();

    Set<ProjectTask> getScheduledProjects();

    TimeUnit getGranularity();

    void flush();

    DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task);
}

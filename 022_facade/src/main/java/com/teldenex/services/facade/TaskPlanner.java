/*
 * Declares a planner's view of scheduled tasks: the tasks passed in, a TaskAllocation per task,
 * overall and per-task status, and many curves (allocation, requirement, currency, quantity,
 * progress, capacity), most narrowed by CurveFilter varargs or a CurveProfile. It also exposes the
 * scheduling and results intervals, the granularity, critical and overrun checks, and a refresh
 * Job that yields a TaskPlanner. Two AllocationCurve types are in play: the imported one from the
 * curve package and a fully qualified one from the smart package, so same-named methods return
 * different classes.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.curve.AllocationCurve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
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
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;

import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

public interface TaskPlanner {

    /**
     * @return the list of Task passed to the planner
     */
    public List<Task> getTasks();

    /**
     * Retourne l'objet TaskAllocation correspondant à la tache
     * 
     * @return l'objet recherché
     */
    public TaskAllocation getTaskAllocation(Task task);

    /**
     * @return true if this class have been succesfully initialized and some
     *         groups are scheduled, false otherwise
     */
    public boolean isResults();

    public boolean isSuccess();

    public Set<SingleTask> getAllocatedTasks();

    public SchedulingStatus getStatus();

    public Context getContext();

    /**
     * Returns the imported curve-package AllocationCurve at a given TimeUnit granularity, whereas
     * the overload below returns the smart-package type selected by AllocationNature.
     */
    public AllocationCurve getAllocationCurve(TimeUnit granularity, CurveFilter... filters);

    public com.teldenex.commons.curve.smart.AllocationCurve getAllocationCurve(AllocationNature type, CurveFilter... filters);

    /**
     * Overloads getStatus: with no argument it returns a SchedulingStatus for the whole run, and
     * given a task it returns that task's AllocationStatus.
     */
    public AllocationStatus getStatus(Task t);

    public Interval getResultsInterval();

    public CurveProfile getSchedulingCurveProfile();

    public Interval getSchedulingInterval();

    @Deprecated
    public PlannerResults getResults();

    public List<Task> getChildren(Task parent);

    public Set<TaskConstraintLink> getPredecessorLinks(Task task);

    public Set<TaskConstraintLink> getSuccessorLinks(Task task);

    /**
     * A call with no filters passes an empty CurveFilter array rather than null, which holds for
     * every varargs method here.
     */
    public Set<SingleTask> getAllocatedTasks(CurveFilter... filters);

    public Set<SimpleSkill> getAllocatedSkills(CurveFilter... filters);

    public boolean isCritical(Task t);

    public Set<Category> getAffectedTaskCategories();

    public void setTaskFilter(CompositeFilter<TaskFilter> taskViewFilter);

    public long getMaxAllocationIntensity();

    public com.teldenex.commons.curve.smart.AllocationCurve getProgressCurve(Task t, DateMidnight startDate);

    public String getId();

    /**
     * Takes a SingleTask rather than a general Task, and an Interval bounding the duration
     * measured.
     */
    public Duration getScheduledDuration(SingleTask task, Interval interval);

    /**
     * Indique si la tâche donnée a été planifiée au delà de sa date de fin
     * 
     * @param task
     *            La tâche à tester
     * @return true en cas de dépassement, false autrement
     */
    public boolean isTaskOver(Task task);

    public boolean isAllocation(CurveFilter... filters);

    public QuantityCurve getSchedulesQuantityCurve(Set<Schedule> schedules);

    public ProgressSession getProgressSession();

    public double getAchievedRate(Task task);

    public DetailedAllocationCurve<Requirement> getRequirementAllocationCurve(AllocationNature type, CurveFilter... filters);

    public double getProgressRate(Task task);

    @Deprecated
    public CurrencyCurve getIncomeCurve(Task task);

    public CurrencyCurve getCurrencyCurve(FinancialOperationType type, CurveFilter... filters);

    /**
     * Same as the overload above but with an explicit CurveProfile in front of the operation type.
     */
    public CurrencyCurve getCurrencyCurve(CurveProfile curveProfile, FinancialOperationType type, CurveFilter... filters);

    public boolean isTaskInConfig(Task task);

    @Deprecated
    public QuantityCurve getWorkingRatioCurve();

    public com.teldenex.commons.curve.smart.AllocationCurve getRestAllocationCurve(SingleTask task);

    public CurveProfile getAggregationProfile();

    public double getWorkingRatio();

    /**
     * The wildcard lets the returned Job produce any TaskPlanner subtype as its result.
     */
    public Job<? extends TaskPlanner> createRefreshJob();

    public Set<ProjectTask> getScheduledProjects();

    public TimeUnit getGranularity();

    public void flush();

    public DetailedCapacityCurve getUnavailabilityCapacityCurve(SingleTask task);
}

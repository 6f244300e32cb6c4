/*
 * Defines what a Gantt chart reads and changes on one task row: identity and index, planned,
 * margin and realized dates, progress figures, its place in a parent/child tree, predecessor
 * links, and allocation, capacity and working-ratio curves for the task and for each compatible
 * ResourceSet. The chart also changes the task through it (validation, target end date and date
 * constraints), and each of these changes can fail with a checked exception. getTask and
 * getContext expose the underlying model task and context, while terminate and reload act on the
 * whole object.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;

import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface IGTask {
    public String getId();

    public String getName();

    public DateTime getStartDate();

    public DateTime getEndDate();

    public DateTime getMarginStartDate();

    public DateTime getMarginEndDate();

    public DateTime getMarginEarlyEndDate();

    public DateTime getMarginEarlyStartDate();

    public DateTime getMarginLateStartDate();

    public DateTime getMarginLateEndDate();

    public List<IGTask> getChildren();

    public double getVelocity();

    public List<IGLink> getPredecessors();

    public boolean isCritical();

    public AllocationStatus getStatus();

    public String getGStatus();

    public SchedulingMode getScheduledMode();

    /**
     * hasChildren and allowsChildren are separate queries, so a task may allow children while
     * having none.
     */
    public boolean hasChildren();

    public boolean allowsChildren();

    public DateTime getGoalTime();

    public DateTime getStartContraint();

    public String getIndex();

    public AllocationCurve getRealizedCurve();

    public double getRealizedPercentage();

    public DateTime getRealizedStart();

    public DateTime getRealizedEnd();

    public boolean isOver();

    public List<IGShortTaskAllocation> getGShortTaskAllocation();

    public AllocationCurve getInputAllocationCurve();

    public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputDetailedResourceAllocationCurve();

    public List<IGRole> getGRoles();

    public List<ResourceSet> getCompatibleResources();

    /**
     * Keyed by ResourceSet like the other per-resource curve maps, but unlike them it takes
     * arguments: an infinite flag and a project Interval.
     */
    public Map<ResourceSet, CapacityCurve> getInputCurvesOfCompatibleResources(
            boolean infinite, Interval projectInterval);

    public Map<ResourceSet, CapacityCurve> getRealOutputCapacityCurvesOfCompatibleResources();

    public Map<ResourceSet, CompositeUnitCurve<DetailedAllocation<Task>, DetailedAllocationCurve<Task>, Quantity, QuantityCurve>> getOutputUsedCapacityCurvesOfCompatibleResources();

    public Context getContext();

    public Map<ResourceSet, CapacityCurve> getTheoreticalOutputCapacityCurvesOfCompatibleResources();

    public void terminate();

    public boolean isValidated();

    /**
     * Realized days come both as a label String and as a Long, and the Long is boxed so it can be
     * null.
     */
    public String getRealizedDaysLabel();

    public Long getRealizedDays();

    public DateTime getPercentRealizedEnd();

    public IGTask getParent();

    public int getChildPosition(IGTask gTask);

    public IGTask getLastParentChild();

    public boolean hasSuccessorLink();

    public boolean hasStartConstraint();

    public double getProgressPercentage();

    public boolean isFinish();

    public boolean isProgressed();

    public boolean hasGoal();

    /**
     * Validation can be set for the whole task, or for one Interval through the later overload;
     * both can fail with ValidationGanttException.
     */
    public void setValidated(boolean validated) throws ValidationGanttException;

    /**
     * Takes a Joda DateMidnight, so the target end is a day rather than a time of day.
     */
    public void setTargetEndDate(DateMidnight date) throws ModelException;

    /**
     * Constraint dates are keyed by DateConstraint; removing or setting one can fail with
     * ModelException or ValidationException.
     */
    public void removeConstraintDate(DateConstraint constraint) throws ModelException,
            ValidationException;

    public void setConstraintDate(DateConstraint constraint, DateTime date) throws ModelException,
            ValidationException;

    public DateTime getEndContraint();

    public boolean hasEndConstraint();

    public boolean isDeleted();

    public double getWorkingRatio(int position);

    public QuantityCurve getWorkingRatioCurve();

    public boolean isRecurrentTask();

    public int getValidationLevel();

    public Task getTask();

    public Interval getSchedulingInterval();

    public void reload();

    public void setValidated(Interval interval, boolean validated) throws ValidationGanttException;
}

/*
 * Adapts a scheduled single task for the Gantt view by caching the curves the planner computed for
 * it and answering per-index display queries from those caches. The constructor and reload both
 * run init, which chooses curves by scheduling mode: infinite-capacity mode fetches only the input
 * allocation curve, while every other mode fetches the resource and task detailed allocation
 * curves and derives a peak task rate from the task curve. The unavailability curve and the summed
 * requirement maximum are fetched in both modes, and the rest curve only when the status is set
 * and not COMPLETE. Getters return these cached values, so they reflect the planner as of the last
 * init until reload runs again.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.DetailedCapacityCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.model.interfaces.IGPlanner;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * This class is the planning view entity corresponding to the SingleTask model entity
 * <p>
 * Cette classe repr√©sente une tache dans le GanttResourceRow
 */
public class GSingleTask extends GTask implements IGSingleTask {

    /**
     * Reference to the SingleTask modeled by this GanttObject
     */
    private SingleTask singleTask;

    /**
     * The input AllocationCurve calculated during the simulation computation process
     */
    private AllocationCurve inputAllocationCurve;

    /**
     * The output DetailledResourceAllocationCurve calculated during
     * the simulation computation process
     */
    private CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> outputDetailledResourceAllocationCurve;

    /**
     * The Rest AllocationCurve Load calculated during the simulation computation process
     */
    private AllocationCurve restLoadCurves;

    /**
     * Sum of the maximum resource quantities of the requirements
     */
    private double maxRequirementQuantity = 1d;

    /**
     * The output DetailledTaskAllocationCurve calculated during
     * the simulation computation process
     */

    private CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> outputDetailledTaskAllocationCurve;

    /**
     * Peak task rate derived in init from the maximum entry of the detailed task allocation curve.
     * It stays at 1 in infinite-capacity mode, or when that entry, its allocation, volume or
     * interval is missing.
     */
    private double maxTaskEntryValue = 1d;

    /**
     * The unavailability Capacity Curve calculated during the simulation computation process
     */
    private DetailedCapacityCurve unavailabilityCapacityCurve;

    private static final Logger logger = Logger
            .getLogger(GSingleTask.class);

    /**
     * Constructor
     *
     * @param task
     * @param plan
     * @param timeUnit
     */
    public GSingleTask(SingleTask task, IGPlanner plan, TimeUnit timeUnit) {
        // The superclass constructor runs first. init then reads the inherited plan and status
        // fields, and whatever status holds at this point decides whether a rest curve is fetched.
        super(task, plan);
        this.singleTask = task;
        init(singleTask, plan);
    }

    /**
     * Every curve field except the unavailability curve is reset before refetching, so a reload
     * after a mode change leaves no curve from the previous mode behind. With a null task nothing
     * is reset or fetched; the call only logs.
     */
    private void init(SingleTask task, IGPlanner plan) {
        if (task != null) {
            inputAllocationCurve = null;
            outputDetailledResourceAllocationCurve = null;
            outputDetailledTaskAllocationCurve = null;
            restLoadCurves = null;
            maxTaskEntryValue = 1d;
            // Infinite-capacity scheduling only has an input curve to show. The other modes
            // produce detailed output curves split by resource and by task.
            if (plan.getMode().equals(SchedulingMode.INFINITE_CAPACITY)) {

                inputAllocationCurve = plan.getInputAllocationCurve(singleTask);
            } else {
                outputDetailledResourceAllocationCurve = plan.getOutputDetailedAllocationCurve(AllocationNature.RESOURCE, singleTask);
                outputDetailledTaskAllocationCurve = plan.getOutputDetailedAllocationCurve(AllocationNature.TASK, singleTask);
                if (outputDetailledTaskAllocationCurve != null) {
                    // The maximum entry is chosen by TaskSimpleCurveComparator. Each failure case
                    // below leaves maxTaskEntryValue at the 1 set just above and only logs.
                    CompositeUnitCurve.Entry taskMaxEntry = outputDetailledTaskAllocationCurve.getMaxEntry(new TaskSimpleCurveComparator());
                    if (taskMaxEntry != null) {
                        DetailedAllocation DetailedAllocation = (DetailedAllocation) taskMaxEntry.getValue();
                        if (DetailedAllocation != null) {
                            Long volume = DetailedAllocation.getVolume();
                            Interval interval = taskMaxEntry.getInterval();
                            if (volume != null && interval != null) {
                                // The volume is turned into a rate per millisecond of the entry
                                // interval and scaled by the paired quantity. For example, volume
                                // 3,600,000 over a 7,200,000 ms interval with quantity 2 gives 0.5
                                // × 2 = 1.0. The cast to double keeps the Long volume from being
                                // truncated by integer division.
                                maxTaskEntryValue = volume / (double) interval.toDurationMillis() * ((Quantity) taskMaxEntry.getSecondValue()).getValue();
                            } else {
                                logger.info("volume == null or interval == null");
                            }
                        } else {
                            logger.error("DetailedAllocation == null");
                        }
                    } else {
                        logger.error("taskMaxEntry == null");
                    }
                }
            }
            // A COMPLETE task or a null status keeps restLoadCurves at the null set above, so
            // getRestAllocationCurve returns null for it.
            if (status != null) {
                if (!status.equals(AllocationStatus.COMPLETE)) {
                    restLoadCurves = plan.getRestAllocationCurve(singleTask);
                }
            }
            unavailabilityCapacityCurve = plan.getUnavailabilityCapacityCurve(task);

            // Recomputed on every init, because the task's requirements may have changed since the
            // last reload.
            maxRequirementQuantity = getMaxQuantity();
        } else {
            logger.info("Creation GSingleTask Error, task == null");
        }
    }

    @Override
    public DateTime getEndContraint() {
        // The end constraint shown on the chart is the task's NOT_END_AFTER constraint date, not
        // its scheduled end.
        return singleTask.getConstraintDate(DateConstraint.NOT_END_AFTER);
    }

    @Override
    public Duration getDuration() {
        return singleTask.getEffectiveDuration();
    }

    @Override
    public String getGStatus() {
        // When status is null, the result is null and no state string is computed.
        if (status != null) {
            return findState();
        } else {
            logger.info("Creation GSingleTask Error, status == null");
        }
        return null;
    }

    /**
     * Find the GanttModel State of this task
     *
     * @return
     */
    private String findState() {
        logger.info("Status: " + status.name());

        if (status != null) {
            // Maps each allocation status to a Gantt model state constant. COMPLETE splits on
            // isProgressed into the progressed or default state, and any status not listed falls
            // through to a null result.
            switch (status) {
                case ACHIEVED:
                    return General.GANTT_MODEL_STATE_ISOVER;
                case COMPLETE:
                    if (isProgressed()) {
                        return General.GANTT_MODEL_STATE_ISPROGRESSED;
                    } else {
                        return General.GANTT_MODEL_STATE_DEFAULT;
                    }
                case INCOMPLETE:
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    return General.GANTT_MODEL_STATE_PARTIAL;
                case BROKEN_LACK_RESOURCES:
                    return General.GANTT_MODEL_STATE_NOSTART_NO_RESOURCE;
                case BROKEN_UNCOMPLETE_PREDECESSOR:
                    return General.GANTT_MODEL_STATE_NOSTART_LINK_CONSTRAINT;
                case NO_REQUIREMENTS:
                    return General.GANTT_MODEL_STATE_NO_REQUIREMENT;
                case ERROR:
                    return General.GANTT_MODEL_STATE_ERROR;
                default:

                    break;
            }
        }
        return null;
    }

    /**
     * Return le maxquantity des requirements
     *
     * @return
     */
    private double getMaxQuantity() {
        // Sums the maximum resource quantity over all requirements. A task with no requirements
        // yields 0, which getMaxResQuantity then replaces with maxTaskEntryValue.
        double maxquantity = 0;
        for (Requirement req : (List<Requirement>) (List) singleTask.getRequirements()) {
            maxquantity = maxquantity + req.getResourceMaxQuantity();
        }
        return maxquantity;
    }

    @Override
    public AllocationCurve getInputAllocationCurve() {
        return inputAllocationCurve;
    }


    @Override
    public CompositeUnitCurve<DetailedAllocation<ResourceSet>, DetailedAllocationCurve<ResourceSet>, Quantity, QuantityCurve> getOutputDetailedResourceAllocationCurve() {
        return outputDetailledResourceAllocationCurve;
    }

    @Override
    public AllocationCurve getRestAllocationCurve() {
        return restLoadCurves;
    }

    @Override
    public DetailedCapacityCurve getUnavailabilityCurve() {
        return unavailabilityCapacityCurve;
    }

    @Override
    public double getMaxResQuantity() {
        // Returns the larger of the requirement sum and the peak task rate. For example,
        // requirements summing to 3 with a peak rate of 1.0 give 3; a requirement sum of 0 with
        // the default peak gives 1.
        if (maxTaskEntryValue < maxRequirementQuantity) {
            return maxRequirementQuantity;
        } else {
            return maxTaskEntryValue;
        }
    }

    @Override
    public boolean allowsChildren() {
        return false;
    }

    @Override
    public void terminate() {
        // hashCode identifies this instance in the log, since the task reference is cleared below.
        logger.info("Terminate GSingleTask with id: " + hashCode());
        super.terminate();
        // After this, a reload passes a null task to init, which then only logs. The task
        // allocation curve and the two cached maxima are not cleared here.
        singleTask = null;
        inputAllocationCurve = null;
        outputDetailledResourceAllocationCurve = null;
        restLoadCurves = null;
        unavailabilityCapacityCurve = null;
    }

    @Override
    public void setProgressPercentage(double percent) throws ValidationException {
        // Progress is forced only when isValid passes. Any exception from forceProgressRate is
        // caught and logged at info level rather than propagated to the caller.
        if (isValid()) {
            try {
                singleTask.forceProgressRate(percent);
            } catch (Exception e) {
                logger.info("Error " + e);
            }
        }
    }


    @Override
    public String getUsedResourceRequirement(int index, ResourceSet resourceSet) {
        if (isValid() && plan != null && resourceSet != null) {
            // The planner supplies a per-requirement allocation curve for this resource set and
            // task. Its entry at the given index maps each requirement to its share.
            DetailedAllocationCurve requirementAllocationCurve = plan.getRequirementAllocationCurve(resourceSet, singleTask);
            if (requirementAllocationCurve != null) {
                SimpleCurve.Entry entryAt = requirementAllocationCurve.getEntryAt(index);
                if (entryAt != null) {
                    DetailedAllocation requirementAllocation = (DetailedAllocation) entryAt.getValue();
                    if (requirementAllocation != null) {
                        Map mapDetails = requirementAllocation.getDetails();
                        if (mapDetails != null) {
                            Set<Map.Entry> enSet = mapDetails.entrySet();
                            if (enSet != null) {
                                // Role names of the requirements sharing this entry are joined
                                // with " & ". Requirements without a role are logged and skipped.
                                String usedRole = "";
                                for (Map.Entry enr : enSet) {
                                    if (enr != null) {
                                        Requirement req = (Requirement) enr.getKey();
                                        if (req != null) {
                                            Role role = req.getRole();
                                            if (role != null) {

                                                usedRole = usedRole + (role.getName() + " & ");
                                            } else {
                                                logger.error("Role NULL on the requirement with ID: " + req.getId());
                                            }
                                        }
                                    }
                                }
                                if (!usedRole.isEmpty()) {
                                    // Drops the trailing three-character " & ". For example, roles
                                    // A and B build "A & B & ", which becomes "A & B".
                                    return usedRole.substring(0, usedRole.length() - 3);
                                } else {
                                    return "";
                                }
                            }
                        }
                    }
                }
            }
        } else {
            logger.error("plan or activity or parameters = null");
        }
        // An empty string is returned whenever any step above finds nothing, including an invalid
        // task or null inputs.
        return "";
    }

    @Override
    public double getAllocationHeight(int index) {
        // The task curve exists only outside infinite-capacity mode. Without it the height is 0.
        // Otherwise the height is the volume of the task allocation at the given index.
        if (outputDetailledTaskAllocationCurve != null) {
            DetailedAllocation DetailedAllocation = (DetailedAllocation) outputDetailledTaskAllocationCurve.getEntryAt(index).getValue();
            if (DetailedAllocation != null) {
                return DetailedAllocation.getVolume();
            }
        }

        return 0d;

    }

    @Override
    public double getTaskEfficiencyOfAResource(int index, ResourceSet resource) {
        if (outputDetailledTaskAllocationCurve != null) {

            DetailedAllocation DetailedAllocation = (DetailedAllocation) outputDetailledTaskAllocationCurve.getEntryAt(index).getValue();
            if (DetailedAllocation != null) {
                Map detailedAllocationInformation = DetailedAllocation.getDetails();
                if (detailedAllocationInformation != null) {
                    Set<Map.Entry> enSet = detailedAllocationInformation.entrySet();
                    // Resource sets are matched by id, not by equality. The volume of the first
                    // matching detail is returned, and 0 if no detail matches.
                    for (Map.Entry allocation : enSet) {
                        if (allocation != null) {
                            ResourceSet resourceSet = (ResourceSet) allocation.getKey();
                            if (resourceSet.getId().equals(resource.getId())) {
                                Allocation rs = (Allocation) allocation.getValue();
                                return rs.getVolume();
                            }
                        }
                    }

                }
            }
        }

        return 0d;
    }

    @Override
    public double getEfficiencyCurve(int index, ResourceSet resource) {
        if (plan != null) {
            QuantityCurve efficiencyCurve = plan.getEfficiencyCurve(resource);
            if (efficiencyCurve != null) {
                // An index outside the efficiency curve is logged and treated as 0 efficiency. A
                // null value at the index also yields 0.
                try {
                    Quantity valueAt = efficiencyCurve.getValueAt(index);
                    if (valueAt != null) {
                        return valueAt.getValue();
                    } else {
                        return 0d;
                    }
                } catch (IndexOutOfBoundsException exception) {
                    logger.error(exception);
                }
            }
        }
        return 0d;
    }

    @Override
    public boolean isRecurrentTask() {
        // Recurrent tasks are single tasks of the RecurrentTask subtype, so this is a type test on
        // the wrapped task.
        if (singleTask instanceof RecurrentTask) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void reload() {
        // The superclass reloads first, so init sees refreshed inherited state such as status when
        // it refetches the curves.
        super.reload();
        init(singleTask, plan);
    }


}

/*
 * Splits the capacity of a planner's allocated resources into four parts, one per enum constant,
 * and reports each part as a count of TimeUnit.DAY lengths or as a share of their sum. The four
 * constants share static totals, together with the planner and interval those totals were computed
 * for. calculateKPIValue recomputes them through init only when the planner or interval changes,
 * then derives its own part by subtracting neighbouring totals. getValue first looks for a value
 * stored in the context's last planner results and computes only when asked to.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

/**
 * Splits the capacity of the allocated resources into lost, unused,
 * ineffectively allocated and allocated days.
 */
public enum ResourceUsageKPI implements IDoubleKPI {

    LOST(1, KpiResources.RESOURCE_USAGE_LOST), UNUSED(2,
            KpiResources.RESOURCE_USAGE_UNUSED), ALLOCATED_INEFFECTIVE(2,
            KpiResources.RESOURCE_USAGE_INEFFECTIVE), ALLOCATED(3,
            KpiResources.RESOURCE_USAGE_ALLOCATED);

    /**
     * The logger
     */
    private static final Logger logger = Logger.getLogger(ResourceUsageKPI.class);

    /**
     * Instance field with the same value on every constant; dividing by it turns summed volumes
     * into counts of TimeUnit.DAY.
     */
    private final long MILLIS_PER_DAY = TimeUnit.DAY.length();

    /**
     * Shared by all four constants; each part below is a difference of two of these totals, or one
     * of them alone.
     */
    private static long totalIdeal = 0;

    private static long totalReal = 0;

    private static long totalEffective = 0;

    private static long totalAllocated = 0;

    /**
     * Together with lastInterval, this keys the cached totals: they are reused while calls come
     * with an equal planner and interval, and are not refreshed otherwise.
     */
    private static ResourcePlanner lastPlanner = null;

    private static Interval lastInterval = null;

    private int index;

    private String name;

    /**
     * Constructor.
     * 
     * @param index
     * @param name
     */
    ResourceUsageKPI(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getTypeName()
     */
    @Override
    public String getTypeName() {
        return KpiResources.RESOURCE_USAGE;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner,
     *      boolean)
     */
    @Override
    public double getValue(ResourcePlanner planner, boolean calculateIfMissing) {
        if (planner != null) {
            try {
                Context context = planner.getContext();
                if (context == null || context.isDeleted()) {
                    return 0;
                }

                PlannerResults plannerResults = context.getLastResults();
                if (plannerResults == null)
                    return 0;

                KPIMap values = plannerResults.getContributedKPIs();
                String value = values.getValue(this);
                if (value != null) {
                    logger.debug("Stored KPI");
                    return Double.parseDouble(value);
                }
                // With no stored value and calculateIfMissing false, the KPI reads as 0 instead of
                // recomputing the shared totals.
                if (!calculateIfMissing) {
                    return 0;
                }
                return calculateKPIValue(planner);
            } catch (NumberFormatException e) {
                logger.error(e.getMessage());
                return 0;
            } catch (SynchronizationException e) {
                logger.error(e.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner,
     *      Interval, boolean)
     */
    @Override
    public double getValue(ResourcePlanner planner, Interval interval, boolean calculateIfMissing) {
        if (interval == null) {
            return getValue(planner, calculateIfMissing);
        }
        return calculateKPIValue(planner, interval);
    }

    /**
     * Rebuilds the four shared totals from lastPlanner, so lastPlanner must be set before the
     * call. A null interval falls back to the planner's results interval.
     */
    private void init(Interval interval) {
        if (lastPlanner == null)
            return;
        if (interval == null) {
            interval = lastPlanner.getResultsInterval();
        }
        // Totals are reset first because the loop below only adds to them.
        totalIdeal = 0;
        totalReal = 0;
        totalEffective = 0;
        totalAllocated = 0;
        Collection<? extends Resource> resources = lastPlanner.getAllocatedResources();
        for (Resource resource : resources) {
            // The two capacity curves differ only in the boolean flags passed to the planner, and
            // both are clipped when an interval is known.
            CapacityCurve idealCapacity = lastPlanner.getCapacityCurve(resource, false, false);
            CapacityCurve availableCapacity = lastPlanner.getCapacityCurve(resource, true, true);
            if (interval != null) {
                idealCapacity = idealCapacity.subCurve(interval);
                availableCapacity = availableCapacity.subCurve(interval);
            }
            // Requirements come from the TASK nature and allocation from the RESOURCE nature of
            // the resource's allocation curve.
            DetailedAllocationCurve requirements = lastPlanner
                    .getResourceAllocationCurve(AllocationNature.TASK, resource).subCurve(interval);
            DetailedAllocationCurve allocation = lastPlanner.getResourceAllocationCurve(
                    AllocationNature.RESOURCE, resource).subCurve(interval);
            // The local names do not follow the totals: ideal capacity feeds totalIdeal, available
            // capacity feeds totalReal, the RESOURCE allocation feeds totalAllocated and the TASK
            // allocation feeds totalEffective.
            Load lost = idealCapacity.sum();
            Load unused = availableCapacity.sum();
            DetailedAllocation ineffective = allocation.sum();
            DetailedAllocation effective = requirements.sum();
            totalIdeal += lost.getVolume();
            totalReal += unused.getVolume();
            totalAllocated += ineffective.getVolume();
            totalEffective += effective.getVolume();
        }
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#calculateKPIValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
     */
    @Override
    public double calculateKPIValue(ResourcePlanner planner) {
        return calculateKPIValue(planner, null);
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#calculateKPIValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner,
     *      org.joda.time.Interval)
     */
    @Override
    public double calculateKPIValue(ResourcePlanner planner, Interval interval) {
        logger.debug("Calculated KPI");
        double result = 0;
        if (planner != null) {
            // A different planner always resets the cache. With the same planner, a null cached
            // interval is reused for a null request, and any other change of interval, including
            // back to null, triggers init.
            if (!planner.equals(lastPlanner)) {
                // lastInterval keeps the requested value, so a null request is cached as null even
                // though init used the results interval.
                lastPlanner = planner;
                lastInterval = interval;
                init(interval);
            } else if (lastInterval == null) {
                if (interval != null) {
                    lastInterval = interval;
                    init(interval);
                }
            } else if (!lastInterval.equals(interval)) {
                lastInterval = interval;
                init(interval);
            }
            // Parts are successive differences. With ideal 10, real 8, allocated 6 and effective 4
            // days, the result is LOST 2, UNUSED 2, ALLOCATED_INEFFECTIVE 2 and ALLOCATED 4, which
            // sum back to the ideal total.
            switch (this) {
            case LOST:
                result = totalIdeal - totalReal;
                break;
            case UNUSED:
                result = totalReal - totalAllocated;
                break;
            case ALLOCATED_INEFFECTIVE:
                result = totalAllocated - totalEffective;
                break;
            case ALLOCATED:
                result = totalEffective;
                break;
            }
            // The long total is widened to double before the division, so fractional days are
            // kept.
            result /= MILLIS_PER_DAY;
        }
        return result;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getPercentValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
     */
    @Override
    public double getPercentValue(ResourcePlanner planner) {
        double result = 0;
        if (planner == null)
            return result;
        // Only stored values are used, so any part that was never stored counts as 0 in the total.
        double lost = LOST.getValue(planner, false);
        double unused = UNUSED.getValue(planner, false);
        double allocated = ALLOCATED.getValue(planner, false);
        double inEffective = ALLOCATED_INEFFECTIVE.getValue(planner, false);
        // Compute total as the sum of all resource usage sections
        double total = (lost + unused + inEffective + allocated);
        double value = getValue(planner, false);
        // Compute the percentage this resource usage has of the total usage
        result = total == 0 ? 0 : (value / total) * P100;
        return result;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#isPercent()
     */
    @Override
    public boolean isPercent() {
        return true;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getId()
     */
    @Override
    public String getId() {
        return getTypeName() + getName();
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getUnit()
     */
    @Override
    public String getUnit() {
        return KpiResources.RESOURCE_USAGE_UNIT;
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter(Class<?> adapter) {
        return null;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getKey()
     */
    @Override
    public String getKey() {
        // The constant name follows the prefix, e.g. RESOURCEUSAGE-LOST.
        return "RESOURCEUSAGE-" + this;
    }
}

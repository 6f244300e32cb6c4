/*
 * Measures the load a planner places on one role, in days, and that load's share of the planner's
 * total load. The constructor runs init, which captures the total load once as a field. getValue
 * returns a value stored in the context's last planner results or, when asked, sums the role's
 * allocation curve, optionally clipped to an interval. getPercentValue divides the stored role
 * value by the captured total.
 */
package com.teldenex.rcp.simulations.model.services.kpi;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.model.nl.KpiResources;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.PlannerResults;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class RoleUsageKPI implements IDoubleKPI {

    /**
     * The logger
     */
    private static final Logger logger = Logger.getLogger(RoleUsageKPI.class);

    /**
     * Equals 86,400,000, the milliseconds in 24 hours.
     */
    private final long MILLIS_PER_DAY = 24 * 3600 * 1000;

    /**
     * May be null, in which case the name becomes empty.
     */
    private final Role role;

    /**
     * Held in milliseconds and set by init. It stays 0 when no planner, curve or sum was available.
     */
    private long totalLoad = 0;

    /**
     * Constructor.
     * 
     * @param planner
     * @param role
     */
    public RoleUsageKPI(ResourcePlanner planner, Role role) {
        this.role = role;
        init(planner);
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getName()
     */
    @Override
    public String getName() {
        if (role != null) {
            return role.getName();
        }
        return "";
    }

    /**
     * @return the role
     */
    public Role getRole() {
        return role;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getTypeName()
     */
    @Override
    public String getTypeName() {
        return KpiResources.ROLE_USAGE;
    }

    /**
     * Reads the planner's allocation curve taken without a role argument, unlike the role-specific
     * curve used in calculateKPIValue. A null planner, curve or sum leaves totalLoad as it was.
     */
    public void init(ResourcePlanner planner) {
        if (planner == null)
            return;
        AllocationCurve requirements = planner.getAllocationCurve();
        if (requirements != null) {
            final Allocation total = requirements.sum();
            if (total != null) {
                // Kept in milliseconds so that fractional days are not lost.
                this.totalLoad = total.getVolume();
            }
        }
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
                final String value = values.getValue(this);
                if (value != null) {
                    logger.debug("Stored KPI");
                    return Double.parseDouble(value);
                }
                // Without a stored value and with calculateIfMissing false, the result is 0.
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
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#calculateKPIValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
     */
    @Override
    public double calculateKPIValue(ResourcePlanner planner) {
        logger.debug("Calculated KPI");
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
            // The role-specific curve is summed, and it is clipped first when an interval is
            // given.
            AllocationCurve curve = planner.getAllocationCurve(role);
            if (interval != null)
                curve = curve.subCurve(interval);
            final Allocation volume = curve.sum();
            // The volume is in milliseconds, e.g. 43,200,000 gives 0.5 day; the double divisor
            // keeps the fraction.
            result = (volume.getVolume() / (24 * 3600 * 1000.0));
        }
        return result;
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getPercentValue(com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner)
     */
    @Override
    public double getPercentValue(ResourcePlanner planner) {
        // Only stored values are read here. With totalLoad 864,000,000 ms, i.e. 10 days, a stored
        // 2.5 days gives 0.25 before scaling by P100, and 0 over 0 is NaN, which maps to 0.
        double result = getValue(planner, false) / ((double) totalLoad / MILLIS_PER_DAY);
        if (Double.isNaN(result)) {
            result = 0;
        } else {
            result *= P100;
        }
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
        // A null role leaves only the type name.
        return getTypeName() + getName();
    }

    /**
     * @see com.teldenex.rcp.simulations.model.services.kpi.IKPI#getUnit()
     */
    @Override
    public String getUnit() {
        return KpiResources.ROLE_USAGE_UNIT;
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
        // This class has no toString override, so Object's class name and hash code follow the
        // prefix and each instance gets its own key.
        return "ROLEUSAGE-" + this;
    }
}

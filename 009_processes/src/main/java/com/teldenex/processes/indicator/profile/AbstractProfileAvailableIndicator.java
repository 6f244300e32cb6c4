package com.teldenex.processes.indicator.profile;

import com.teldenex.processes.data.UsedQuantity;
import com.teldenex.processes.profile.distance.ProfileQualitySkillUsed;

import java.util.List;

/**
 * <p>
 * Indicator used by profile are much as the qualification or the profile
 * contains much skills.
 * </p>
 */
public abstract class AbstractProfileAvailableIndicator {

    /**
     * Set the total quantity available on the global period.
     * 
     * @param _qty
     *            the new global quantity
     */
    public abstract void setTotalQty(double _qty);

    /**
     * Return the total quantity available on the global period.
     * 
     * @return the total quantity available on the global period
     */
    public abstract double getTotalQty();

    /**
     * Return quantity used by all assignment on the process period.
     * 
     * @return quantity used by all assignment on the process period
     */
    public abstract double getQtyUsed();

    /**
     * Return the percentage of used quantity.
     * 
     * @return the percentage of used quantity
     */
    public abstract int getPercentageUsedQty();

    /**
     * Return the initial quantity of the workload used.
     * 
     * @return the initial quantity of the workload used
     */
    public abstract double getQtyInitial();

    /**
     * Execute the profile contract. Apply an algorithm to get each allocation
     * and line them up to a list of allocation.
     */
    public abstract void execute();

    /**
     * Return the list of allocation on the profile. Each allocation
     * contains information on the quantity used during a period of time.
     * 
     * @return the list of allocation on the profile
     */
    public abstract List<UsedQuantity> getListQty();

    /**
     * Calculate the maximum used quantity at an instant T.
     * 
     * @return the maximum used quantity at an instant T
     */
    public abstract double getMaxQtyUsedTotal();

    /**
     * Return the total length of all workload used during the planning process.
     * 
     * @return the total length of all workload used during the planning process
     */
    public abstract long getTotalLengthCapacity();

    /**
     * Return the total used length on all workload used.
     * 
     * @return the total used length on all workload used
     */
    public abstract long getTotalLengthUsedCapacity();

    /**
     * Return the indicator quality used skills.
     * 
     * @return the indicator quality used skills
     */
    public abstract ProfileQualitySkillUsed getQualitySkillUsed();
}

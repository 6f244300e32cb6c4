package com.teldenex.processes.indicator.profile;

import com.teldenex.processes.data.UsedQuantity;
import com.teldenex.processes.profile.distance.ProfileQualitySkillUsed;

import java.util.List;

/**
 * <p>
 * Empty implementation of the interface AbstractProfileAvailableIndicator.
 * That means that no indicator is associated to the profile.
 * </p>
 */
public class NoProfileAvailableIndicator extends AbstractProfileAvailableIndicator {

    /**
     * {@inheritDoc}
     */
    public void execute() {

    }

    /**
     * {@inheritDoc}
     */
    public List<UsedQuantity> getListQty() {
        // This returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public double getMaxQtyUsedTotal() {
        return 0.0;
    }

    /**
     * {@inheritDoc}
     */
    public int getPercentageUsedQty() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public double getQtyInitial() {
        return 0.0;
    }

    /**
     * {@inheritDoc}
     */
    public double getQtyUsed() {
        return 0.0;
    }

    /**
     * The quality indicator is null here, unlike ProfileAvailableIndicator, which always creates
     * one.
     */
    public ProfileQualitySkillUsed getQualitySkillUsed() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalLengthCapacity() {
        // Both lengths are 1 rather than 0. A quotient of the two is therefore 1, and neither can
        // be a zero divisor.
        return 1L;
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalLengthUsedCapacity() {
        return 1L;
    }

    /**
     * {@inheritDoc}
     */
    public double getTotalQty() {
        return 0.0;
    }

    /**
     * {@inheritDoc}
     */
    public void setTotalQty(final double _qty) {

    }
}

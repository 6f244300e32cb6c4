/*
 * Sorted set of necessary-profile requests that keeps totals about its elements. add tracks a
 * running count of requested units and flags whether any request has a minimum or maximum quantity
 * constraint. calculateRemainQty lets each element check drops for a task, then adds its remaining
 * and dropped quantities to running totals. restoreValue zeroes those totals and restores every
 * element, so it should come before a fresh calculateRemainQty. Only add is overridden, so
 * removing elements leaves the count and flags unchanged.
 */
package com.teldenex.processes.set.profile;

import com.teldenex.processes.comparator.profile.ComparatorProfileNecessary;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;
import java.util.TreeSet;

public class SetProfileNecessary extends TreeSet<ProfileNecessaryTask> {
    private boolean useConstraintMinQuantityProfile = false; //Passe à vrai si au moins une des demandes de profile necessary a un critère de qté min associé.
    private boolean useConstraintMaxQuantityProfile = false; //Passe à vrai si au moins une des demandes de profile necessary a un critère de qté max associé.
    /**
     * Starts true and changes only through setUseConstraintMinQuantity or
     * setUseConstraintMinQuantityAssignment, which both write this field.
     */
    private boolean useConstraintMinQuantity = true;

    /**
     * These totals accumulate across calls to calculateRemainQty and are reset only by
     * restoreValue.
     */
    private double remainQty = 0;
    private double droppedQty = 0;
    private double quantityAverage = 0;
    private int numberOfProfileNecessary = 0;

    /**
     * The set is still empty here, so quantityAverage starts at 0. add does not recompute it; only
     * setQuantityAverage changes it afterwards.
     */
    public SetProfileNecessary(ComparatorProfileNecessary comparator) {
        super(comparator);
        this.calculateQuantityAverage();
    }

    public void terminate() {
        for (ProfileNecessaryTask elem : this) {
            if (elem != null) {
                elem.terminate();
                elem = null;
            }
        }
        this.clear();
    }

    @Override
    public boolean add(ProfileNecessaryTask profile) {
        // Adding 0.5 and then casting rounds half up for positive values: 2.4 becomes 2 and 2.5
        // becomes 3. The count and flags are updated before super.add, so an element the
        // comparator treats as already present still adds to them.
        int quantityInitialRounded = (int) (profile.getQuantityInitial() + 0.5);
        numberOfProfileNecessary += quantityInitialRounded;
        if (profile.getMinQtyProfile() > 0) {
            useConstraintMinQuantityProfile = true;
        }
        // A maximum of 0 or less, or of Integer.MAX_VALUE or more, leaves the flag as it was.
        if ((profile.getMaxQtyProfile() < Integer.MAX_VALUE) && (profile.getMaxQtyProfile() > 0)) {
            useConstraintMaxQuantityProfile = true;
        }
        return super.add(profile);
    }

    public int getNumberOfProfileNecessary() {
        return numberOfProfileNecessary;
    }

    public void setUseConstraintMinQuantityAssignment(boolean useConstraintMinQuantity) {
        this.useConstraintMinQuantity = useConstraintMinQuantity;
    }

    public double getQuantityAverage() {
        return quantityAverage;
    }

    public void setQuantityAverage(double quantityAverage) {
        this.quantityAverage = quantityAverage;
    }

    /**
     * The average is the mean initial quantity: quantities 2 and 5 give 3.5, and an empty set
     * gives 0.
     */
    private void calculateQuantityAverage() {
        int size = 0;
        double sumQuantity = 0;
        size = this.size();
        for (ProfileNecessaryTask elem : this) {
            if (elem != null) {
                sumQuantity += elem.getQuantityInitial();
            }
        }
        if (size > 0) {
            quantityAverage = sumQuantity / size;
        } else {
            quantityAverage = 0;
        }
    }

    public AbstractProfile getSubstitutionProfile(AbstractProfile profileSource) {
        AbstractProfile result = null;

        return result;
    }

    /**
     * Each element checks its drop quantity against the task before its values are read, so the
     * sums reflect that check. Totals are added onto the existing values: elements remaining 3 and
     * 1 raise remainQty by 4 on each call until restoreValue zeroes it.
     */
    public void calculateRemainQty(AbstractProcessTask task) {
        for (ProfileNecessaryTask elem : this) {
            if (elem != null) {
                elem.checkDropQuantity(task);
                remainQty += elem.getQuantityRemaining();
                droppedQty += elem.getQtyDropped();
            }
        }
    }

    public double getRemainQty() {
        return remainQty;
    }

    public double getDroppedQty() {
        return droppedQty;
    }

    /**
     * The priority list goes to each element as given, including when it is null.
     */
    public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile) {
        this.remainQty = 0;
        this.droppedQty = 0;
        for (ProfileNecessaryTask profileNecessary : this) {
            if (profileNecessary != null) {
                profileNecessary.restoreValue(listPriorityProfile);
            }
        }
    }

    public boolean isUseConstraintMinQuantity() {
        return this.useConstraintMinQuantity;
    }

    public boolean isUseConstraintMinQuantityProfile() {
        return this.useConstraintMinQuantityProfile;
    }

    public boolean isUseConstraintMaxQuantityProfile() {
        return this.useConstraintMaxQuantityProfile;
    }

    public void setUseConstraintMinQuantityProfile(boolean useConstraintMinQuantityProfile) {
        this.useConstraintMinQuantityProfile = useConstraintMinQuantityProfile;
    }

    public void setUseConstraintMinQuantity(boolean useConstraintMinQuantity) {
        this.useConstraintMinQuantity = useConstraintMinQuantity;
    }

    public void setUseConstraintMaxQuantityProfile(boolean useConstraintMaxQuantityProfile) {
        this.useConstraintMaxQuantityProfile = useConstraintMaxQuantityProfile;
    }
}

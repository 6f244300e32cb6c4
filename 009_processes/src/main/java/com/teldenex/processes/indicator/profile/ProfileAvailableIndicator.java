package com.teldenex.processes.indicator.profile;

import com.teldenex.processes.data.UsedQuantity;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.profile.distance.ProfileQualitySkillUsed;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.interval.SetIntervalWork;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Implementation of contract AbstractProfileAvailableIndicator.
 * </p>
 */
public class ProfileAvailableIndicator extends AbstractProfileAvailableIndicator {

    /**
     * This is created in the constructor, so it is never null after construction.
     */
    private ProfileQualitySkillUsed qualitySkillUsed = null;

    /**
     * Maximum used quantity at an instant T for this resource.
     */
    private double maxQtyUsedTotal = 0.0;

    /**
     * Profile reproduced as intervals of used values on the profile.
     * Ideal profile to resized the workload.
     */
    private ProfileAvailable profile = null;

    /**
     * Profile over the horizon.
     */
    private List<UsedQuantity> listQty = null;

    /**
     * Total length of workload used to plan tasks.
     */
    private long totalLengthCapacity = 0L;

    /**
     * Total length of all interval used .
     */
    private long totalLengthUsedCapacity = 0L;

    /**
     * Quantity used on the profil by all assignments.
     */
    private double qtyUsed = 0.0;

    /**
     * Quantity initialize on the profil.
     */
    private double qtyInitial = 0.0;

    /**
     * Quantity available on the profile during the process horizon.
     */
    private double totalQty = 0.0;

    /**
     * Constructor of ProfileAvailableIndicator.
     * 
     * @param _profile
     *            linked profile
     */
    public ProfileAvailableIndicator(final ProfileAvailable _profile) {
        this.profile = _profile;
        this.listQty = new LinkedList<UsedQuantity>();
        this.qualitySkillUsed = new ProfileQualitySkillUsed();
    }

    /**
     * {@inheritDoc}
     */
    public double getQtyUsed() {
        return this.qtyUsed;
    }

    /**
     * Return the linked profile.
     * 
     * @return the linked profile
     */
    public ProfileAvailable getProfile() {
        return profile;
    }

    /**
     * {@inheritDoc}
     */
    public double getQtyInitial() {
        return this.qtyInitial;
    }

    /**
     * {@inheritDoc}
     */
    public void execute() {
        // Walks the capacity curve and groups consecutive intervals that were consumed (initial
        // quantity differs from remaining) into runs. A run is recorded at the first untouched
        // interval after it, or at the end of the curve. totalLengthCapacity, qtyUsed, qtyInitial, totalLengthUsedCapacity and
        // listQty are never reset, so each extra call adds onto them. Only maxQtyUsedTotal
        // restarts from zero.
        SetIntervalWork list = null;
        IntervalWork intervalWork = null;
        list = profile.getCapacityCurve();
        // This overwrites any value given earlier through setTotalQty.
        totalQty = profile.getTotalQuantity();
        if (list != null) {

            double qi = 0.0;
            double qu = 0.0;
            double qr = 0.0;
            double qtyUsedTotal = 0.0;
            double qtyInitialTotal = 0.0;
            long length = 0L;
            this.maxQtyUsedTotal = 0.0;
            UsedQuantity usedQuantity = null;
            qtyUsedTotal = 0.0;
            qtyInitialTotal = 0.0;
            
            Iterator<IntervalWork> itList = list.iterator();
            while (itList.hasNext()) {
                intervalWork = itList.next();
                if (intervalWork != null) {
                    this.totalLengthCapacity += intervalWork.getLength();
                    qi = intervalWork.getInitialQuantity();
                    qr = intervalWork.getQuantityRemain();

                    // This is an exact double comparison. For example, (initial, remain) pairs
                    // (10,10), (10,4), (8,5), (10,10) form one run with used 9 and initial 18,
                    // closed at the fourth interval.
                    if (qi != qr) {
                        qu = qi - qr;
                        qtyUsedTotal += qu;
                        qtyInitialTotal += qi;
                        length += intervalWork.getLength();

                        qtyUsed += qu;
                        qtyInitial += qi;
                    } else {
                        // Consecutive untouched intervals add nothing. A run whose summed used
                        // quantity is not positive is not recorded, and its totals carry into the
                        // next run.
                        if (qtyUsedTotal > 0.0) {
                            this.maxQtyUsedTotal = Math.max(this.maxQtyUsedTotal, qtyUsedTotal);

                            // The argument order is initial quantity first, then used quantity.
                            usedQuantity = new UsedQuantity(qtyInitialTotal, qtyUsedTotal);
                            usedQuantity.setlength(length);
                            this.totalLengthUsedCapacity += length;
                            this.listQty.add(usedQuantity);

                            qtyUsedTotal = 0.0;
                            qtyInitialTotal = 0.0;
                            length = 0L;
                        }
                    }
                }
            }
            if (qtyUsedTotal > 0.0) {
                this.maxQtyUsedTotal = Math.max(this.maxQtyUsedTotal, qtyUsedTotal);
                usedQuantity = new UsedQuantity(qtyInitialTotal, qtyUsedTotal);
                usedQuantity.setlength(length);
                this.totalLengthUsedCapacity += length;
                this.listQty.add(usedQuantity);
            }
        }
        list = null;
    }

    /**
     * {@inheritDoc}
     */
    public List<UsedQuantity> getListQty() {
        return this.listQty;
    }

    /**
     * {@inheritDoc}
     */
    public double getMaxQtyUsedTotal() {
        return maxQtyUsedTotal;
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalLengthCapacity() {
        return totalLengthCapacity;
    }

    /**
     * {@inheritDoc}
     */
    public long getTotalLengthUsedCapacity() {
        return totalLengthUsedCapacity;
    }

    /**
     * {@inheritDoc}
     */
    public ProfileQualitySkillUsed getQualitySkillUsed() {
        return qualitySkillUsed;
    }

    /**
     * {@inheritDoc}
     */
    public double getTotalQty() {
        return totalQty;
    }

    /**
     * {@inheritDoc}
     */
    public void setTotalQty(final double _qty) {
        this.totalQty = _qty;
    }

    /**
     * {@inheritDoc}
     */
    public int getPercentageUsedQty() {
        int result = 0;
        if (totalQty != 0.0) {
            // The result is truncated toward zero, so used 33 of 200 gives 16. A zero total gives
            // 0, and usage above the total gives more than 100.
            result = (int) ((qtyUsed * 100.0) / totalQty);
        }
        return result;
    }
}

/*
 * Decides whether a run must be undone. It does so when the intervals it produced form a cluster
 * that ends at a gap of at least lagMax while holding no more than percentageLimit percent of
 * totalQty. addInterval collects intervals into a set ordered by CompIntervalAddCapacity, and
 * isUndoNeeded walks that set. The walk grows the last IntervalCluster in listCluster and marks
 * each merged interval in countedInterval, so a later call resumes rather than recounts.
 * restoreValue empties all three collections for reuse, while terminate drops the list and set so
 * addInterval and isUndoNeeded then do nothing.
 */
package com.teldenex.processes.cluster;

import com.teldenex.processes.comparator.interval.CompIntervalAddCapacity;
import com.teldenex.processes.interval.IntervalCapacity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class ClusterAssignment extends AbstractClusterAssignment {

    public ClusterAssignment(double totalQty, long lagMax, double percentageLimit) {
        listCluster = new LinkedList<>();
        sortedInterval = new TreeSet<>(new CompIntervalAddCapacity());
        this.totalQty = totalQty;
        this.lagMax = lagMax;
        this.percentageLimit = percentageLimit;
    }


    /**
     * These defaults disable the check in isUndoNeeded, but the constructor overwrites them,
     * because field initializers run before its body.
     */
    private long lagMax = Long.MAX_VALUE;
    private double percentageLimit = 100;
    private double totalQty = 0;
    private List<IntervalCluster> listCluster = null;
    private NavigableSet<IntervalCapacity> sortedInterval = null;
    /**
     * Membership is by identity: an interval counts as merged only if this very object was merged,
     * whatever its equals method says.
     */
    private final Set<IntervalCapacity> countedInterval = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * This value is kept until a later undo decision overwrites it; restoreValue does not reset
     * it.
     */
    private long newConstraintStartDate = 0;

    @Override
    public void terminate() {
        if (listCluster != null) {
            listCluster.clear();
        }
        listCluster = null;
        if (sortedInterval != null) {
            sortedInterval.clear();
        }
        sortedInterval = null;
    }

    @Override
    public void restoreValue() {
        if (listCluster != null) {
            listCluster.clear();
        }
        if (sortedInterval != null) {
            sortedInterval.clear();
        }
        countedInterval.clear();
    }

    @Override
    public void addInterval(IntervalCapacity newInterval) {
        if (sortedInterval != null) {
            sortedInterval.add(newInterval);
        }
    }

    @Override
    public boolean isUndoNeeded() {
        // The check runs only when both limits differ from their field defaults; with either one
        // at its default the answer is false.
        if ((percentageLimit != 100) && (lagMax != Long.MAX_VALUE)) {
            boolean isUndoNeeded = false;
            int size = 0;
            IntervalCluster currentCluster = null;
            IntervalCapacity interval = null;
            Iterator<IntervalCapacity> iter = null;
            if (sortedInterval != null) {
                iter = sortedInterval.iterator();
                size = listCluster.size();
                // A later call resumes the last cluster, while the first call seeds a cluster from
                // the first interval in the set.
                if (size != 0) {
                    currentCluster = listCluster.get(size - 1);
                } else {
                    if (iter.hasNext()) {
                        interval = iter.next();
                        currentCluster = new IntervalCluster(interval.getBegin(),
                                interval.getEnd(), interval.getQuantity(), this.totalQty);
                        listCluster.add(currentCluster);
                        countedInterval.add(interval);
                    }
                }
                double percentage = 0;
                while (iter.hasNext()) {
                    interval = iter.next();
                    if (countedInterval.contains(interval)) {
                        continue;
                    }
                    // A gap of lagMax or more closes the cluster. Example with totalQty 200,
                    // percentageLimit 30, lagMax 5 and intervals met as [0,10] qty 20, [12,20] qty
                    // 30, [30,40] qty 10: the seed gives 10%, the gap of 2 merges to end 20 at
                    // 25%, and the gap of 10 closes it at 25%. That is within 30, so undo is
                    // needed and the new start is 30.
                    if ((interval.getBegin() != currentCluster.getEnd())
                            && ((interval.getBegin() - currentCluster.getEnd()) >= this.lagMax)) {
                        percentage = currentCluster.getPercentage();
                        if (percentage <= percentageLimit) {
                            isUndoNeeded = true;
                            newConstraintStartDate = interval.getBegin();
                        }
                        break;
                    } else {
                        countedInterval.add(interval);
                        currentCluster.setEnd(interval.getEnd());
                        currentCluster.setQuantity(
                                currentCluster.getQuantity() +
                                        interval.getQuantity());
                        percentage = currentCluster.getPercentage();
                        // Once the cluster passes the limit the walk stops without undo, and later
                        // calls resume this same over-limit cluster.
                        if (percentage > percentageLimit) {
                            break;
                        }
                    }
                }
            }
            return (isUndoNeeded);
        }
        return false;
    }

    @Override
    public long getNewConstraintStartDate() {
        return newConstraintStartDate;
    }

    @Override
    public void setLagMax(long lagMax) {
        this.lagMax = lagMax;
    }

    @Override
    public void setPercentageLimit(double percentageLimit) {
        this.percentageLimit = percentageLimit;
    }

    @Override
    public boolean isCheckConstraintClusterNeeded() {
        return true;
    }


}

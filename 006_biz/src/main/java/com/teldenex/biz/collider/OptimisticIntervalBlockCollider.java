/*
 * Flags reference blocks that push a resource past its capacity on an interval where new blocks
 * are also allocated. Both sets are grouped by resource ID, and each shared resource's blocks are
 * then grouped by exact Interval. For each interval present on both sides, the new quantities are
 * summed first, then reference quantities are added one by one and compared with the capacity
 * curve's total over that interval. Only reference blocks ever land in the result; new blocks only
 * use up capacity.
 */
package com.teldenex.biz.collider;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.unit.volume.Load;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.Interval;

public class OptimisticIntervalBlockCollider implements BlockCollider {

    /**
     * Blocks already allocated; these are the only ones that can be reported.
     */
    private final Set<IntervalBlock> reference;
    private final Set<IntervalBlock> newValues;
    private final ResourceCapacityCurveProvider provider;

    public OptimisticIntervalBlockCollider(Set<IntervalBlock> ref, Set<IntervalBlock> news,
            ResourceCapacityCurveProvider provider) {
        this.reference = ref;
        this.newValues = news;
        this.provider = provider;
    }

    @Override
    public Set<IntervalBlock> getCollisions() {
        // With either side empty no resource can be shared, so the grouping work is skipped.
        if (reference.isEmpty() || newValues.isEmpty())
            return new HashSet<>();

        Multimap<String, IntervalBlock> internals = createResourceBlocks(reference);
        Multimap<String, IntervalBlock> externals = createResourceBlocks(newValues);
        Set<IntervalBlock> collisions = new HashSet<>();
        // Resources found on only one side are ignored.
        for (String resourceID : internals.keySet()) {
            if (externals.containsKey(resourceID)) {
                collisions.addAll(getResourceCollisions(resourceID, internals.get(resourceID), externals.get(resourceID)));
            }
        }
        return collisions;
    }

    private Multimap<String, IntervalBlock> createResourceBlocks(Set<IntervalBlock> blocks) {
        Multimap<String, IntervalBlock> mumap = HashMultimap.create();
        for (IntervalBlock block : blocks) {
            mumap.put(block.getResourceID(), block);
        }
        return mumap;
    }

    private Multimap<Interval, IntervalBlock> createIntervalBlocks(Collection<IntervalBlock> blocks) {
        Multimap<Interval, IntervalBlock> mumap = HashMultimap.create();
        for (IntervalBlock block : blocks) {
            mumap.put(block.getInterval(), block);
        }
        return mumap;
    }

    private Set<IntervalBlock> getResourceCollisions(String resourceID, Collection<IntervalBlock> internals,
            Collection<IntervalBlock> externals) {
        Multimap<Interval, IntervalBlock> ref = createIntervalBlocks(internals);
        Multimap<Interval, IntervalBlock> ext = createIntervalBlocks(externals);

        // One curve lookup per shared resource serves all of its intervals.
        CapacityCurve curve = provider.getCapacityCurve(resourceID);

        Set<IntervalBlock> collisions = new HashSet<>();
        for (Interval interval : ref.keySet()) {
            // Intervals must be equal, not merely overlapping, to be compared.
            if (ext.containsKey(interval))
                collisions.addAll(getIntervalCollisions(interval, curve, ref.get(interval), ext.get(interval)));
        }
        return collisions;
    }

    private Set<IntervalBlock> getIntervalCollisions(Interval interval, CapacityCurve resourceCapacityCurve,
            Collection<IntervalBlock> internals, Collection<IntervalBlock> externals) {
        Set<IntervalBlock> collisions = new HashSet<>();
        long limitQuantity = resourceCapacityCurve.subCurve(interval).sum().getVolume();

        long total = 0;
        for (IntervalBlock block : externals) {
            total += block.getQuantity();
        }

        // Example: limit 10 and new quantities 4 and 3 give 7; reference blocks of 2 then 5 give
        // 9, which is kept, then 14, which is flagged. Once the limit is passed, every later
        // reference block is flagged too, and which blocks those are follows the collection's
        // iteration order.
        for (IntervalBlock block : internals) {
            total += block.getQuantity();
            if (total > limitQuantity)
                collisions.add(block);
        }
        return collisions;
    }
}

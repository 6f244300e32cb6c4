package com.teldenex.biz.collider;

import java.util.Set;

/**
 * Only public interface to construct a BlockCollider.<br>
 * Two methods for constructing either an OPTIMISTIC or PESSIMISTIC BlockCollider
 */
public class BlockColliderFactory {

    /**
     * Return a PESSIMISTIC BlockCollider
     */
    public static BlockCollider createBlockCollider(Set<IntervalBlock> prevAllocs, Set<IntervalBlock> newAllocs) {
        // Without a curve provider only resource and interval can be compared, so this overload
        // returns the capacity-free pessimistic collider.
        return new PessimisticBlockCollider(prevAllocs, newAllocs);
    }

    /**
     * Return a OPTIMISTIC BlockCollider
     */
    public static BlockCollider createBlockCollider(Set<IntervalBlock> prevAllocs, Set<IntervalBlock> newAllocs,
            ResourceCapacityCurveProvider curve) {
        // The provider supplies each resource's capacity curve, which the optimistic collider
        // compares summed quantities against.
        return new OptimisticIntervalBlockCollider(prevAllocs, newAllocs, curve);
    }
}

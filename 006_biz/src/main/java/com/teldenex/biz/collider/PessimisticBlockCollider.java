/*
 * Reports reference blocks that share both resource ID and interval with some new block, ignoring
 * quantities and capacity. Each block is wrapped so that equality compares only those two fields.
 * The reference wrappers are filtered with retainAll against the new ones, and the remaining
 * wrappers are unwrapped into the result set.
 */
package com.teldenex.biz.collider;

import com.teldenex.commons.check.Check;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PESSIMISTIC implementation, returns a set of collisions between two sets of IntervalResourceBlock.<br>
 * Does not care about the capacity of a resource, just computes the intersection between the two sets.
 */
class PessimisticBlockCollider implements BlockCollider {

    private final Set<IntervalBlock> reference;

    private final Set<IntervalBlock> newValues;

    PessimisticBlockCollider(Set<IntervalBlock> ref, Set<IntervalBlock> news) {
        this.reference = ref;
        this.newValues = news;
    }

    @Override
    public Set<IntervalBlock> getCollisions() {
        Set<IntervalBlock> collisions = new HashSet<>();
        Collection<BlockWrapper> newColl = createWrappers(newValues);
        Collection<BlockWrapper> refColl = createWrappers(reference);
        // retainAll on a list tests each reference wrapper with equals against the new wrappers,
        // so a reference block is kept when any new block has the same resource and interval; new
        // blocks themselves are never returned.
        refColl.retainAll(newColl);

        for (BlockWrapper bw : refColl)
            collisions.add(bw.getBlock());

        return collisions;
    }

    private Collection<BlockWrapper> createWrappers(Set<IntervalBlock> coll) {
        // A list, not a set, keeps every wrapper even when two blocks count as equal.
        List<BlockWrapper> set = new ArrayList<>(coll.size());
        for (IntervalBlock block : coll)
            set.add(new IntervalResourceWrapper(block));

        return set;
    }

    /**
     * Utility class to override equals and have blocks with same resource and interval considered equals
     */
    private static class IntervalResourceWrapper extends BlockWrapper {

        private final IntervalBlock block;

        IntervalResourceWrapper(IntervalBlock block) {
            this.block = block;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IntervalResourceWrapper))
                return false;
            IntervalBlock ib2 = ((IntervalResourceWrapper) o).block;
            // Equality rests on interval and resource ID only; quantity plays no part.
            if (Check.equals(block.getInterval(), ib2.getInterval()) && Check.equals(block.getResourceID(), ib2.getResourceID()))
                return true;
            return false;
        }

        @Override
        public int hashCode() {
            return block.hashCode();
        }

        @Override
        IntervalBlock getBlock() {
            return block;
        }

        @Override
        public String toString() {
            return new StringBuilder("Block : ").append(block.getResourceID()).append(" on ").append(block.getInterval()).toString();
        }
    }
}

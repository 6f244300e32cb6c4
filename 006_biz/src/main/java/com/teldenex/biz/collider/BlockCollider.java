package com.teldenex.biz.collider;

import java.util.Set;

/**
 * Computes the IntervalResourceBlock that are in collision, according to a chosen strategy.
 */
public interface BlockCollider {

    /**
     * @return the intervalBlock that collide, according to the provided strategy.
     */
    Set<IntervalBlock> getCollisions();

}

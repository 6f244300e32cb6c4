package com.teldenex.biz.collider;

import org.joda.time.Interval;

/**
 * Colliders key hash maps on resource ID and interval, so neither should change during a collision
 * check.
 */
public interface IntervalBlock {

    /**
     * @return the ID of the resource allocated.
     */
    String getResourceID();

    /**
     * @return the quantity extracted from the curve from the associated interval.
     */
    long getQuantity();

    /**
     * @return the interval on which the quantity is allocated.
     */
    Interval getInterval();
}

package com.teldenex.biz.collider;

/**
 * Utility class to wrap the IntervalBlockS into a structure in pessimistic collisions computation.
 */
abstract class BlockWrapper {

    /**
     * @return the wrapped block.
     */
    abstract IntervalBlock getBlock();
}

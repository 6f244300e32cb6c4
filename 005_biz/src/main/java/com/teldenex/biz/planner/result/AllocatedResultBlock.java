package com.teldenex.biz.planner.result;

/**
 * Defines an allocated result block. Defines a block of capacity used by a task unit.
 */
public interface AllocatedResultBlock extends ResultBlock {

}

package com.teldenex.biz.planner.result;

/**
 * Defines a block of capacity used by a task unit.
 */
public interface ResultBlock {

}

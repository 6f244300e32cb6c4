package com.teldenex.biz.planner.result;

/**
 * Defines an achieved result block. Defines a block of capacity used by a task unit.
 */
public interface AchievedResultBlock extends ResultBlock {

}

package com.teldenex.biz.planner.result;

/**
 * Defines an achieved result block. Defines a block of capacity used by a task unit.
 */
class AchievedResultBlockImpl extends ResultBlockImpl implements AchievedResultBlock {

}

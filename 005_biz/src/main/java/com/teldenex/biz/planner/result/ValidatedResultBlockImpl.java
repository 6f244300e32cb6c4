package com.teldenex.biz.planner.result;

/**
 * Defines a validated result block. Defines a block of capacity used by a task unit.
 */
class ValidatedResultBlockImpl extends ResultBlockImpl implements ValidatedResultBlock {

}

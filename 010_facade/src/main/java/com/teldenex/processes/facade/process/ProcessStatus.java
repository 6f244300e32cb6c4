/*
 * Lists the outcomes a planner run can return, each tagged with a severity. Callers can tell
 * errors from warnings and information by calling getType rather than by matching names.
 */
package com.teldenex.processes.facade.process;

import com.teldenex.processes.facade.other.TypeStatus;

/**
 * list of all planner status errors
 */
public enum ProcessStatus {

	/**
	 * Four constants carry WARN: this one, whose name ends in ERROR, and three whose names start
	 * with ERR_. Severity comes from getType, not from the name.
	 */
	GLOBAL_CHECK_ERROR(TypeStatus.WARN),
	ALLOCATION_COMPLETED(TypeStatus.INFO),
	ERR_ALLOCATION(TypeStatus.ERROR),
	PLANNER_COMPLETED(TypeStatus.INFO),
	ERR_DATA_PLANER(TypeStatus.ERROR),
	ERR_DATA_PLANER_TYPE_SCHEME(TypeStatus.ERROR),
	ERR_DATA_PLANER_GRANULARITY(TypeStatus.ERROR),
	ERR_DATA_PLANER_PRIORITY(TypeStatus.ERROR),
	PROFILE_COMPLETED(TypeStatus.INFO),
	ERR_PROFILE(TypeStatus.ERROR),
	ERR_PROFILE_NO_SKILL(TypeStatus.ERROR),
	ERR_PROFILE_NO_CAPACITY_CURVE(TypeStatus.ERROR),
	ERR_PROFILE_PROFILE_NULL(TypeStatus.ERROR),
	ERR_PROFILE_LIST_PROFILE(TypeStatus.ERROR),
	ERR_PROFILE_NO_PROFILE(TypeStatus.ERROR),
	ERR_PROFILE_REQUIRED_PROFILE(TypeStatus.ERROR),
	ERR_PROFILE_SUBST_PROFILE_NULL(TypeStatus.ERROR),
	COEFFICIENT_COMPLETED(TypeStatus.INFO),
	ERR_COEFFICIENT(TypeStatus.ERROR),
	MARGIN_COMPLETED(TypeStatus.INFO),
	ERR_CALCULATE_MARGIN(TypeStatus.ERROR),
	ERR_MARGIN_CREATE_GRAPH(TypeStatus.ERROR),
	ERR_CHECK_MARGIN(TypeStatus.WARN),
	ERR_MARGIN_DATES_PROJECT(TypeStatus.ERROR),
	ERR_MARGIN_DATES_0(TypeStatus.WARN),
	ERR_MARGIN_CYCLE_TASK(TypeStatus.ERROR),
	ERR_MARGIN_TASK_LINK(TypeStatus.ERROR),
	TASK_COMPLETED(TypeStatus.INFO),
	ERR_DATA_TASK_NO_TASK(TypeStatus.ERROR),
	ERR_DATA_TASK(TypeStatus.ERROR),
	ERR_DATA_TASK_NULL(TypeStatus.ERROR),
	ERR_DATA_TASK_NO_SCHEDULE(TypeStatus.ERROR),
	ERR_DATA_TASK_SCHEDULE_INTRVL_NULL(TypeStatus.WARN),	
	SKILL_COMPLETED(TypeStatus.INFO),
	ERR_SKILL(TypeStatus.ERROR),
	/**
	 * A generic error code, separate from the TypeStatus.ERROR severity it carries.
	 */
	ERROR(TypeStatus.ERROR),
	ERR_DATES_PROJECT(TypeStatus.ERROR),
	NONE(TypeStatus.INFO),
	NO_MORE_COMBINATION(TypeStatus.INFO);

	/**
	 * The INFO default is always replaced, because the only constructor assigns the given type.
	 */
	private TypeStatus type = TypeStatus.INFO;

	ProcessStatus(TypeStatus type) {
		this.type = type;
	}

	public TypeStatus getType() {
		return type;
	}


	/** Return the name of an element of this enum */
	public String getName() {
		// Same as toString, which gives the declared constant name here, for example "ERR_SKILL".
		return this.toString();
	}


}  // end of ProcessStatus enum

/*
 * Maps each profile or task priority criterion to a sort direction by comparing enum values one
 * after another. A value not tested, and null, falls through to ASC. Only QUANTITY and
 * QUANTITY_ALLOCATED among profile criteria, and IN_PROGRESS, PROCESSING_TIME_STATIC_REVERSE and
 * LINK_CONSTRAINT among task criteria, give DESC.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.task.PriorityTaskType;

public final class ToolKitDirection {

	/**
	 * Every explicitly tested profile criterion except the two quantity ones returns ASC, the same
	 * as the fallback.
	 */
	public static IDirection getDirectionProfile(
			PriorityProfileType priority) {

		if (priority == PriorityProfileType.FAVOUR_LEVEL) {
			return IDirection.ASC;
		}
		if (priority == PriorityProfileType.INCLUSION_LEVEL) {
			return IDirection.ASC;
		}
		if (priority == PriorityProfileType.NECESSARY_PROFILE) {
			return IDirection.ASC;
		}

		// The two quantity criteria are the only DESC results for profiles.
		if (priority == PriorityProfileType.QUANTITY) {
			return IDirection.DESC;
		}

		if (priority == PriorityProfileType.QUANTITY_ALLOCATED) {
			return IDirection.DESC;
		}

		if (priority == PriorityProfileType.RESOURCE) {
			return IDirection.ASC;
		}
		if (priority == PriorityProfileType.RISK) {
			return IDirection.ASC;
		}
		if (priority == PriorityProfileType.SHORT_NAME) {
			return IDirection.ASC;
		}
		if (priority == PriorityProfileType.SKILL_LEVEL) {
			return IDirection.ASC;
		}



		// Reached for any other PriorityProfileType and for null, because == on null matches no
		// branch.
		return IDirection.ASC;
	}

	/**
	 * Covers each criterion used by FactoryPriorityTaskMultiStandard and ToolKitPriority.
	 */
	public static IDirection getDirectionTask(
			PriorityTaskType priority) {

		if (priority == PriorityTaskType.USER) {
			return IDirection.ASC;
		}
		// IN_PROGRESS is DESC, unlike USER and the date and margin criteria around it.
		if (priority == PriorityTaskType.IN_PROGRESS) {
			return IDirection.DESC;
		}
		if (priority == PriorityTaskType.EARLIEST_START_DATE_DYN) {
			return IDirection.ASC;
		}

		if (priority == PriorityTaskType.MARGIN_TOTAL_DYN) {
			return IDirection.ASC;
		}

		if (priority == PriorityTaskType.SHORT_NAME) {
			return IDirection.ASC;
		}

		if (priority == PriorityTaskType.PROCESSING_TIME_STATIC) {
			return IDirection.ASC;
		}
		// The reverse variant gives the opposite of PROCESSING_TIME_STATIC (ASC).
		if (priority == PriorityTaskType.PROCESSING_TIME_STATIC_REVERSE) {
			return IDirection.DESC;
		}

		if (priority == PriorityTaskType.DATE_PROJECT_GOAL) {
			return IDirection.ASC;
		}
		if (priority == PriorityTaskType.DATE_TASK_GOAL) {
			return IDirection.ASC;
		}
		if (priority == PriorityTaskType.MARGIN_PROJECT_GOAL) {
			return IDirection.ASC;
		}
		if (priority == PriorityTaskType.MARGIN_TASK_GOAL) {
			return IDirection.ASC;
		}
		if (priority == PriorityTaskType.CALCULATED) {
			return IDirection.ASC;
		}

		// Of the obligatory pair, LINK_CONSTRAINT is DESC and TYPE_TASK is ASC.
		if (priority == PriorityTaskType.LINK_CONSTRAINT) {
			return IDirection.DESC;
		}
		if (priority == PriorityTaskType.TYPE_TASK) {
			return IDirection.ASC;
		}

		// Fallback for other values and for null.
		return IDirection.ASC;
	}
}

/*
 * Builds ordered lists of task priority criteria (PriorityTaskType) for several scheduling
 * strategies. Every list starts with the obligatory pair from
 * ToolKitPriority.getTaskTypePriorityObligatory, LINK_CONSTRAINT then TYPE_TASK, and ends with
 * SHORT_NAME; only the criteria in between and their order differ. Each call returns a new
 * LinkedList, so a caller can change its list without affecting later calls.
 * ToolKitDirection.getDirectionTask gives an ascending or descending direction for each of these
 * entries.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.facade.task.PriorityTaskType;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds no state, so the methods can be called in any order and any number of times.
 */
public class FactoryPriorityTaskMultiStandard {

	/**
	 * Result, eight entries: LINK_CONSTRAINT, TYPE_TASK, USER, IN_PROGRESS,
	 * EARLIEST_START_DATE_DYN, MARGIN_TOTAL_DYN, PROCESSING_TIME_STATIC, SHORT_NAME.
	 */
	public List<PriorityTaskType> getListPriorityEarliest() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		// The obligatory pair is added first so that it always comes before the strategy's own
		// criteria.
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.USER;
		listPriority.add(priority);

		priority = PriorityTaskType.IN_PROGRESS;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TOTAL_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.PROCESSING_TIME_STATIC;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

	/**
	 * Same eight entries as getListPriorityEarliest, except that MARGIN_TOTAL_DYN comes before
	 * EARLIEST_START_DATE_DYN.
	 */
	public List<PriorityTaskType> getListPriorityMargin() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.USER;
		listPriority.add(priority);

		priority = PriorityTaskType.IN_PROGRESS;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TOTAL_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.PROCESSING_TIME_STATIC;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

	/**
	 * The four goal criteria (project date, task date, project margin, task margin) come right
	 * after the obligatory pair and ahead of USER; this list has no IN_PROGRESS or
	 * MARGIN_TOTAL_DYN, so it has ten entries.
	 */
	public List<PriorityTaskType> getListPriorityGoal() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.DATE_PROJECT_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.DATE_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_PROJECT_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.USER;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.PROCESSING_TIME_STATIC;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

	/**
	 * PROCESSING_TIME_STATIC leads the strategy criteria, and getDirectionTask maps it to ASC;
	 * USER and IN_PROGRESS are absent.
	 */
	public List<PriorityTaskType> getListPrioritySmallTask() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.PROCESSING_TIME_STATIC;
		listPriority.add(priority);

		priority = PriorityTaskType.DATE_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TOTAL_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

	/**
	 * Same layout as getListPrioritySmallTask, but with PROCESSING_TIME_STATIC_REVERSE, which
	 * getDirectionTask maps to DESC instead of ASC.
	 */
	public List<PriorityTaskType> getListPriorityBigTask() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.PROCESSING_TIME_STATIC_REVERSE;
		listPriority.add(priority);

		priority = PriorityTaskType.DATE_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TOTAL_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

	/**
	 * CALCULATED leads the strategy criteria, followed by the task goal criteria,
	 * EARLIEST_START_DATE_DYN and PROCESSING_TIME_STATIC.
	 */
	public List<PriorityTaskType> getListPriorityFavorProject() {
		final List<PriorityTaskType> listPriority = new LinkedList<PriorityTaskType>();

		PriorityTaskType priority = null;
		listPriority.addAll(ToolKitPriority.getTaskTypePriorityObligatory());

		priority = PriorityTaskType.CALCULATED;
		listPriority.add(priority);

		priority = PriorityTaskType.DATE_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.MARGIN_TASK_GOAL;
		listPriority.add(priority);

		priority = PriorityTaskType.EARLIEST_START_DATE_DYN;
		listPriority.add(priority);

		priority = PriorityTaskType.PROCESSING_TIME_STATIC;
		listPriority.add(priority);

		priority = PriorityTaskType.SHORT_NAME;
		listPriority.add(priority);

		return listPriority;
	}

}

/*
 * Builds ordered lists of task priority objects for the planner. Every list begins with the
 * obligatory priorities from ToolKitPriority. getListPriorityTask then appends one object per
 * client priority type, each signed 1 or -1 by the client's direction for that type, while the
 * other two builders append a single fixed priority. Converting a CALCULATED entry also sets the
 * allocator's calculate-priority flag, so the allocator passed in changes as a side effect.
 */
package com.teldenex.processes.factory.priority;

import com.teldenex.processes.allocator.main.AbstractAllocator;
import com.teldenex.processes.direction.AbstractDirection;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.priority.task.AbstractPriorityTask;
import com.teldenex.processes.priority.task.PriorityCalculated;
import com.teldenex.processes.priority.task.PriorityDateProjectGoal;
import com.teldenex.processes.priority.task.PriorityDateTaskGoal;
import com.teldenex.processes.priority.task.PriorityDelay;
import com.teldenex.processes.priority.task.PriorityEarliestEndDate;
import com.teldenex.processes.priority.task.PriorityEarliestStartDate;
import com.teldenex.processes.priority.task.PriorityInProgress;
import com.teldenex.processes.priority.task.PriorityLatestEndDate;
import com.teldenex.processes.priority.task.PriorityLatestStartDate;
import com.teldenex.processes.priority.task.PriorityLinkConstraint;
import com.teldenex.processes.priority.task.PriorityMargin;
import com.teldenex.processes.priority.task.PriorityMarginProjectGoal;
import com.teldenex.processes.priority.task.PriorityMarginTaskGoal;
import com.teldenex.processes.priority.task.PriorityPredecessor;
import com.teldenex.processes.priority.task.PriorityProcessingTime;
import com.teldenex.processes.priority.task.PriorityProfileNecessaryCount;
import com.teldenex.processes.priority.task.PriorityShortName;
import com.teldenex.processes.priority.task.PrioritySuccessor;
import com.teldenex.processes.priority.task.PriorityTopological;
import com.teldenex.processes.priority.task.PriorityTotalLoad;
import com.teldenex.processes.priority.task.PriorityTypeTask;
import com.teldenex.processes.priority.task.PriorityUser;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields, so a new instance per use behaves the same as a shared one.
 */
public class FactoryPriorityTask {

	public FactoryPriorityTask() {
		super();
	}

	/**
	 * get List of Task Priority
	 * 
	 * @param client
	 *            client of schedule
	 * @param priorityClientList
	 *            list of priority
	 * @param allocator
	 *            allocator
	 * @return List of Task Priority
	 */
	public List<AbstractPriorityTask> getListPriorityTask(
			final ISchedulerProcess client,
			final List<PriorityTaskType> priorityClientList,
			final AbstractAllocator allocator) {
		PriorityTaskType typePriority = PriorityTaskType.LINK_CONSTRAINT;
		// Holds the object built for the current entry; every branch below reassigns it, so no
		// value carries over between entries.
		AbstractPriorityTask priority = null;
		List<AbstractPriorityTask> listPriorityObligatory = null;

		final List<AbstractPriorityTask> priorityList = new LinkedList<AbstractPriorityTask>();

		// The obligatory priorities always come first in the result; with a null client list they
		// are the whole result.
		listPriorityObligatory = ToolKitPriority.getTaskPriorityObligatory();
		priorityList.addAll(listPriorityObligatory);

		if (priorityClientList != null) {
			for (final PriorityTaskType priorityClient : priorityClientList) {
				typePriority = priorityClient;

				// TYPE_TASK and LINK_CONSTRAINT entries in the client list are skipped, so neither
				// adds an object here.
				if (typePriority == PriorityTaskType.TYPE_TASK) {
					continue;
				}
				if (typePriority == PriorityTaskType.LINK_CONSTRAINT) {
					continue;
				}

				// ----------------------Choose priority

				if (typePriority == PriorityTaskType.EARLIEST_START_DATE_DYN) {
					priority = new PriorityEarliestStartDate();

				} else if (typePriority == PriorityTaskType.EARLIEST_END_DATE_DYN) {
					priority = new PriorityEarliestEndDate();

				} else if (typePriority == PriorityTaskType.MARGIN_TOTAL_DYN) {
					priority = new PriorityMargin();

				} else if (typePriority == PriorityTaskType.LATEST_START_DATE_DYN) {
					priority = new PriorityLatestStartDate();

				} else if (typePriority == PriorityTaskType.LATEST_END_DATE_DYN) {
					priority = new PriorityLatestEndDate();

				} else if (typePriority == PriorityTaskType.PROFILE_NECESSARY_COUNT_STATIC) {
					priority = new PriorityProfileNecessaryCount();

				} else if (typePriority == PriorityTaskType.SHORT_NAME) {
					priority = new PriorityShortName();

				} else if (typePriority == PriorityTaskType.PROCESSING_TIME_STATIC) {
					// Both processing-time types build a PriorityProcessingTime; they differ only
					// through the direction the client returns for each type.
					priority = new PriorityProcessingTime();
				} else if (typePriority == PriorityTaskType.PROCESSING_TIME_STATIC_REVERSE) {

					priority = new PriorityProcessingTime();
				} else if (typePriority == PriorityTaskType.TOTAL_LOAD_STATIC) {
					priority = new PriorityTotalLoad();
				} else if (typePriority == PriorityTaskType.CALCULATED) {
					// A CALCULATED entry also sets the allocator flag: true when the client has no
					// project favour, false otherwise.
					priority = new PriorityCalculated();

					if (client.getProjectFavour() == null) {
						allocator.setCalculatePriority(true);
					} else {
						allocator.setCalculatePriority(false);
					}

				} else if (typePriority == PriorityTaskType.USER) {
					priority = new PriorityUser();
				} else if (typePriority == PriorityTaskType.DELAY) {
					priority = new PriorityDelay();
				} else if (typePriority == PriorityTaskType.PREDECESSOR) {
					priority = new PriorityPredecessor();
				} else if (typePriority == PriorityTaskType.SUCCESSOR) {
					priority = new PrioritySuccessor();
				} else if (typePriority == PriorityTaskType.IN_PROGRESS) {
					priority = new PriorityInProgress();
				} else if (typePriority == PriorityTaskType.TOPOLOGICAL) {
					priority = new PriorityTopological();
				} else if (typePriority == PriorityTaskType.DATE_TASK_GOAL) {
					priority = new PriorityDateTaskGoal();
				} else if (typePriority == PriorityTaskType.DATE_PROJECT_GOAL) {
					priority = new PriorityDateProjectGoal();
				} else if (typePriority == PriorityTaskType.MARGIN_PROJECT_GOAL) {
					priority = new PriorityMarginProjectGoal();
				} else if (typePriority == PriorityTaskType.MARGIN_TASK_GOAL) {
					priority = new PriorityMarginTaskGoal();
				} else if (typePriority == PriorityTaskType.LINK_CONSTRAINT) {
					priority = new PriorityLinkConstraint();
				}else if (typePriority == PriorityTaskType.TYPE_TASK) {
					priority = new PriorityTypeTask();
				}

				else {
					// Any type not listed above falls back to an earliest-start-date priority
					// rather than being dropped.
					priority = new PriorityEarliestStartDate();
				}

				// priorites
				if (client.getPriorityTaskDirectionUse(priorityClient) == IDirection.ASC) {
					// ASC gives 1 and anything else gives -1. For example, the client list
					// [MARGIN_TOTAL_DYN ASC, DELAY DESC] appends a PriorityMargin with 1 and then
					// a PriorityDelay with -1 after the obligatory entries.
					priority.setDirectionValue(1);

				} else {
					priority.setDirectionValue(-1);

				}
				// Duplicates are kept, one new object per entry.
				priorityList.add(priority);
			}
			// The obligatory priorities followed by the converted client entries in client order.
			return priorityList;
		}

		return priorityList;
	}

	/**
	 * Fixed list: the obligatory priorities, then short name ascending.
	 */
	public List<AbstractPriorityTask> getListPriorityTaskPerfect() {
		AbstractPriorityTask priority = null;
		List<AbstractPriorityTask> listPriorityObligatory = null;

		final List<AbstractPriorityTask> priorityList = new LinkedList<AbstractPriorityTask>();

		listPriorityObligatory = ToolKitPriority.getTaskPriorityObligatory();
		priorityList.addAll(listPriorityObligatory);

		priority = new PriorityShortName();
		priority.setDirectionValue(1);
		priorityList.add(priority);

		return priorityList;
	}

	/**
	 * Fixed list: the obligatory priorities, then a topological priority whose sign follows the
	 * direction. Only a direction value of exactly 1 gives 1; anything else, such as -1, gives -1.
	 */
	public List<AbstractPriorityTask> getListPriorityTaskMargin(
			final AbstractDirection direction) {
		AbstractPriorityTask priority = null;
		List<AbstractPriorityTask> listPriorityObligatory = null;

		final List<AbstractPriorityTask> priorityList = new LinkedList<AbstractPriorityTask>();

		listPriorityObligatory = ToolKitPriority.getTaskPriorityObligatory();
		priorityList.addAll(listPriorityObligatory);

		priority = new PriorityTopological();
		if (direction.getDirection() == 1) {

			priority.setDirectionValue(1);
		} else {

			priority.setDirectionValue(-1);
		}
		priorityList.add(priority);

		return priorityList;
	}

}

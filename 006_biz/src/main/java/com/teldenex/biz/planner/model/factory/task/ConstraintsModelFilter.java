package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.tree.Tree;
import com.teldenex.commons.ToolKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Model filter evicting tasks whose date constraints, taken along the path
 * from the root, cannot fit into the scheduling interval.
 *
 */
public class ConstraintsModelFilter implements ModelFilter<ITask, TaskEviction> {

	public ConstraintsModelFilter() {
		super();
	}

	@Override
	public Map<ITask, TaskEviction> filterModel(UsableInputModel input, List<ITask> elements) {
		Map<ITask, TaskEviction> map = new HashMap<ITask, TaskEviction>();

		boolean useGoals = input.getDriver().isUseGoalForMargin();

		for (ITask task : elements) {
			// Constraints of every task on the path from the root apply, so an ancestor's late
			// start can evict its descendants.
			List<ITask> pathToRoot = Tree.TASK.getPathFromRoot(task);

			// get the latest earliest start date from the root element to here
			DateTime earliestStartDate = getMinStartDate(pathToRoot);

			if (earliestStartDate != null && earliestStartDate.isAfter(input.getSchedulingInterval().getEnd())) {
				map.put(task, TaskEviction.START_DATE_CONSTRAINT);
			}

			// get the maximum end date (for latest end date and possibly goal
			// end)
			DateTime targetEnd = getMaxEndDate(pathToRoot, useGoals);

			// Checked after the start test, so a task failing both ends up with
			// END_DATE_CONSTRAINT.
			if (targetEnd != null && targetEnd.isBefore(input.getSchedulingInterval().getStart())) {
				map.put(task, TaskEviction.END_DATE_CONSTRAINT);
			}
		}
		return map;
	}

	/**
	 * return the latest earliest start date from the list of tasks given
	 *
	 * @param list
	 *            of tasks
	 * @return the latest start date (or null if none)
	 */
	private DateTime getMinStartDate(List<ITask> list) {
		DateTime date = null;
		for (ITask task : list) {
			date = ToolKit.max(date, task.getEarliestStartDate());
		}
		return date;
	}

	/**
	 * return the maximum end date from the list of tasks given
	 *
	 * @param list
	 *            of tasks
	 * @param useGoals
	 *            true to consider goal end
	 * @return the max end date (or null if none)
	 */
	private DateTime getMaxEndDate(List<ITask> list, boolean useGoals) {
		DateTime date = null;
		for (ITask task : list) {
			// The latest of the latest end dates on the path counts as the end bound, and target end
			// dates join in when goals are used. Ends at day 1 and day 5 yield day 5.
			date = ToolKit.max(date, task.getLatestEndDate());

			if (useGoals && task.getTargetEndDate() != null) {
				date = ToolKit.max(date, task.getTargetEndDate().toDateTime());
			}
		}
		return date;
	}

}

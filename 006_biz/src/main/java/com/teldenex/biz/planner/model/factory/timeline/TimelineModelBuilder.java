/*
 * Copies date limits from the task tree onto scheduling activities. For each input task, it finds
 * the matching activity in the scheduling model. A unique task is found by its own id; a container
 * is found by the ids of its start and end points. It then walks the path from the root to that
 * task and turns each earliest start, latest end and target end date it meets into a constraint.
 * Tasks of any other kind are skipped.
 */
package com.teldenex.biz.planner.model.factory.timeline;

import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.tree.Tree;

import java.util.List;

public class TimelineModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		for (ITask task : input.getTasks()) {
			if (task instanceof IUniqueTask) {
				Activity activity = model.getActivity(new ObjectID<>(task));
				this.addConstraints((IUniqueTask) task, activity);
			}
			else if (task instanceof ITaskContainer) {
				// A container has no single activity. Its start and end points are separate
				// activities, keyed by FictitiousTaskID with the START or END position.
				Activity startActivity = model.getActivity(new FictitiousTaskID((ITaskContainer) task, VirtualTaskPosition.START));
				Activity endActivity = model.getActivity(new FictitiousTaskID((ITaskContainer) task, VirtualTaskPosition.END));
				this.addConstraints((ITaskContainer) task, startActivity, endActivity);
			}
		}
	}

	private void addConstraints(IUniqueTask task, Activity activity) {
		// Dates set on nodes higher in the tree also constrain this task. Each non-null date on
		// each node adds its own constraint. The label names this task, not the node that set the
		// date, so a root and a parent that both have a start date add two constraints with the
		// same label.
		List<ITask> pathFromRoot = Tree.TASK.getPathFromRoot(task);
		for (ITask t : pathFromRoot) {
			if (t.getEarliestStartDate() != null) {
				activity.getPlanningData().addStartDateConstraint("Start date constraint from " + task.getName(), t.getEarliestStartDate());
			}
			if (t.getLatestEndDate() != null) {
				activity.getPlanningData().addEndDateConstraint("End date constraint from " + task.getName(), t.getLatestEndDate());
			}
			if (t.getTargetEndDate() != null) {
				activity.getPlanningData().addGoalConstraint("Goal constraint from " + task.getName(), t.getTargetEndDate());
			}
		}
	}

	private void addConstraints(ITaskContainer task, Activity startActivity, Activity endActivity) {
		List<ITask> pathFromRoot = Tree.TASK.getPathFromRoot(task);
		for (ITask t : pathFromRoot) {
			// Start limits go only to the start activity, while end and goal limits go only to the
			// end activity. The container's span is bounded by its two virtual points.
			if (t.getEarliestStartDate() != null) {
				startActivity.getPlanningData().addStartDateConstraint("Start date constraint from " + task.getName(), t.getEarliestStartDate());
			}
			if (t.getLatestEndDate() != null) {
				endActivity.getPlanningData().addEndDateConstraint("End date constraint from " + task.getName(), t.getLatestEndDate());
			}
			if (t.getTargetEndDate() != null) {
				endActivity.getPlanningData().addGoalConstraint("Goal constraint from " + task.getName(), t.getTargetEndDate());
			}
		}
	}

}

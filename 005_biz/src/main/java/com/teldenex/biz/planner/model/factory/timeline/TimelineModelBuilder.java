/*
 * Turns each task's date settings, and those of every task on its path from the tree root, into
 * start, end and goal constraints on the task's scheduling activities. A unique task has one
 * activity, found by its ObjectID, and that activity takes all three kinds of constraint. A
 * container has a START and an END activity, found by FictitiousTaskID. Its start date constraints
 * go on the START activity, and its end and goal constraints go on the END activity. Tasks that
 * are neither unique tasks nor containers get no constraints.
 */
package com.teldenex.biz.planner.model.factory.timeline;

import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.tree.Tree;

import java.util.List;

public class TimelineModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		// Each task is expected to already have its activities in the model, because the builder
		// only looks them up and never creates them.
		for (ModelTask task : input.getTasks()) {
			if (task instanceof ModelUniqueTask) {
				Activity activity = model.getActivity(new ObjectID<>(task));
				addConstraints((ModelUniqueTask) task, activity);
			} else if (task instanceof ModelTaskContainer) {
				Activity startActivity = model.getActivity(new FictitiousTaskID((ModelTaskContainer) task,
						VirtualTaskPosition.START));
				Activity endActivity = model.getActivity(new FictitiousTaskID((ModelTaskContainer) task,
						VirtualTaskPosition.END));
				addConstraints((ModelTaskContainer) task, startActivity, endActivity);
			}
		}

	}

	private void addConstraints(ModelUniqueTask task, Activity activity) {
		// A task inherits the date limits of every task on this path, so a date set on one
		// ancestor constrains all of its descendants.
		List<ModelTask> pathFromRoot = Tree.TASK.getPathFromRoot(task);
		for (ModelTask t : pathFromRoot) {
			// Each date is optional, and a null date adds no constraint.
			if (t.getEarliestStartDate() != null) {
				activity.getPlanningData().addStartDateConstraint("Start date constraint from " + task.getName(),
						t.getEarliestStartDate());
			}
			if (t.getLatestEndDate() != null) {
				activity.getPlanningData().addEndDateConstraint("End date constraint from " + task.getName(),
						t.getLatestEndDate());
			}

			if (t.getTargetEndDate() != null) {
				activity.getPlanningData().addGoalConstraint("Goal constraint from " + task.getName(),
						t.getTargetEndDate());
			}
		}
	}

	private void addConstraints(ModelTaskContainer task, Activity startActivity, Activity endActivity) {
		// The path is walked in the same way as for unique tasks, but each kind of constraint goes
		// to the activity that stands for the matching edge of the container.
		List<ModelTask> pathFromRoot = Tree.TASK.getPathFromRoot(task);
		for (ModelTask t : pathFromRoot) {
			// An earliest start limits the container's start, so it goes to the START activity.
			if (t.getEarliestStartDate() != null) {
				startActivity.getPlanningData().addStartDateConstraint("Start date constraint from " + task.getName(),
						t.getEarliestStartDate());
			}
			// Latest end dates and target end dates both limit when the container finishes, so
			// they go to the END activity.
			if (t.getLatestEndDate() != null) {
				endActivity.getPlanningData().addEndDateConstraint("End date constraint from " + task.getName(),
						t.getLatestEndDate());
			}

			if (t.getTargetEndDate() != null) {
				endActivity.getPlanningData().addGoalConstraint("Goal constraint from " + task.getName(),
						t.getTargetEndDate());
			}
		}
	}

}

/*
 * Walks the input tasks in order and adds their activities to the model. Each container type gets
 * a start and end pair keyed by FictitiousTaskID, and each unique task gets one activity keyed by
 * ObjectID. The requirements flag and the behavior fixed at construction go to ActivityFactory for
 * every task.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.ActivityBehavior;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.util.TaskType;

/**
 * Model builder that creates activities from input tasks.<br>
 * Containers get a start and an end virtual activity, unique tasks get one
 * activity each.
 *
 */
class ActivityModelBuilder implements ModelBuilder {

	private final boolean requirements;
	private final ActivityBehavior behavior;

	public ActivityModelBuilder(boolean requirements, ActivityBehavior behavior) {
		this.requirements = requirements;
		this.behavior = behavior;
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {

		// The index grows for every task, container or not, so it is the task's position in the
		// input list: a project at 0 followed by a single task gives that task index 1.
		int index = 0;

		for (ITask task : input.getTasks()) {

			switch (TaskType.typeOf(task)) {

			case ROOT_CONTAINER:
			case PROJECT_FOLDER:
			case PROJECT:
			case TASK_GROUP:
				// Create virtual activities for containers:
				ITaskContainer container = (ITaskContainer) task;
				Activity[] activities = ActivityFactory.createVirtualActivities(container, index, input, model, behavior);

				model.addActivity(new FictitiousTaskID(container, VirtualTaskPosition.START), activities[0]);
				model.addActivity(new FictitiousTaskID(container, VirtualTaskPosition.END), activities[1]);
				break;

			case SINGLE_TASK:
			case MILESTONE:
			case RECURRENT_TASK:
				// Creates activities for tasks:
				IUniqueTask uniqueTask = (IUniqueTask) task;
				Activity activity = ActivityFactory.createActivity(uniqueTask, index, input, model, requirements, behavior);
				model.addActivity(new ObjectID<IUniqueTask>(uniqueTask), activity);
				break;

			// Fictitious and group link types are not accepted among input tasks and raise an
			// IllegalStateException.
			case FICTITIOUS:
			case GROUP_LINK:
				throw new IllegalStateException();

			// Any other type adds no activity but still uses up an index.
			default:
				break;
			}

			index++;
		}
	}
}

/*
 * Adds each single task's positive progression rate as a load modifier on its activity, so the
 * model must already hold an activity for every single input task.
 */
package com.teldenex.biz.planner.model.factory.progress;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ISingleTask;
import com.teldenex.biz.task.ITask;

public class ProgressModelBuilder implements ModelBuilder {

	public ProgressModelBuilder() {
		super();
	}

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		for (ITask task : input.getTasks()) {
			if (task instanceof ISingleTask) {
				ISingleTask singleTask = (ISingleTask) task;
				Activity activity = model.getActivity(new ObjectID<ISingleTask>(singleTask));
				double rate = singleTask.getProgressionRate();
				// A zero rate adds nothing, while a rate of 0.4 adds a Partial validation modifier
				// of 0.4. Tasks of other types are skipped.
				if (rate > 0) {
					activity.getLoadData().addLoadModifier("Partial validation", rate);
				}
			}
		}
	}

}

/*
 * Attaches recorded progress to the scheduling model. For each unique task whose task load manager
 * reports a positive achieved percentage, it builds one achievement affectation from the plan
 * progress and appends it to the activity curve of that task's activity. Other task kinds are
 * skipped. It relies on the usable input model having a load manager per unique task and on the
 * task's activity already being in the model.
 */
package com.teldenex.biz.planner.model.factory.achievement;

import com.teldenex.biz.planner.model.curve.AffectationData;
import com.teldenex.biz.planner.model.curve.AffectationType;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.planner.result.AchievedResultBlock;
import com.teldenex.biz.planner.result.ResultBlockFactory;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.volume.Allocation;

/**
 * Association of progress data to simulation model 
 *
 */
public class AchievementModelBuilder implements ModelBuilder {

	@Override
	public void buildModel(UsableInputModel input, SchedulingInputModel model) {
		for (ModelTask task : input.getTasks()) {
			if (task instanceof ModelUniqueTask) {
				ModelUniqueTask ut = (ModelUniqueTask) task;
				// The lookup wraps the task in a new ObjectID, so the activity must already be
				// registered under that task.
				Activity activity = model.getActivity(new ObjectID<>(ut));

				// Retrieve progress for task
				double rate = input.getTaskLoadManager(ut).getAchievedPercentage();
				// A zero rate adds nothing, so the activity curve stays as it was.
				if (rate > 0) {
					// Add the made progress 
					AffectationData data = createAchievedData(ut, input.getProgress());
					activity.getResultsData().getActivityDataCurve().addAffectationData(data);
				}
			}
		}
	}

	private AffectationData createAchievedData(ModelUniqueTask task, PlanProgress progress) {
		AffectationData data = new AffectationData(AffectationType.ACHIEVEMENT);

		data.setInterval(progress.getAchievedInterval(task));
		data.setRate(progress.getPercentage(task));
		data.setTotal(new Allocation(progress.getAchievedLoad(task).getVolume()));

		// Add progress blocks related to the task to preserve progress data
		for (SimpleCurve.Entry<Allocation> entry : progress.getProgressCurve(task)) {
			// One achieved block per progress curve entry, carrying that entry's interval and
			// allocation, so the detailed progress survives beside the totals.
			AchievedResultBlock ablock = ResultBlockFactory.createAchievedResultBlock(entry.getInterval(), entry.getValue()); 
			data.addBlock(ablock);
		}
		return data;
	}
}

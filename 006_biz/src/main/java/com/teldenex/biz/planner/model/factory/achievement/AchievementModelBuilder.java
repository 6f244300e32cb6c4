/*
 * Adds recorded progress to the scheduling model. For each unique task with a positive achieved
 * percentage, it builds an ACHIEVEMENT affectation record from the plan progress and appends it to
 * the data curve of the matching activity. Tasks that are not unique tasks, or that have nothing
 * achieved, get no record. The activity is looked up by ObjectID and dereferenced at once, so an
 * activity must already exist for every unique task that has achieved work.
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
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.volume.Allocation;

public class AchievementModelBuilder implements ModelBuilder {

    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {
        for (ITask task : input.getTasks()) {
            if (task instanceof IUniqueTask) {
                IUniqueTask ut = (IUniqueTask) task;
                Activity activity = model.getActivity(new ObjectID<ITask>(ut));
                double rate = input.getTaskLoadManager(ut).getAchievedPercentage();
                // The gate reads the achieved percentage from the task's load manager, but the
                // rate stored in the record comes from the plan progress. A rate of 0.0 or below
                // adds nothing.
                if (rate > 0.0) {
                    AffectationData data = createAchievedData(ut, input.getProgress());
                    activity.getResultsData().getActivityDataCurve().addAffectationData(data);
                }
            }
        }
    }

    /**
     * Fills the record's interval, rate and total from the plan progress. It then adds one
     * AchievedResultBlock for each entry of the task's progress curve, in the curve's own order,
     * using that entry's interval and allocation.
     */
    private AffectationData createAchievedData(IUniqueTask task, PlanProgress progress) {
        AffectationData data = new AffectationData(AffectationType.ACHIEVEMENT);
        data.setInterval(progress.getAchievedInterval(task));
        data.setRate(progress.getPercentage(task));
        // The total wraps only the volume of the achieved load in a new Allocation.
        data.setTotal(new Allocation(progress.getAchievedLoad(task).getVolume()));
        for (SimpleCurve.Entry<Allocation> entry : progress.getProgressCurve(task)) {
            AchievedResultBlock ablock = ResultBlockFactory.createAchievedResultBlock(entry.getInterval(), entry.getValue());
            data.addBlock(ablock);
        }
        return data;
    }

}

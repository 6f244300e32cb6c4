/*
 * Attaches a "Partial validation" load modifier to the activity of each single task whose
 * progression rate is positive. It finds that activity in the scheduling model by the task's
 * ObjectID, so it relies on the model already holding an activity for each single task.
 */
package com.teldenex.biz.planner.model.factory.progress;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;

public class ProgressModelBuilder implements ModelBuilder {

   @Override
   public void buildModel(final UsableInputModel uim, final SchedulingInputModel model) {
      for (final ModelTask task : uim.getTasks()) {
         if (task instanceof ModelSingleTask) {
            final ModelSingleTask singleTask = (ModelSingleTask) task;
            final Activity activity = model.getActivity(new ObjectID<>(singleTask));

            final double rate = singleTask.getProgressionRate();
            // A rate of 0.0 adds no modifier, so tasks with no recorded progress keep their load
            // data as built.
            if (rate > 0.0) {
               activity.getLoadData().addLoadModifier("Partial validation", rate);
            }
         }
      }
   }

}

/*
 * Marks for eviction, with the reason TOTALLY_PROGRESSED, each single task in the given list whose
 * progression rate is exactly 1.0. Other tasks, including any that are not single tasks, are
 * absent from the returned map, and the input model is not read.
 */
package com.teldenex.biz.planner.model.factory.progress;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressModelFilter implements ModelFilter<ModelTask, TaskEviction> {

   @Override
   public Map<ModelTask, TaskEviction> filterModel(final UsableInputModel inputModel, final List<ModelTask> activities) {
      final Map<ModelTask, TaskEviction> map = new HashMap<ModelTask, TaskEviction>();

      for (final ModelTask task : activities) {
         if (task instanceof ModelSingleTask) {
            // The test is exact equality: a rate of 0.999 keeps the task, and so does any rate
            // above 1.0.
            if (((ModelSingleTask) task).getProgressionRate().doubleValue() == 1.0) {
               map.put(task, TaskEviction.TOTALLY_PROGRESSED);
            }
         }
      }

      return map;
   }

}

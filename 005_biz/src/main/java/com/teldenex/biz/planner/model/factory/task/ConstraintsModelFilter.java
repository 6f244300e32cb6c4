/*
 * Evicts tasks whose date constraints, gathered along their path from the root, fall wholly
 * outside the scheduling interval. A task is evicted if its start constraint lies after the
 * interval's end or its end constraint lies before the interval's start. Constraints on every
 * ancestor count for the task, so a project that starts too late evicts each of its listed tasks.
 * Tasks without such constraints are absent from the returned map.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.factory.ModelFilter;
import com.teldenex.biz.planner.model.factory.TaskEviction;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.tree.Tree;
import com.teldenex.commons.ToolKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ConstraintsModelFilter implements ModelFilter<ModelTask, TaskEviction> {

   @Override
   public Map<ModelTask, TaskEviction> filterModel(final UsableInputModel inputModel, final List<ModelTask> activities) {
      final Map<ModelTask, TaskEviction> map = new HashMap<ModelTask, TaskEviction>();
      // The driver decides once, for all tasks, whether target end dates count as end constraints.
      final boolean useGoals = inputModel.getDriver().isUseGoalForMargin();

      for (final ModelTask task : activities) {
         final List<ModelTask> pathFromRoot = Tree.TASK.getPathFromRoot(task);
         final DateTime minStartDate = getMinStartDate(pathFromRoot);
         if (minStartDate != null) {
            // The comparison is strict: a start equal to the interval end keeps the task.
            if (minStartDate.isAfter(inputModel.getSchedulingInterval().getEnd())) {
               map.put(task, TaskEviction.START_DATE_CONSTRAINT);
            }
         }

         final DateTime maxEndDate = getMaxEndDate(pathFromRoot, useGoals);
         if (maxEndDate != null) {
            if (maxEndDate.isBefore(inputModel.getSchedulingInterval().getStart())) {
               // If both checks match, this put overwrites the first, so END_DATE_CONSTRAINT is
               // the reason recorded.
               map.put(task, TaskEviction.END_DATE_CONSTRAINT);
            }
         }
      }

      return map;
   }

   /**
    * Takes the latest of the earliest start dates along the path. A null result means no start
    * constraint.
    */
   private DateTime getMinStartDate(final List<ModelTask> list) {
      DateTime date = null;
      for (final ModelTask task : list) {
         date = ToolKit.max(date, task.getEarliestStartDate());
      }

      return date;
   }

   /**
    * Takes the latest of the latest end dates, and also of the target end dates when goals are
    * used for margin.
    */
   private DateTime getMaxEndDate(final List<ModelTask> list, final boolean useGoals) {
      DateTime date = null;
      for (final ModelTask task : list) {
         // With an ancestor's latest end on day 20 and the task's own on day 10, day 20 is
         // compared, so the task is evicted only if day 20 precedes the interval start.
         date = ToolKit.max(date, task.getLatestEndDate());
         if (useGoals && task.getTargetEndDate() != null) {
            date = ToolKit.max(date, task.getTargetEndDate().toDateTime());
         }
      }

      return date;
   }
}

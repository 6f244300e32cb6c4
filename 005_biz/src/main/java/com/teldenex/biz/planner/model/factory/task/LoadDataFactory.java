/*
 * Builds the load data that gives an activity its duration. A single task takes its duration from
 * TaskDuration, which also sees the recorded progress. A recurrent task multiplies one
 * occurrence's duration by the number of occurrences its pattern yields in the scheduling
 * interval. Milestones, group links and virtual start and end activities get empty load data, and
 * the ModelUniqueTask overload dispatches on the concrete type.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.LoadData;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.biz.recurrent.RecurrentPatternFactory;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskDuration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

public abstract class LoadDataFactory {

   //package private
   static LoadData createLoadData(final ModelSingleTask task, final UsableInputModel uim) {
      final LoadData data = new LoadData();

      final TaskDuration td = new TaskDuration(task, uim.getProgress());
      data.setDuration(td.getDuration());

      return data;
   } // end of createLoadData(ModelSingleTask)

   //package private
   static LoadData createLoadData(final ModelUniqueTask task, final UsableInputModel uim) {

      // The checks run from milestone to single task, and a type matching none of them is
      // rejected.
      if (task instanceof ModelMilestone) {
         return new LoadData();
      } else if (task instanceof ModelRecurrentTask) {
         return createLoadData((ModelRecurrentTask) task, uim);
      } else if (task instanceof ModelSingleTask) {
         return createLoadData((ModelSingleTask) task, uim);
      } else {
         throw new IllegalArgumentException("Unexpected type : " + task.getClass());
      }
   } // end of createLoadData(ModelUniqueTask)

   public static LoadData createGroupLinkLoadData() {

      final LoadData data = new LoadData();

      return data;
   } // end of createGroupLinkLoadData()

   //package private
   static LoadData createLoadData(final ModelRecurrentTask task, final UsableInputModel uim) {
      final LoadData data = new LoadData();

      // The pattern is built with the input model's timeline flag.
      final RecurrentPattern pattern = RecurrentPatternFactory.createRecurrentPattern(task, uim.isTimeLine());
      final List<PatternOccurrence> progressions = getProgressions(uim, task);

      // Occurrence progress is passed along with the interval, so the count depends on both.
      final PatternData patternData = pattern.getPatternData(uim.getSchedulingInterval(), progressions);

      // For example, a 2-hour occurrence with a count of 3 gives 6 hours, and a count of 0 gives
      // zero duration.
      data.setDuration(new Duration(task.getDuration().getMillis() * patternData.getCount()));

      return data;
   } // end of createLoadData(ModelRecurrentTask)

   private static List<PatternOccurrence> getProgressions(final UsableInputModel uim, final ModelRecurrentTask rtask) {
      // When no progress is recorded, an empty list is returned without asking for per-occurrence
      // progress.
      if (uim.getProgress().isEmpty()) {
         return new ArrayList<PatternOccurrence>(0);
      } else {
         // The result is copied into a new list, so the pattern works on its own list.
         return new ArrayList<PatternOccurrence>(uim.getProgress().getOccurrenceProgress(rtask));
      }
   }

   //package private
   static LoadData[] createVirtualLoadDatas() {
      // Two separate instances, start then end, so the pair never shares load data.
      final LoadData[] datas = new LoadData[2];
      datas[0] = new LoadData();
      datas[1] = new LoadData();

      return datas;
   }

}

/*
 * Assembles Activity objects from four parts (model, load, planning and results data), and each
 * part comes from its own factory. The behavior value chooses which parts are filled. ENABLED
 * builds all four, LINKED skips planning data, DISABLED keeps only results data, and the parts
 * left out stay null. A container gets a start and end pair of activities, a unique task gets one,
 * and a group link copies the name of a source activity.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.ActivityBehavior;
import com.teldenex.biz.planner.model.data.activity.LoadData;
import com.teldenex.biz.planner.model.data.activity.ModelData;
import com.teldenex.biz.planner.model.data.activity.PlanningData;
import com.teldenex.biz.planner.model.data.activity.ResultsData;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;

public abstract class ActivityFactory {

   /**
    * Builds a group-link activity with empty load data and planning data derived from source;
    * index only feeds the identifier.
    */
   public static Activity createGroupLinkActivity(final Activity source, final int index) {

      final ModelData md = ModelDataFactory.createGroupLinkModelData(source, index);
      final LoadData ld = LoadDataFactory.createGroupLinkLoadData();
      final PlanningData pd = PlanningDataFactory.createGroupLinkPlanningData(source);
      final ResultsData rd = new ResultsData();

      return new Activity(md, ld, pd, rd);
   }

   //package private
   static Activity[] createVirtualActivities(final ModelTaskContainer container,
                                             final int index,
                                             final UsableInputModel uim,
                                             final SchedulingInputModel model,
                                             final ActivityBehavior behavior) {
      // The returned array holds two entries: index 0 for the start, index 1 for the end.
      final ModelData[] mds = ModelDataFactory.createVirtualModelDatas(container, index);
      // These default arrays hold nulls, so any part a behavior does not replace reaches the
      // Activity constructor as null; for example, LINKED leaves both planning entries null.
      LoadData[] lds = new LoadData[2];
      PlanningData[] pds = new PlanningData[2];
      ResultsData[] rds = new ResultsData[2];

      // A null behavior throws NullPointerException at this switch.
      switch (behavior) {
         case ENABLED:
            lds = LoadDataFactory.createVirtualLoadDatas();
            pds = PlanningDataFactory.createVirtualPlanningDatas(container, uim, model);
            rds = new ResultsData[] { new ResultsData(), new ResultsData() };
            break;
         case LINKED:
            lds = LoadDataFactory.createVirtualLoadDatas();
            rds = new ResultsData[] { new ResultsData(), new ResultsData() };
            break;
         case DISABLED:
            rds = new ResultsData[] { new ResultsData(), new ResultsData() };
            break;
      }

      // Element 0 of each array goes into the start activity and element 1 into the end activity.
      final Activity startActivity = new Activity(mds[0], lds[0], pds[0], rds[0]);
      final Activity endActivity = new Activity(mds[1], lds[1], pds[1], rds[1]);

      return new Activity[] { startActivity, endActivity };
   }

   //package private
   static Activity createActivity(final ModelUniqueTask task,
                                  final int index,
                                  final UsableInputModel uim,
                                  final SchedulingInputModel model,
                                  final boolean requirements,
                                  final ActivityBehavior behavior) {
      // Model data is built whatever the behavior, so the activity always carries its identifier
      // and name.
      final ModelData md = ModelDataFactory.createModelData(task, index);

      // Any part the switch below does not set stays null in the returned activity.
      LoadData ld = null;
      PlanningData pd = null;
      ResultsData rd = null;

      switch (behavior) {
         case ENABLED:
            ld = LoadDataFactory.createLoadData(task, uim);
            // The requirements flag only reaches planning data, so it has an effect only under
            // ENABLED.
            pd = PlanningDataFactory.createPlanningData(task, index, uim, model, requirements);
            rd = new ResultsData();
            break;
         case LINKED:
            ld = LoadDataFactory.createLoadData(task, uim);
            rd = new ResultsData();
            break;
         case DISABLED:
            rd = new ResultsData();
            break;
      }

      return new Activity(md, ld, pd, rd);
   }
}

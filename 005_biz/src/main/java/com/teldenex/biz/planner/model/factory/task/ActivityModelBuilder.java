/*
 * Walks the input model's tasks in order and registers an activity for each in the scheduling
 * model. Each container yields a start and an end activity, keyed by FictitiousTaskID with its
 * position, and each unique task yields one activity keyed by its ObjectID. A running index,
 * passed to the factories, gives each task a position-based identifier. The requirements flag and
 * behavior are fixed at construction and used for every activity built.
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
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.util.TaskType;

class ActivityModelBuilder implements ModelBuilder {
   // --------------------------------------------------------------------------
   // INSTANCE PROPERTIES        
   // --------------------------------------------------------------------------
   private final boolean requirements;
   private final ActivityBehavior behavior;

   // --------------------------------------------------------------------------
   // CONSTRUCTORS        
   // --------------------------------------------------------------------------
   public ActivityModelBuilder(final boolean requirements, final ActivityBehavior behavior) {
      this.requirements = requirements;
      this.behavior = behavior;
   }

   // --------------------------------------------------------------------------
   // ModelBuilder METHODS        
   // --------------------------------------------------------------------------
   @Override
   public void buildModel(final UsableInputModel uim, final SchedulingInputModel model) {

      // The index counts every task visited, containers included. For example, a project at
      // position 0 followed by a single task at position 1 produces VT-0-S, VT-0-E and T-1.
      int index = 0;

      for (final ModelTask task : uim.getTasks()) {
         switch (TaskType.typeOf(task)) {
            case ROOT_CONTAINER:
            case PROJECT_FOLDER:
            case PROJECT:
            case TASK_GROUP: {
               // The cast relies on TaskType classifying these four types as containers.
               final ModelTaskContainer container = (ModelTaskContainer) task;
               final Activity[] activities = ActivityFactory.createVirtualActivities(container, index, uim, model, behavior);
               model.addActivity(new FictitiousTaskID(container, VirtualTaskPosition.START), activities[0]);
               model.addActivity(new FictitiousTaskID(container, VirtualTaskPosition.END), activities[1]);
               break;
            }
            case SINGLE_TASK:
            case MILESTONE:
            case RECURRENT_TASK: {
               final ModelUniqueTask uniqueTask = (ModelUniqueTask) task;
               final Activity activity = ActivityFactory.createActivity(uniqueTask, index, uim, model, requirements, behavior);
               model.addActivity(new ObjectID<>(uniqueTask), activity);
               break;
            }
            // Fictitious and group-link types are not accepted here; meeting one aborts the whole
            // build with no message.
            case FICTITIOUS:
            case GROUP_LINK:
               throw new IllegalStateException();
         }
         // The index increments after the switch, so the first task gets 0.
         index++;
      }
   }

}

package com.teldenex.ui.gantt.activities.view;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

/**
 * {@link IGantt} interface wrapper which can encapsulate an {@link IGantt} and
 * integrate its features inside RCP view layer at view level.
 * 
 */
public class ActivitiesGanttView implements IActivitiesGanttView {
   
   /**
    * IGantt interface implementation to wrap with the current
    * <code>ActivitiesGanttView</code>.
    */
   private IGantt gantt;
   /**
    * To follow the current selected task.
    */
   private Task selection;

   /**
    * Set the selected task.
    * 
    * @param selection
    *           the selected task.
    */
   protected void setSelectedTask(final Task selection) {
      // Null is accepted and clears the selection.
      this.selection = selection;
   }

   /**
    * Constructor with a specific Gantt.
    * 
    * @param gantt
    *           the Gantt to wrap.
    */
   public ActivitiesGanttView(final IGantt gantt) {
      this.gantt = gantt;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void select(Object object) {
      // Objects that are not a Task are ignored, so the previous selection stays unchanged.
      if (object instanceof Task) {
         setSelectedTask((Task) object);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IGantt getGantt() {
      return gantt;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Task getSelectedTask() {
      return selection;
   }

   @Override
   public void repaintGantt() {
      // This does nothing when the view was built with a null Gantt.
      if (gantt != null) {
         gantt.repaintGantt();
      }
   }
}

package com.teldenex.ui.gantt.activities.view;

import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;

/**
 * Represents the wrapper view for the Gantt Manager, which contains all
 * requested components.
 * 
 */
public interface IActivitiesGanttComposite {

   /**
    * View identifier.
    */
   String ID = "com.teldenex.rcp.simulations.ui.editors.gantt.view.IGanttManager";

   /**
    * Replaces the model shown by the Gantt. Implementations may apply it asynchronously on the
    * Swing thread.
    */
   void setModel(IGModel planner) throws GanttException;

   /**
    * Retrieve the current composite Gantt component.
    * 
    * @return the current composite Gantt component.
    */
   IGantt getGantt();
   
   /**
    * Shows or hides the critical path of the current Gantt.
    */
   void showCriticalPath(boolean value);
   
   
}

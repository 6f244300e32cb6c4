package com.teldenex.ui.gantt.activities.view;

/**
 * Gantt top toolbar.
 * 
 * 
 */
public interface IActivitiesGanttToolbar {

   /**
    * Activate or not the delete link icon.
    * 
    * @param enable
    *           the enable state of the icon.
    */
   void setDeleteLinkActive(boolean enable);

}

/*
 * Exposes the controller of a requirements table on top of the task-details contract it extends.
 */
package com.teldenex.ui.task.panel.requirements.table.view;

import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;
import com.teldenex.ui.task.panel.requirements.view.ITaskDetails;

/**
 * Interface declaring the method used from outside.
 * 
 */
public interface ITaskDetailsTable extends ITaskDetails {
    
  ITaskDetailsTableController getController();
    
}

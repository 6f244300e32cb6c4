/*
 * Gives a controller access to the toolbar and table widgets of a task details view without
 * exposing the composite that holds them.
 */
package com.teldenex.ui.task.panel.requirements.view;

import com.teldenex.ui.task.panel.requirements.table.toolbar.view.TaskDetailsTableToolBar;
import com.teldenex.ui.task.panel.requirements.table.view.TaskDetailsTable;

/**
 * ITaskDetailsView: 	describes the view
 * 					
 *
 */
public interface ITaskDetailsView {
	public TaskDetailsTableToolBar getToolBar();
	public TaskDetailsTable getTable();
}

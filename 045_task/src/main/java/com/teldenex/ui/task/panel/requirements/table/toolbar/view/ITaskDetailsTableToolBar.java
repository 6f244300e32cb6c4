/*
 * Operations callers use on the toolbar: attaching the table controller, supplying the help
 * action, and, through IUpdatable, refreshing its widgets.
 */
package com.teldenex.ui.task.panel.requirements.table.toolbar.view;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

import org.eclipse.jface.action.Action;

public interface ITaskDetailsTableToolBar extends IUpdatable {

	public void setController(ITaskDetailsTableController controller);

	public void setHelpAction(Action action);

	public ITaskDetailsTableController getController();

	public Action getHelpAction();

}

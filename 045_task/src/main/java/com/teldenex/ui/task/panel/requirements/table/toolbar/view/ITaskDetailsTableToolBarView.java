/*
 * Gives the toolbar controller access to the widgets it fills in: the current-task label and text,
 * a switch label and five tool items.
 */
package com.teldenex.ui.task.panel.requirements.table.toolbar.view;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

public interface ITaskDetailsTableToolBarView {

	public Label getCurrentTaskLabel();

	public Text getCurrentTaskText();

	public Label getSwitchLabel();

	public ToolItem getCreateResourceToolItem();

	public ToolItem getCloneToolItem();

	public ToolItem getDeleteToolItem();

	public ToolItem getRefreshToolItem();

	public ToolItem getHelpToolItem();

}

/*
 * Gives access to the toolbar's three items: add level set, delete selection and help.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import org.eclipse.swt.widgets.ToolItem;

public interface ILevelSetTableToolBarView {

	public ToolItem getAddLevelSetToolItem();

	public ToolItem getDeleteSelectionToolItem();

	public ToolItem getHelpToolItem();
}

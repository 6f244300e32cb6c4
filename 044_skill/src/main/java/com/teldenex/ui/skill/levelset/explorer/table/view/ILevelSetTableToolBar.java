/*
 * Lets a toolbar be linked to a level set table controller and report that controller.
 */
package com.teldenex.ui.skill.levelset.explorer.table.view;

import com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController;

public interface ILevelSetTableToolBar {
	
	public void setController(ILevelSetTableController controller);

	public ILevelSetTableController getController();
}

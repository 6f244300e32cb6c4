/*
 * Lets a tool bar be bound to a level-values table controller and return the controller it holds.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

public interface ILevelValuesTableToolBar {
	public void setController(ILevelValuesTableController controller);
	public ILevelValuesTableController getController();
}

/*
 * Lets a panel be bound to a level-values table controller and return the controller it is bound
 * to.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

public interface ILevelValuesRightPanel {
	public void setController(ILevelValuesTableController controller);

	public ILevelValuesTableController getController();
}

/*
 * Supplies the delete, create-level-value and help actions for a level-values table. setController
 * binds them to a table controller, and refreshActions updates their state.
 */
package com.teldenex.ui.skill.levelvalues.view;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.skill.levelvalues.controller.ILevelValuesTableController;

public interface ILevelValuesTableActionFactory {
	
	void setController(ILevelValuesTableController controller);

	void refreshActions();
	Action getDeleteAction();
	Action getCreateLevelValueAction();
	Action getHelpAction();
	
}

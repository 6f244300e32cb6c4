package com.teldenex.ui.skill.levelset.combo.controller;

import com.teldenex.rcp.simulations.ui.actions.Action;

/**
 * interface for creating action to use the level set explorer other part
 */
public interface ILevelSetComboExplorerActionFactory
{
	/**
	 * set the controller for this action factory
	 * @param controller
	 */
	public void setController(ILevelSetComboExplorerController controller);
	
	/**
	 * refresh all actions
	 */
	public void refreshActions();
	
	/**
	 * get the create level set action
	 * @return the create level set action
	 */
	public Action getCreateLevelSetAction();
	
	/**
	 * get the delete action
	 * @return the delete action
	 */
	public Action getDeleteAction();
}

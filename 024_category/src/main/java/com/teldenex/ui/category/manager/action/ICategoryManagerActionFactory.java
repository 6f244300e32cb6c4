package com.teldenex.ui.category.manager.action;

import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;
import com.teldenex.ui.category.manager.controller.ICategoryManagerController;

/**
 * Interface that must be implemented by the factory that will create/manage CategoryManagerActions.
 */
public interface ICategoryManagerActionFactory extends IActionsFactory
{
	/* Definition of the ICategoryManagerController to be associated */
	/**
	 * @param controller ICategoryManagerController
	 */
	public void setController(ICategoryManagerController controller);

	/* Actions enabling management */
	/**
	 * Refreshes the enabled state of the actions.
	 */
	public void refreshActions();

	/**
	 * @return CategoryManagerAction
	 */
	public CategoryManagerAction getCreateCategoryFolderAction();

	/**
	 * @return CategoryManagerAction
	 */
	public CategoryManagerAction getCreateCategoryAction();

	/**
	 * @return ICategoryManagerController
	 */
	public ICategoryManagerController getController();
}

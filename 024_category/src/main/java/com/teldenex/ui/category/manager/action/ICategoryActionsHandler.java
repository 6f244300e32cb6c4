package com.teldenex.ui.category.manager.action;

import com.teldenex.ui.category.manager.controller.ICategoryManagerController;
import com.teldenex.ui.commons.rcp.action.IActionsHandler;

/**
 * Interface for CategoryManager actions handlers.
 */
public interface ICategoryActionsHandler extends IActionsHandler
{
	/**
	 * Creates a new CategoryFolder
	 */
	public void createCategoryFolder();

	/**
	 * Creates a new Category
	 */
	public void createCategory();

	/**
	 * @param controller ICategoryManagerController
	 */
	public void setController(ICategoryManagerController controller);

	/**
	 * @return ICategoryManagerController
	 */
	public ICategoryManagerController getController();
}

package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.ui.editors.IDetailsController;
import com.teldenex.ui.resource.panel.details.table.view.IResourceDetailsTable;

/**
 * One object serves as both the table view contract and the details controller, plus column
 * visibility toggles.
 */
public interface IResourceDetailsTableController extends IResourceDetailsTable, IDetailsController {

	/**
	 * Set the visibility of resource role level column
	 */
	void setResourceRoleLevelColumnVisible(boolean isVisible);

	/**
	 * Set the visibility of resource role efficiency column
	 */
	void setResourceRoleEfficiencyColumnVisible(boolean isVisible);

	/**
	 * Set the visibility of resource role quantity column
	 */
	void setResourceRoleQuantityColumnVisible(boolean isVisible);
}

/*
 * Contract for the factory that supplies resource tree table manager actions on top of
 * IActionsFactory. setController rebinds the actions to another controller, refreshActions
 * recomputes which of them are enabled, and the getters return the add, help and mute actions.
 */
package com.teldenex.ui.resource.panel.manager.resource.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

public interface IResourceTreeTableManagerActionFactory extends IActionsFactory {
	/**
	 * Sets the controller
	 * 
	 * @param controller
	 */
	public void setController(IResourceTreeTableManagerController controller);

	public void refreshActions();

	// //////////////////// Resource Manager Actions //////////////////

	public Action getAddResourceGroupAction();

	public Action getAddResourceSetAction();

	public Action getHelpAction();

	public Action getMuteToResourceAction();

	public Action getMuteToPermanentResourceAction();
}

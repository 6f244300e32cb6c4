/*
 * Minimal toolbar contract that only stores and returns a tree-table controller.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

public interface IResourceManagerToolBar {

	void setController(IResourceTreeTableManagerController controller);

	IResourceTreeTableManagerController getController();

}

/*
 * Contract for the additional toolbar: it lets a tree-table controller be set and read, registers
 * listeners for resetting the profiles filter, and exposes its view.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;

import org.eclipse.swt.events.SelectionListener;

public interface IResourceManagerAdditionalToolBar {
	
	void setController(IResourceTreeTableManagerController controller);
	
	void addResetProfilesFilterSelectionListener(
			SelectionListener selectionListener);
	
	void removeResetProfilesFilterSelectionListener(
			SelectionListener selectionListener);
	
	IResourceTreeTableManagerController getController();
	
	IResourceManagerAdditionalToolBarView getView();

}

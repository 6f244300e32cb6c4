package com.teldenex.ui.resource.panel.details.table.view;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;
import com.teldenex.ui.resource.panel.details.view.IResourceDetails;

/**
 * Vue de description d'une tableTree (treeViewer)
 */
public interface IResourceDetailsTable extends IResourceDetails, IUpdatable {
	
	/**
	 * @return le controller 
	 */
	public IResourceDetailsTableController getController();
}

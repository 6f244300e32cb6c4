package com.teldenex.ui.resource.panel.details.table.toolbar.view;

import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;

/**
 * Vue de description d'un toolBar
 */
public interface IResourceDetailsTableToolBar extends IUpdatable {
	
	/**
	 * Ajoute un controller au modele de table 
	 */
	public void setController(IResourceDetailsTableController controller);
	
	/**
	 * Retourne le IResourceDetailsTableController associé au modele de table
	 */
	public IResourceDetailsTableController getController();
}

package com.teldenex.ui.task.panel.details.container.resourcesmanager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;

public interface IRMModel {

	/**
	 * Return the list of all the selectable objects
	 * @return
	 */
	public Object[] getElements();
	
	/**
	 * @return the context of the model (used to open/fill/update the viewer)
	 */
	public Context getContext();
	
	/**
	 * @return true if the model contains elements with menu
	 */
	public boolean hasMenu();

	/**
	 * Used as tree root 
	 */
	public String getLabel();
	
	/**
	 * In RMModel this follows the edition rights on the task, not on each resource.
	 */
	public boolean isEditable();
	
}

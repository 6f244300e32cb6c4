/*
 * Contract for a level manager widget: callers pass in and read back an ILevelManagerModel, and ID
 * serves as a fixed string key.
 */
package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

public interface ILevelManager {

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelManager";
	/**
	 * Set the model.
	 */
	public void setModel(ILevelManagerModel model);
	
	/**
	 * Get the model.
	 */
	public ILevelManagerModel getModel();
}

package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

/**
 * Name field of the level manager. LevelSetText forwards every method to its controller.
 */
public interface ILevelSetText {

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelSetText";
	
	/**
	 * Sets the model.
	 */
	public void setModel(ILevelManagerModel model);
	
	public void selectAll();
	
	/**
	 * Gets the model.
	 * @return The model
	 */
	public ILevelManagerModel getModel();
	
	public String getCurrentName();
}

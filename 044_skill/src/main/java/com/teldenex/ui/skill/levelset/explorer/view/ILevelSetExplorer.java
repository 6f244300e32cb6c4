package com.teldenex.ui.skill.levelset.explorer.view;

import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;

/**
 * This view allows selecting a SkillLevelSet.
 * 
 */
public interface ILevelSetExplorer {

	/**
	 * Key under which LevelManagerController registers for events; selection events are matched
	 * against it as their view id.
	 */
	public static final String ID = "com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer";

	/**
	 * Set the model.
	 * 
	 * @param model
	 */
	public void setModel(final ILevelSetExplorerModel model);

	/**
	 * @return the model.
	 */
	public ILevelSetExplorerModel getModel();
}

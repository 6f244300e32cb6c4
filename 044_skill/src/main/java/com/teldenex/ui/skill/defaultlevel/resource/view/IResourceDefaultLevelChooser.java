/*
 * Lets an owner set and read the level manager model that feeds the chooser.
 */
package com.teldenex.ui.skill.defaultlevel.resource.view;

import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

/**
 * The Interface IResourceDefaultLevelChooser.
 */
public interface IResourceDefaultLevelChooser {

	public void setModel(ILevelManagerModel model);
	public ILevelManagerModel getModel();
}

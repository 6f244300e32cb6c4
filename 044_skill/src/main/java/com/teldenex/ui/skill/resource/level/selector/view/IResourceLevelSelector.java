/*
 * Declares what the embeddable selector composite and its modal dialog share: reading and
 * replacing the level model, and reading the chosen level.
 */
package com.teldenex.ui.skill.resource.level.selector.view;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;

public interface IResourceLevelSelector {

	public ILevelSelectorModel getModel();
	
	public void setModel(ILevelSelectorModel model);
	
	public Level getCurrentLevel();
	
}

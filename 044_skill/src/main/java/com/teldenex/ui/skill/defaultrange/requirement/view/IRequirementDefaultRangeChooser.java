package com.teldenex.ui.skill.defaultrange.requirement.view;

import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

/**
 * Internal interface that defines the available methods of the
 * RequirementDefaultRangeChooser
 * 
 * 
 */
public interface IRequirementDefaultRangeChooser {

	/**
	 * Sets the current level manager model that must be reflected
	 * 
	 * @param model	the new model
	 */
	public void setModel(final ILevelManagerModel model);
	
	/**
	 * Gets the current level manager model
	 * 
	 * @return	the internal model
	 */
	public ILevelManagerModel getModel();
}

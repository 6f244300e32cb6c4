package com.teldenex.ui.skill.defaultrange.requirement.view;

import org.eclipse.jface.viewers.ComboViewer;

/**
 * Internal interface that defines the available methods of the
 * RequirementDefaultRangeChooser implementation of view
 * 
 * 
 */
public interface IRequirementDefaultRangeChooserView {

	/**
	 * Gets the to combo viewer
	 * 
	 * @return	the to combo viewer
	 */
	public ComboViewer getToCombo();
	
	/**
	 * Gets the from combo viewer
	 * 
	 * @return	the from combo viewer
	 */
	public ComboViewer getFromCombo();
}

/*
 * Gives the controller the combo viewer and nothing else of the widget.
 */
package com.teldenex.ui.skill.defaultlevel.resource.view;

import org.eclipse.jface.viewers.ComboViewer;

/**
 * The Interface IResourceDefaultLevelChooserView.
 */
public interface IResourceDefaultLevelChooserView {

	public ComboViewer getValueCombo();
}

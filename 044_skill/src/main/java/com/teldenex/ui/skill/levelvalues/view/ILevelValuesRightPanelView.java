/*
 * Gives a controller the panel's add, remove, up and down buttons.
 */
package com.teldenex.ui.skill.levelvalues.view;

import org.eclipse.swt.widgets.Button;

public interface ILevelValuesRightPanelView {
	Button getAddButton();
	Button getRemoveButton();
	Button getUpButton();
	Button getDownButton();
}

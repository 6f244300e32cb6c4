/*
 * Lets the controller reach the selector's widgets without depending on the composite: the title
 * bar, the level group, the unset and value radio buttons, and the read-only combo of levels.
 */
package com.teldenex.ui.skill.resource.level.selector.view;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public interface IResourceLevelSelectorView {

	public Composite getTitleComposite();

	public Group getLevelSetGroup();

	public Button getUnsetRadioButton();

	public Button getValueRadioButton();

	public ComboViewer getValueCombo();

}

/*
 * Gives a controller access to the selector's group and its from and to combo viewers.
 */
package com.teldenex.ui.task.requirement.levels.view;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.Group;

public interface IRequirementLevelSelectorView {

	public Group getLevelSetGroup();

	public ComboViewer getToCombo();

	public ComboViewer getFromCombo();
}

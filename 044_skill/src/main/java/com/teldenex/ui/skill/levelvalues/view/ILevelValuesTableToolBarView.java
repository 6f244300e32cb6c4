/*
 * Exposes the tool bar's delete-selection and add-value tool items to its controller.
 */
package com.teldenex.ui.skill.levelvalues.view;

import org.eclipse.swt.widgets.ToolItem;

public interface ILevelValuesTableToolBarView {
	 ToolItem getDeleteSelectionToolItem();
	 ToolItem getAddValueToolItem();
}

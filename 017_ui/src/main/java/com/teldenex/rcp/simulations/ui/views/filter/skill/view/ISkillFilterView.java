/*
 * Exposes the check-box tree viewer and the tool bar so that a controller can reach the widgets.
 */
package com.teldenex.rcp.simulations.ui.views.filter.skill.view;

import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;

public interface ISkillFilterView {

	INodeCheckBoxTreeViewer getCheckBoxTreeViewer();

	ISkillFilterToolBar getToolBar();

}

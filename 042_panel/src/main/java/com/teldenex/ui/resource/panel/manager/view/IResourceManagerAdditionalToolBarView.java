/*
 * Exposes the toolbar's items so that other code can wire them: one options item for attribute
 * filtering and six plain SWT tool items.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;

import org.eclipse.swt.widgets.ToolItem;

public interface IResourceManagerAdditionalToolBarView {

	OptionsToolItem getAttributesFilterToolItem();

	ToolItem getRefreshToolItem();

	ToolItem getCategoriesFilterToolItem();

	ToolItem getHelpToolItem();

	ToolItem getCopyToolItem();

	ToolItem getExpandToolItem();

	ToolItem getCollapseToolItem();
}

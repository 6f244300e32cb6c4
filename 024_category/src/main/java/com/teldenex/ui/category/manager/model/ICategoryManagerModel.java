/*
 * Checkbox tree model that also reports the Context its category roots came from.
 */
package com.teldenex.ui.category.manager.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;

public interface ICategoryManagerModel extends ICheckBoxTreeViewerModel {
	Context getContext();
}

/*
 * Read access to the widgets that ResourceManager builds: the filter bar, the tree-table manager
 * and three sash-form hide items. ResourceManager answers with its live fields, so an item it did
 * not build comes back null.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.ui.commons.swt.sashform.view.SashFormHideBottomPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideLeftPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideRightPanelItem;
import com.teldenex.ui.resource.panel.manager.resource.view.ResourceTreeTableManager;

public interface IResourceManagerView {

	ResourceManagerAdditionalToolBar getResourceManagerFilterBar();

	ResourceTreeTableManager getResourceManager();

	SashFormHideLeftPanelItem getResourcesFilterSashFormItem();

	SashFormHideRightPanelItem getProfilesFilterSashFormItem();

	SashFormHideBottomPanelItem getResourceDetailsSashFormItem();
}

/*
 * Exposes a details view's toolbar and table so that a controller can reach both widgets without
 * depending on the composite.
 */
package com.teldenex.ui.resource.panel.details.view;

import com.teldenex.ui.resource.panel.details.table.toolbar.view.ResourceDetailsTableToolBar;
import com.teldenex.ui.resource.panel.details.table.view.ResourceDetailsTable;

public interface IResourceDetailsView {

    ResourceDetailsTableToolBar getToolBar();

    ResourceDetailsTable getTable();
}

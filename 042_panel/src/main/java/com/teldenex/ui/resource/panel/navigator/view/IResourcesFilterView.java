package com.teldenex.ui.resource.panel.navigator.view;

import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;

/**
 * Defines the view of the ResourceFilter Panel
 */
public interface IResourcesFilterView {

    /**
     * Each call reads the owning composite's current field rather than a copy.
     */
    ResourcesFilterToolBar getToolBar();

    TreeViewerComposite getTreeViewerComposite();

}

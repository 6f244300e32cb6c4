package com.teldenex.ui.category.manager.view;

import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;

/**
 * Interface to use for defining the view elements
 * 
 */
public interface ICategoryManagerView {

    /**
     * Return the category toolbar
     * 
     * @return the category toolbar GUI
     */
    CategoryManagerToolBar getToolBar();

    /**
     * Return the treecheckbox viewer composite
     * 
     * @return the treecheckbox viewer composite
     */
    CheckBoxTreeViewerComposite getCheckboxTreeViewer();

    /**
     * Returns the category ID
     * 
     * @return the category ID
     */
    String getID();

}

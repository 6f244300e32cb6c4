package com.teldenex.ui.category.manager.view;

import org.eclipse.swt.widgets.ToolItem;

/**
 * Interface to represent the view of the category manager toolbar
 * 
 */
public interface ICategoryManagerToolBarView {

    /**
     * Return the add-category tool item
     * 
     * @return a tool item
     */
    ToolItem getAddCategoryToolItem();

    /**
     * Returns the add-category folder tool item
     * 
     * @return a tool item
     */
    ToolItem getAddCategoryFolderToolItem();

    /**
     * Return the delete toolitem
     * 
     * @return a tool item
     */
    ToolItem getDeleteToolItem();

    /**
     * Return the help tool item.
     * 
     * @return a tool item.
     */
    ToolItem getHelpToolItem();

}

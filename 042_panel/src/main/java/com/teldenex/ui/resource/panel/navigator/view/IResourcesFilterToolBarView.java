package com.teldenex.ui.resource.panel.navigator.view;

import org.eclipse.swt.widgets.ToolItem;

/**
 * Gives the toolbar controller its items; the help item is null when the product has no help.
 */
public interface IResourcesFilterToolBarView {

    /**
     * @return the addResourceGroupToolItem
     */
    ToolItem getAddResourceGroupToolItem();

    /**
     * @return the addResourceSetToolItem
     */
    ToolItem getAddResourceSetToolItem();

    /**
     * @return the deleteToolItem
     */
    ToolItem getDeleteToolItem();

    /**
     * @return the helpToolItem
     */
    ToolItem getHelpToolItem();

}

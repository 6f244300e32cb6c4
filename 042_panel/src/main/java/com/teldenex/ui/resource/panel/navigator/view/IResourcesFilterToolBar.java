package com.teldenex.ui.resource.panel.navigator.view;

import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

/**
 * Toolbar side of the panel, linked to the panel's controller by the toolbar's own controller.
 */
public interface IResourcesFilterToolBar {

    /**
     * Sets the controller
     * 
     * @param controller
     */
    void setController(IResourcesFilterController controller);

    /**
     * 
     * @return The resources filter controller
     */
    IResourcesFilterController getController();

}

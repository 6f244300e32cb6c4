package com.teldenex.ui.category.manager.view;

import com.teldenex.ui.category.manager.controller.ICategoryManagerController;

import org.eclipse.jface.action.Action;

/**
 * Category toolbar interface to handle category management GUI
 * 
 */
public interface ICategoryManagerToolBar {

    /**
     * Set the category manager controller
     * 
     * @param categoryManagerController The controller to set
     */
    void setController(ICategoryManagerController categoryManagerController);

    /**
     * Set the help action
     * 
     * @param helpAction An instance of {@link Action}
     */
    void setHelpAction(Action helpAction);

    /**
     * Return the category controller.
     * 
     * @return the controller
     */
    ICategoryManagerController getController();

    /**
     * Returns the help action associate
     * 
     * @return the help action
     */
    Action getHelpAction();
}

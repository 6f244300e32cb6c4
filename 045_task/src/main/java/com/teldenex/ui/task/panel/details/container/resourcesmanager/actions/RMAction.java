package com.teldenex.ui.task.panel.details.container.resourcesmanager.actions;

/**
 * Resource manager action that can release its controller.
 */
public interface RMAction {

    /**
     * Release the controller held by the action.
     */
    public void terminate();

}

package com.teldenex.ui.task.panel.requirements.table.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.task.panel.requirements.table.controller.ITaskDetailsTableController;

/**
 * The action factory that handles the creation of resource manager
 * 
 * <ul>
 * <li>Create</li>
 * <li>Clone</li>
 * <li>Delete</li>
 * <li>Refresh</li>
 * </ul>
 */
public interface ITaskDetailsActionFactory {
	
	/**
	 * register a controller
	 * 
	 * @param controller the controller to register
	 */
	public void setController(ITaskDetailsTableController controller);
	
	
    /**
     * refreshes the  actions
     */
    public void refreshActions();
	
	/**
	 * getController
	 * 
	 * @return the controller
	 */
	public ITaskDetailsTableController getController();
	
	/**
     * @return the createResourceAction
     */
    public Action getCreateResourceAction();
    
    /**
     * @return the cloneAction
     */
    public Action getCloneAction();
    
    /**
     * @return the deleteAction
     */
    public Action getDeleteAction();
    
    /**
     * @return the refreshAction
     */
    public Action getRefreshAction();
	
	/**
     * disposes any actions and registrations
     */
    public void dispose();

}

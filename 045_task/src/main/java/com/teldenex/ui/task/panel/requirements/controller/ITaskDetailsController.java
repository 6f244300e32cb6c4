package com.teldenex.ui.task.panel.requirements.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.task.panel.requirements.view.ITaskDetails;

import org.eclipse.jface.action.Action;

/**
 * One object both drives the details view and listens for global model events.
 */
public interface ITaskDetailsController extends ITaskDetails, GlobalEventListener {
	
	/**
	 * Unregister the controller from EventListener
	 * 
	 */
	public void unregister();
	
	/**
	 * Set the help action
	 * 
	 * @param helpAction the action
	 */
	public void setHelpAction(Action helpAction);
	
	/**
	 * Get the current help action
	 * 
	 * @return action corresponding to the help
	 */
	public Action getHelpAction();
}

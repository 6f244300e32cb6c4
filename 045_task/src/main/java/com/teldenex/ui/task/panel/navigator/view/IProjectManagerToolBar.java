/*
 * Tool bar contract that lets a controller be attached to the tool bar and read back.
 */
package com.teldenex.ui.task.panel.navigator.view;

import com.teldenex.ui.task.panel.navigator.controller.IProjectManagerController;

public interface IProjectManagerToolBar {
	
	public void setController (IProjectManagerController controller); 
	public IProjectManagerController getController ();
}

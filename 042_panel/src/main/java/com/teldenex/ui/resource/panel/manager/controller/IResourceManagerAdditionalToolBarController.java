/*
 * Toolbar controller contract that also receives global events and must be detached from event
 * dispatch through unregister().
 */
package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.resource.panel.manager.view.IResourceManagerAdditionalToolBar;

public interface IResourceManagerAdditionalToolBarController extends IResourceManagerAdditionalToolBar, GlobalEventListener {

	public void unregister();

}

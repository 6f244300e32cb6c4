/*
 * A toolbar controller contract that joins the toolbar view interface with global event listening
 * and updating, plus an unregister step.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.resource.panel.navigator.view.IResourcesFilterToolBar;

public interface IResourcesFilterToolBarController extends IResourcesFilterToolBar, GlobalEventListener, IUpdatable{
	
	void unregister();
}

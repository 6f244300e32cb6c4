/*
 * Toolbar controller contract: toolbar, updatable, global event listener, plus unregister for
 * teardown.
 */
package com.teldenex.ui.category.manager.controller;

import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.ui.category.manager.view.ICategoryManagerToolBar;
import com.teldenex.ui.commons.mvc.IUpdatable;

public interface ICategoryManagerToolBarController extends ICategoryManagerToolBar, IUpdatable, GlobalEventListener {
	
	void unregister();

}

/*
 * Marks the resource manager tab manager as a context tab manager and gives its identifier.
 */
package com.teldenex.ui.resource.panel.manager;

import com.teldenex.rcp.simulations.ui.editors.tab.presentation.IContextTabManager;

public interface IResourceManagerTabManager extends IContextTabManager {

	public static final String ID = "com.teldenex.ui.resource.panel.manager.tabfolder" ;
	
}

/*
 * Opens the RESOURCE_MANAGER help page after logging the call; built on the project Action base.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ResourceManagerHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(ResourceManagerHelpAction.class);
	public ResourceManagerHelpAction() {
		// Passes a freshly created String as the label; no tooltip or icon is set.
		super(new String());
	}

	@Override
	public void run() {
		logger.info("ResourceManagerHelpAction.Run()");
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.RESOURCE_MANAGER.get());
	}
}

/*
 * A help action that opens the workbench help system at the resources filter help page. Its label
 * and tooltip use the same message text.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ResourcesFilterHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(ResourcesFilterHelpAction.class);
	
	public ResourcesFilterHelpAction() {
		super(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
		setToolTipText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_HELP);
		setIcon(TIcon.HELP_PNG);
	}

	/**
	 * The help resource is looked up through the enum constant, so the action holds no path of its
	 * own.
	 */
	@Override
	public void run() {
		logger.info("ResourcesFilterHelpAction.Run()");
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.RESOURCES_FILTER.get());
	}

}

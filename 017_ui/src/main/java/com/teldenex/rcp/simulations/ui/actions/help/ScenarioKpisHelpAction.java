/*
 * Opens the KPIS_FILTER help page after logging the call. The action is labelled and tooltipped
 * with Messages.ACTION_HELP.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.Messages;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class ScenarioKpisHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(ScenarioKpisHelpAction.class);

	public ScenarioKpisHelpAction() {
		super(Messages.ACTION_HELP);
		setToolTipText(Messages.ACTION_HELP);
	}
	
	@Override
	public void run() {
		logger.info("ScenariosKpisHelpAction.Run()");
		// The URL is resolved on every run, so each call uses the value EHelpUrl returns at that
		// moment.
		String url = EHelpUrl.KPIS_FILTER.get();
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(url);
	}

}

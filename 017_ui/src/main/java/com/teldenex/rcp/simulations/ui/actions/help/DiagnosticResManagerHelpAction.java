/*
 * Opens the DIAGNOSTICRESMANAGER help page in the workbench help system, logging the call and the
 * resolved URL first.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class DiagnosticResManagerHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(DiagnosticResManagerHelpAction.class);

	@Override
	public void run() {

		logger.info("DiagnosticResManagerHelpAction.Run()");

		// Logs the exact resource string passed to displayHelpResource, to help trace which page
		// was requested.
		logger.info("URL: " + EHelpUrl.DIAGNOSTICRESMANAGER.get());

		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.DIAGNOSTICRESMANAGER.get());

	}

}

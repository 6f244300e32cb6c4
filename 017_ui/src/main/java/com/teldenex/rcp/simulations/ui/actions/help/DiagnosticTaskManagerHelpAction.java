/*
 * Opens the DIAGNOSTICTASKMANAGER help page in the workbench help system after logging the call;
 * it has no explicit constructor, so no label or tooltip is set here.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class DiagnosticTaskManagerHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(DiagnosticTaskManagerHelpAction.class);

	@Override
	public void run() {

		logger.info("DiagnosticTaskManagerHelpAction.Run()");
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.DIAGNOSTICTASKMANAGER.get());

	}

}

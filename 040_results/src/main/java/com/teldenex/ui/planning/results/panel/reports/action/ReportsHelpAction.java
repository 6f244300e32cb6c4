/*
 * A toolbar action with the shared help tooltip; running it opens the workbench help system on the
 * reports help resource.
 */
package com.teldenex.ui.planning.results.panel.reports.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class ReportsHelpAction extends Action {

	public ReportsHelpAction() {
		setToolTipText(Messages.ACTION_HELP);
	}
	/**
	 * Opens the help system for reports documentation
	 */
	@Override
	public void run() {
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.REPORTS.get());
	}
}

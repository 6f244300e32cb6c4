/*
 * A JFace action whose tooltip comes from the shared resources messages; running it opens the
 * workbench help page for KPIs.
 */
package com.teldenex.ui.planning.results.panel.kpis.action;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

/**
 * KPIs help action.
 * 
 */
public class KPIsHelpAction extends Action {
	
	/**
	 * Constructor.
	 */
	public KPIsHelpAction() {
		super();
		setToolTipText(Messages.ACTION_HELP);
	}
	
	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// The help path comes from EHelpUrl.KPIS, and the call needs a running workbench.
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.KPIS.get());
	}
	
}

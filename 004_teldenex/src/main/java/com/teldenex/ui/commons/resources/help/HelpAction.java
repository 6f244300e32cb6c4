/*
 * Shows a help page in the Eclipse workbench help system when the action runs. The resource string
 * comes from the EHelpUrl given at construction, and the tooltip comes from the localized Messages
 * bundle.
 */
package com.teldenex.ui.commons.resources.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Execute the help action
 */
public class HelpAction extends Action {

  private static final Logger logger = Logger.getLogger(HelpAction.class);

	private EHelpUrl url;

    public HelpAction(EHelpUrl url) {
      this.url = url;
      this.setToolTipText(Messages.HelpAction_help);
    }

	@Override
	public void run() {
	  // A null EHelpUrl turns run into a no-op, so the workbench is never queried in that case.
	  if(this.url != null){
	    final String s = this.url.get();
	    final IWorkbench workbench = PlatformUI.getWorkbench();
	    final IWorkbenchHelpSystem helpSystem = workbench.getHelpSystem();
	    helpSystem.displayHelpResource(s);
	  }
	}

}

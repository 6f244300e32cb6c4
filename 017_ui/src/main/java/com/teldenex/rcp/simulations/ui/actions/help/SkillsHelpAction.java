/*
 * Opens the SKILLS help page in the workbench help system after logging the call; the action has
 * no explicit constructor, label or tooltip.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class SkillsHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(SkillsHelpAction.class);

	@Override
	public void run() {
		logger.info("SkillsHelpAction.Run()");
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.SKILLS.get());
	}

}

/*
 * Help action built on the project Action base with the project manager's help label, tooltip and
 * help icon; running it logs and opens the PROJECTS_MANAGER help page.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class ProjectsManagerHelpAction extends Action {

	private static final Logger	logger	= Logger.getLogger(ProjectsManagerHelpAction.class);

	public ProjectsManagerHelpAction() {
		// Label and tooltip both come from ProjectManagerDic rather than Messages.
		super(ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP);
		this.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP);
		setIcon(TIcon.HELP_PNG);
	}
	
	@Override
	public void run() {
		// The log tag printed here does not match the class name, so search the logs for this
		// exact string.
		logger.info("ProjectsPortfolioHelpAction.Run()");
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(EHelpUrl.PROJECTS_MANAGER.get());
	}

}

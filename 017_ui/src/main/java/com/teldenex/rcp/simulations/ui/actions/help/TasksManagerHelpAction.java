/*
 * Opens the TASK_MANAGER help page after logging the call.
 */
package com.teldenex.rcp.simulations.ui.actions.help;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.Messages;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

public class TasksManagerHelpAction extends Action {

	private static final Logger logger = Logger.getLogger(TasksManagerHelpAction.class);

	public TasksManagerHelpAction() {
		// Only the tooltip is set; the implicit JFace Action constructor leaves the action without
		// text.
		setToolTipText(Messages.ACTION_HELP);
	}
	
	@Override
	public void run() {
		logger.info("TasksManagerHelpAction.Run()");
		// The URL is resolved on every run rather than cached.
		String url = EHelpUrl.TASK_MANAGER.get();
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(url);
	}

}

/*
 * Shows the task details help resource through the workbench help system whenever the action is
 * run.
 */
package com.teldenex.ui.task.panel.requirements;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;

class TaskDetailsHelpAction extends Action {
	
	@Override
	public void run() {
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource( EHelpUrl.TASK_DETAILS.get() );
	}
}

/*
 * Action whose tooltip is the shared help label and which, when run, opens the input Gantt help
 * page through the workbench help system; PlatformUI.getWorkbench throws unless the workbench is
 * running.
 */
package com.teldenex.ui.gantt.activities.actions;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.ui.gantt.General;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class InputGanttHelpAction extends Action {

	private static final String LABEL = General.GANTT_HELP;

	public InputGanttHelpAction() {
		setToolTipText(LABEL);
	}

	@Override
	public void run() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getHelpSystem().displayHelpResource(
				EHelpUrl.INPUT_GANTT.get());
	}

}

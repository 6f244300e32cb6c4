/*
 * JFace action that opens the Gantt manual in the workbench help system. Only a tooltip is set,
 * never display text, and each run looks up the help URL afresh.
 */
package com.teldenex.ui.gantt.activities.actions;

import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.ui.gantt.General;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class ManualGanttHelpAction extends Action {

	private static final String LABEL = General.GANTT_HELP;

	public ManualGanttHelpAction() {
		this.setToolTipText(LABEL);
	}

	@Override
	public void run() {
		final IWorkbench wb = PlatformUI.getWorkbench();
		final IWorkbenchHelpSystem hs = wb.getHelpSystem();
		// The enum constant supplies the manual's location.
		String url = EHelpUrl.MANUAL_GANTT.get();
		hs.displayHelpResource(url);
	}
}

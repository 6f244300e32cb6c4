/*
 * Shows the conflicts detail dialog for the line last set: a still-open dialog is refreshed and
 * raised, otherwise a new one is opened on the active shell or on a temporary one.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.actions;

import com.teldenex.rcp.simulations.status.monitoring.details.conflictsdetail.ConflictsDialog;
import com.teldenex.rcp.simulations.status.monitoring.details.model.MonitoringOthersUserLine;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class OpenConflictsDialogAction extends Action {

	private MonitoringOthersUserLine line;
	private ConflictsDialog dialog;

	@Override
	public void run() {
		Display dialogDisplay = Display.getCurrent();
		if (dialogDisplay == null) {
			dialogDisplay = Display.getDefault();
		}

		final Shell dialogShell = dialogDisplay.getActiveShell();
		Shell parent;
		// A temporary parent made here is disposed on both exit paths below.
		if (dialogShell == null) {
			parent = new Shell(dialogDisplay);
		} else {
			parent = dialogShell;
		}

		if (dialog == null || dialog.isDisposed()) {
			/* no open dialog: a new one is created below */
		} else {
			dialog.setLine(line);
			dialog.show();
			if (dialogShell == null) {
				parent.dispose();
			}
			return;
		}

		dialog = new ConflictsDialog(parent, 0);
		dialog.setLine(line);
		// Blocks in the dialog's event loop until the dialog is disposed.
		dialog.open();
		if (dialogShell == null) {
			parent.dispose();
		}

	}

	public void setLine(MonitoringOthersUserLine line) {
		this.line = line;
	}
}

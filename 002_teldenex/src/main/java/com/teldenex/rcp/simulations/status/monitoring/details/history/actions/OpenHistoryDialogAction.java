/*
 * Opens the history dialog for the time and type given through setTime. If a dialog from an
 * earlier run is still open, run passes it the new values and brings it forward with show instead
 * of creating a new one.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.history.actions;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.rcp.simulations.status.monitoring.details.history.HistoryDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class OpenHistoryDialogAction extends Action {

    private HistoryDialog dialog;

    private DateTime time;
    private ActionType type;

    @Override public void run() {

	Display dialogDisplay = Display.getCurrent();
	if (dialogDisplay == null) {
	    dialogDisplay = Display.getDefault();
	}
	Shell dialogShell = dialogDisplay.getActiveShell();
	// When no shell is active, a temporary parent shell is created and then disposed at the end of
	// run; because open blocks in its event loop, that disposal happens only after the new dialog
	// closes.
	boolean ownShell = dialogShell == null;
	if (ownShell) {
	    dialogShell = new Shell(dialogDisplay);
	}

	if (dialog == null || dialog.isDisposed()) {
	    dialog = new HistoryDialog(dialogShell, SWT.NONE);
	    dialog.setTime(time);
	    dialog.setType(type);
	    dialog.open();
	} else {
	    dialog.setTime(time);
	    dialog.setType(type);
	    dialog.show();
	}
	if (ownShell) {
	    dialogShell.dispose();
	}
    }

    public void setTime(DateTime time, ActionType type) {
	this.time = time;
	this.type = type;
    }
}

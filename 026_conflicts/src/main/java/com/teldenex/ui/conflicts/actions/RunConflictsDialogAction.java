/*
 * Opens a ConflictsDialog on the model given at construction, parented on the active shell of the
 * current display. run quietly does nothing when the model or the active shell is null.
 */
package com.teldenex.ui.conflicts.actions;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.ui.conflicts.model.IConflictsModel;
import com.teldenex.ui.conflicts.view.ConflictsDialog;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RunConflictsDialogAction extends Action {
	public final static Logger logger = Logger.getLogger(RunConflictsDialogAction.class);
	private final IConflictsModel myModel;

	public RunConflictsDialogAction(String text, IConflictsModel model) {
		super(text);
		this.myModel = model;
	}

	@Override
	public void run() {
		// Display.getCurrent only yields a display on the UI thread, so run is expected to be
		// invoked there.
		Shell shell = Display.getCurrent().getActiveShell();
		if (myModel == null) return;
		if (shell == null) return;
		ConflictsDialog dialog = new ConflictsDialog(shell, SWT.NONE);
		dialog.setModel(myModel);
		dialog.open();
	}
}

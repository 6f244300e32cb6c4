/*
 * Editor action delegate that opens the diagnosis dialog for the active simulation manager editor.
 * setActiveEditor records that editor and its shell, and run uses them after a rights check. The
 * last dialog and the editor it was built for are kept in fields so that a later run can reuse the
 * dialog.
 */
package com.teldenex.ui.diagnosis.input.actions;

import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.Messages;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.diagnosis.input.view.DiagnosisDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class RunDiagnosisAction implements IEditorActionDelegate {

	public final static Logger logger = Logger.getLogger(RunDiagnosisAction.class);

	private SimulationManagerEditor editor;

	private Shell shell;

	private DiagnosisDialog dialog;

	private SimulationManagerEditor dialogEditor;

	public RunDiagnosisAction() {

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}

	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Any other editor, or a null action, clears both fields so no earlier editor or shell is
		// kept.
		if (targetEditor instanceof SimulationManagerEditor && action != null) {
			this.editor = (SimulationManagerEditor) targetEditor;
			this.shell = targetEditor.getEditorSite().getShell();
		} else {
			this.editor = null;
			this.shell = null;
		}
	}

	@Override
	public void run(IAction action) {
		// The right is checked on every run; without it the user only sees a warning on the
		// recorded shell.
		if (RightsManager.isDiagnoseDataAllowed()) {
			// An open dialog for the same editor is brought back rather than a second one created;
			// a new one is built when none exists, the last was disposed or the editor changed.
			if (dialog != null && !dialog.isDisposed() && dialogEditor == editor)
				dialog.show();
			else {
				dialog = new DiagnosisDialog(shell, SWT.NONE, editor);
				// Recorded so the next run can tell whether the open dialog belongs to the current
				// editor.
				dialogEditor = editor;
				dialog.open();
			}
		} else {
			MessageDialog.openWarning(shell, Messages.Error_privileges_title,
					Messages.Error_privileges_message);
		}
	}
}

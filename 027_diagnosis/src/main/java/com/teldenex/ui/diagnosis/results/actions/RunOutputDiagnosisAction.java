package com.teldenex.ui.diagnosis.results.actions;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.diagnosis.results.view.ResultsDiagnosisDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 *
 * A {@link RunOutputDiagnosisAction} is used to open/show an
 * {@link ResultsDiagnosisDialog} for a {@link SimulationManagerEditor}.
 * If the dialog is already opened, the action shows it.
 *
 */
public class RunOutputDiagnosisAction implements IEditorActionDelegate {

	public static final Logger logger = Logger
			.getLogger(RunOutputDiagnosisAction.class);

	private SimulationManagerEditor editor;
	private Shell shell;
	private ResultsDiagnosisDialog dialog;
	private SimulationManagerEditor dialogEditor;

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

	@Override
	public void run(IAction action) {
		// A live dialog for the same editor is only brought forward. A disposed or never-created
		// one, or one for another editor, is replaced by a new dialog for the current editor.
		if (dialog != null && !dialog.isDisposed() && dialogEditor == editor) {
			dialog.show();
		} else {
			dialog = new ResultsDiagnosisDialog(shell, SWT.NONE, editor);
			dialogEditor = editor;
			dialog.open();
		}

	}

	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Any other editor, or a null action, clears the stored target, while an already created
		// dialog is kept.
		if (!(targetEditor instanceof SimulationManagerEditor) || action == null) {
			editor = null;
			shell = null;
			return;
		}
		editor = (SimulationManagerEditor) targetEditor;
		Context c = editor.getWorkingContext();
        // A missing context leaves the enabled state as it is. Only a context without edition
        // rights disables the action here, and a context with them enables it again.
        if (c != null) {
        	action.setEnabled(RightsManager.isEditionActionsAllowed(c));
        }
		shell = targetEditor.getEditorSite().getShell();
	}

}

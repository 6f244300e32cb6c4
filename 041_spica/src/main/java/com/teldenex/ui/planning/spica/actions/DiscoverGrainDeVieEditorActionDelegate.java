/*
 * Editor action that opens the SpicaURL.DISCOVER_GDV web page in the system's default program via
 * Program.launch. The launch is wrapped between opening and closing a progress dialog on the
 * active shell. Selection and active-editor notifications are ignored, so the action behaves the
 * same in every editor.
 */
package com.teldenex.ui.planning.spica.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

/**
 * Discover GrainDeVie Action.
 */
public class DiscoverGrainDeVieEditorActionDelegate implements IEditorActionDelegate {
	/**
	 * {@inheritDoc}
	 */
	public void run( IAction action)
	{
		// Display.getCurrent returns a display only on the UI thread, so run must be called there.
		ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
		progressMonitorDialog.open();

		// The launch runs synchronously between open and close, so the dialog stays up only for
		// the duration of this call.
		Program.launch(SpicaURL.DISCOVER_GDV);

		progressMonitorDialog.close();
	}
	

	public void selectionChanged( IAction action, ISelection selection)
	{
		// Code has never been written here.
	}

	public void setActiveEditor( IAction action, IEditorPart targetEditor)
	{
		// Code has never been written here.
	}
}
